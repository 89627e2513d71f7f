/*
 * Converts octal text to hexadecimal text: evaluate parses the first argument with fromOctal and
 * formats it with toHex, passing the optional second argument as a digit count when present. A
 * FunctionException from either step becomes an ErrorValue.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * The OCT2HEX function returns a text string representing a hexadecimal value.
 */
public class OCT2HEX extends CalcFunction {
	public OCT2HEX() {
		argumentHint = optionalArgumentHint;

		setArgumentKind((byte) 21);
		setCategory((byte) 1);
	}

	public int[] getParamTypes() {
		return new int[] { 3, 3 };
	}

	public int getReturnType() {
		return 3;
	}
    
    public boolean isVolatile(){return false;}

	protected final Object evaluate(Sheet context, Object args[], int fRow, int fCol, int sheetIndex) {
		try {
			long number = RadixConverter.fromOctal((String)args[0]);
			if (args.length == 2) {
				// no places given
				if (args[1] == null) {
					return RadixConverter.toHex(number);
				} else { // use places value
					// For example "17" with places 4 yields "000F". Places outside 0 to 10, or too
					// few for the digits, throw, while a negative number always yields ten digits.
					int places = toInt((Number) args[1]);
					return RadixConverter.toHex(number, places);
				}
			} else {
				return RadixConverter.toHex(number);
			}
		} catch (FunctionException e) {
			return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
		}
	}
}
