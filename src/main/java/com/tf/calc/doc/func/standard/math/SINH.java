/*
 * SINH: the hyperbolic sine.
 */
package com.tf.calc.doc.func.standard.math;

import com.tf.calc.base.func.FunctionException;

/**
 * The hyperbolic sine.
 */
public class SINH {

	/**
	 * @return sinh x.
	 * @throws FunctionException If the result overflows a double.
	 */
	public static double sinh(double x) throws FunctionException {
		double result = Math.sinh(x);
		if (Double.isInfinite(result)) {
			throw new FunctionException((byte) 5);
		}
		return result;
	}
}
