/*
 * ROUND: rounds a number to a count of decimal places, halves away from zero.
 */
package com.tf.calc.doc.func.basic.math;

import com.tf.calc.base.func.FunctionException;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal rounding.
 */
public class ROUND {

	/**
	 * Rounds the number as written in decimal, so 2.675 to 2 places gives 2.68 and -2.5 to 0
	 * places gives -3.
	 * @param digits The decimal places; a negative count rounds to tens, hundreds and so on.
	 * @throws FunctionException If the number is not finite.
	 */
	public static double round(double number, int digits) throws FunctionException {
		if (Double.isNaN(number) || Double.isInfinite(number)) {
			throw new FunctionException((byte) 5);
		}
		return BigDecimal.valueOf(number).setScale(digits, RoundingMode.HALF_UP).doubleValue();
	}
}
