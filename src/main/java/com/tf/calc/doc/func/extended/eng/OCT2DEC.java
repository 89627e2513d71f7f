/*
 * Converts octal text to a decimal number: fromOctal reads up to 10 octal digits, and evaluate
 * returns the value as a Double, or an ErrorValue when conversion throws.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * The OCT2DEC function converts an octal number stored as text to a decimal number.
 */
public class OCT2DEC extends CalcFunction {
	public OCT2DEC() {
		setArgumentKind((byte) 11);
		setCategory((byte) 1);
	}

	public int[] getParamTypes() {
		return new int[] { 3 };
	}

	public int getReturnType() {
		return 3;
	}
    
    public boolean isVolatile(){return false;}

	protected final Object evaluate(Sheet context, Object params[], int row, int col, int sheet) {
		try {
			String number = (String)params[0];
			// For example "17" gives 15 and an empty string gives 0; a full ten digits starting
			// with 4 to 7 is sign-extended, so "7777777777" gives -1.
			return new Double(RadixConverter.fromOctal(number));
		} catch(FunctionException e) {
			return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
		}
	}
}
