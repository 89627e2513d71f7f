/*
 * FACT: the factorial of a whole number.
 */
package com.tf.calc.doc.func.standard.math;

import com.tf.calc.base.func.FunctionException;

/**
 * Factorials as doubles.
 */
public class FACT {

	/**
	 * @return n!, 1 for 0, and Infinity for n above 170, where a double overflows.
	 * @throws FunctionException If n is negative.
	 */
	public static double factorial(int n) throws FunctionException {
		if (n < 0) {
			throw new FunctionException((byte) 5);
		}
		double result = 1;
		for (int i = 2; i <= n && !Double.isInfinite(result); i++) {
			result *= i;
		}
		return result;
	}
}
