/*
 * Bisect: finds a root of a LinearFunction by bisection, after finding an interval whose ends
 * differ in sign.
 */
package com.tf.calc.doc.func.standard.financial;

/**
 * A bracketing root finder. The search interval is set with setMinimumXValue and setMaximumXValue.
 */
public class Bisect {

	/**
	 * Thrown when no interval with a sign change is found, or the root is not reached within the
	 * maximum iterations.
	 */
	public static class NonComputableException extends Exception {

		private static final long serialVersionUID = 1L;
	}

	/** The function whose root is searched for. */
	private final LinearFunction function;

	/** The width of the intervals findBracket tries; 0 divides the search interval by the maximum iterations. */
	private double initialBracketRange;

	/** The most steps findBracket and findRoot take. */
	private int maximumIterations = 100;

	/** findRoot stops once the function's value is within this distance of zero. */
	private double accuracy = 1.0e-10;

	/** The lower end of the search interval. */
	private double minimumXValue;

	/** The upper end of the search interval. */
	private double maximumXValue;

	/**
	 * Creates a new {@link Bisect} object.
	 * @param function The function whose root is searched for.
	 */
	public Bisect(LinearFunction function) {
		this.function = function;
	}

	/**
	 * @param initialBracketRange The width of the intervals findBracket tries.
	 */
	public void setInitialBracketRange(double initialBracketRange) {
		this.initialBracketRange = initialBracketRange;
	}

	/**
	 * @param maximumIterations The most steps findBracket and findRoot take.
	 */
	public void setMaximumIterations(int maximumIterations) {
		this.maximumIterations = maximumIterations;
	}

	/**
	 * @param accuracy How close to zero the function's value at the root must be.
	 */
	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}

	/**
	 * @param minimumXValue The lower end of the search interval.
	 */
	public void setMinimumXValue(double minimumXValue) {
		this.minimumXValue = minimumXValue;
	}

	/**
	 * @param maximumXValue The upper end of the search interval.
	 */
	public void setMaximumXValue(double maximumXValue) {
		this.maximumXValue = maximumXValue;
	}

	/**
	 * Steps from the minimum toward the maximum x value, an initial bracket range at a time.
	 * @return the first interval {low, high} whose ends differ in sign.
	 * @throws NonComputableException If no such interval is found.
	 */
	public double[] findBracket() throws NonComputableException {
		double step = initialBracketRange > 0 ? initialBracketRange
				: (maximumXValue - minimumXValue) / maximumIterations;
		double low = minimumXValue;
		double lowValue = function.valueAt(low);
		for (int i = 0; i < maximumIterations && low < maximumXValue; i++) {
			double high = Math.min(low + step, maximumXValue);
			double highValue = function.valueAt(high);
			if (Math.signum(lowValue) * Math.signum(highValue) <= 0) {
				return new double[]{low, high};
			}
			low = high;
			lowValue = highValue;
		}
		throw new NonComputableException();
	}

	/**
	 * Halves the interval, keeping the half whose ends differ in sign, until the function's value
	 * at its middle is within the accuracy of zero or the interval can be halved no further.
	 * @return that middle.
	 * @throws NonComputableException If the ends do not differ in sign, or the maximum iterations
	 *             pass first.
	 */
	public double findRoot(double low, double high) throws NonComputableException {
		double lowValue = function.valueAt(low);
		if (!(Math.signum(lowValue) * Math.signum(function.valueAt(high)) <= 0)) {
			throw new NonComputableException();
		}
		for (int i = 0; i < maximumIterations; i++) {
			double middle = (low + high) / 2;
			double middleValue = function.valueAt(middle);
			if (Math.abs(middleValue) <= accuracy || middle == low || middle == high) {
				return middle;
			}
			if (Math.signum(middleValue) == Math.signum(lowValue)) {
				low = middle;
				lowValue = middleValue;
			} else {
				high = middle;
			}
		}
		throw new NonComputableException();
	}
}
