/*
 * LinearFunction: a function of one variable, whose root Bisect searches for.
 */
package com.tf.calc.doc.func.standard.financial;

/**
 * A function y = f(x).
 */
public interface LinearFunction {

	/**
	 * @return the value of the function at x.
	 */
	double valueAt(double x);
}
