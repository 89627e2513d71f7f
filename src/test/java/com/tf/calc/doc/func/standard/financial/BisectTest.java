/*
 * Tests of Bisect's bracketing and root finding.
 */
package com.tf.calc.doc.func.standard.financial;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

public class BisectTest {

	/**
	 * LinearFunction is taken as a lambda; the accuracy of 1e-12 lets findRoot come within the
	 * 1e-11 checked below.
	 */
	private static Bisect over(LinearFunction function, double min, double max) {
		Bisect bisect = new Bisect(function);
		bisect.setMinimumXValue(min);
		bisect.setMaximumXValue(max);
		bisect.setAccuracy(1e-12);
		return bisect;
	}

	@Test
	public void findsTheFirstSignChangeAndItsRoot() throws Bisect.NonComputableException {
		Bisect bisect = over(x -> x * x - 2, 0, 5);
		// With a step of 0.5, f(1) = −1 and f(1.5) = 0.25 give the first sign change, so the
		// bracket is [1, 1.5].
		bisect.setInitialBracketRange(0.5);
		double[] bracket = bisect.findBracket();
		assertArrayEquals(new double[]{1.0, 1.5}, bracket);
		assertEquals(Math.sqrt(2), bisect.findRoot(bracket[0], bracket[1]), 1e-11);
	}

	@Test
	public void failsWithoutASignChange() {
		// x² + 1 is never below 1, so neither the bracket search nor findRoot on [−1, 1], where
		// both ends give 2, finds a sign change.
		Bisect bisect = over(x -> x * x + 1, -1, 1);
		assertThrows(Bisect.NonComputableException.class, () -> bisect.findBracket());
		assertThrows(Bisect.NonComputableException.class, () -> bisect.findRoot(-1, 1));
	}

	@Test
	public void failsWhenTheRootIsNotReachedWithinTheIterations() {
		Bisect bisect = over(x -> x * x - 2, 0, 5);
		// Five halvings of [1, 2] leave a width of 1/32, far above the 1e-12 accuracy, so findRoot
		// throws rather than returning an estimate.
		bisect.setMaximumIterations(5);
		assertThrows(Bisect.NonComputableException.class, () -> bisect.findRoot(1, 2));
	}
}
