package com.tf.calc.doc.func.extended.info;

import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.EvaluationContext;

public class ISODD extends CalcFunction {
	
	public ISODD() {
		setParamCountType((byte) 0);
		setFunctionType((byte) 1);
	}

	public int[] getParamTypes() {
		return new int[]{3};
	}

	public int getReturnType() {
		return 3;
	}

	public boolean isBlankAllowed() {
		return false;
	}

	protected final Object evaluate(EvaluationContext context, Object attr[], int argc, int flag, int fparammask) {
		double value = ((Number)attr[0]).doubleValue();
		// Odd is defined as not even, so truncation and sign handling match ISEVEN exactly; 3.7
		// counts as odd because 3 is odd.
		return new Boolean(!ISEVEN.isEven(value));
	}
}
