/*
 * Reports whether one numeric argument is odd by negating ISEVEN.isEven, which truncates the
 * absolute value to an int first.
 */
package com.tf.calc.doc.func.extended.info;

import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

public class ISODD extends CalcFunction {
	
	public ISODD() {
		setArgumentKind((byte) 0);
		setCategory((byte) 1);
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

	protected final Object evaluate(Sheet context, Object attr[], int row, int col, int sheetIndex) {
		double value = ((Number)attr[0]).doubleValue();
		// For -3.7, the value 3 is odd, so this returns true.
		return new Boolean(!ISEVEN.isEven(value));
	}
}
