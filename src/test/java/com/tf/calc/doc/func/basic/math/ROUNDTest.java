/*
 * Tests of ROUND's rounding.
 */
package com.tf.calc.doc.func.basic.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.tf.calc.base.func.FunctionException;
import org.junit.jupiter.api.Test;

public class ROUNDTest {

	@Test
	public void roundsHalvesAwayFromZeroAsWrittenInDecimal() throws FunctionException {
		// Halves round away from zero for both signs, not to the nearest even number.
		assertEquals(3.0, ROUND.round(2.5, 0));
		assertEquals(-3.0, ROUND.round(-2.5, 0));
		// The double for 2.675 lies slightly below 2.675, yet the result is 2.68, so rounding
		// follows the decimal text rather than the binary value.
		assertEquals(2.68, ROUND.round(2.675, 2));
		assertEquals(0.1234567890123, ROUND.round(0.12345678901234, 13));
		// Negative digit counts round to the left of the point: 1234.5 to hundreds is 1200.
		assertEquals(1200.0, ROUND.round(1234.5, -2));
	}

	@Test
	public void rejectsNumbersThatAreNotFinite() {
		// NaN and infinity throw rather than being passed through.
		assertThrows(FunctionException.class, () -> ROUND.round(Double.NaN, 2));
		assertThrows(FunctionException.class, () -> ROUND.round(Double.POSITIVE_INFINITY, 2));
	}
}
