/*
 * COSH: the hyperbolic cosine.
 */
package com.tf.calc.doc.func.standard.math;

import com.tf.calc.base.func.FunctionException;

/**
 * The hyperbolic cosine.
 */
public class COSH {

	/**
	 * @return cosh x.
	 * @throws FunctionException If the result overflows a double.
	 */
	public static double cosh(double x) throws FunctionException {
		double result = Math.cosh(x);
		if (Double.isInfinite(result)) {
			throw new FunctionException((byte) 5);
		}
		return result;
	}
}
