/*
 * Tests of NumberFormatter's significant digits and notation.
 */
package com.tf.cvcalc.base.format;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Checks that NumberFormatter rounds a double to the given count of significant digits, drops
 * trailing zeros, and chooses between plain and scientific notation, by comparing getText() to
 * exact strings.
 */
public class NumberFormatterTest {

	@Test
	public void roundsToTheSignificantDigitsAndDropsTrailingZeros() {
		assertEquals("0.333333333333333", new NumberFormatter(1.0 / 3, 15).getText());
		assertEquals("0.3333333333333333", new NumberFormatter(1.0 / 3, 16).getText());
		// At 15 digits two thirds rounds its last digit up to 7 rather than truncating.
		assertEquals("0.666666666666667", new NumberFormatter(2.0 / 3, 15).getText());
		// The tiny error past the 15th digit rounds away, leaving 1.4 once zeros drop.
		assertEquals("1.4", new NumberFormatter(1.4000000000000001, 15).getText());
		assertEquals("40589", new NumberFormatter(40589.0, 15).getText());
		assertEquals("-1014584.6544071", new NumberFormatter(-1014584.6544071, 15).getText());
		// Negative zero prints without a sign.
		assertEquals("0", new NumberFormatter(-0.0, 15).getText());
	}

	@Test
	public void writesVeryLargeAndVerySmallNumbersInScientificNotation() {
		assertEquals("100000000000000000000", new NumberFormatter(1e20, 15).getText());
		// 1e20 stays plain but 1.23e21 switches to E+21; likewise 1e-9 stays plain while 1.5e-10
		// uses E-10.
		assertEquals("1.23E+21", new NumberFormatter(1.23e21, 15).getText());
		assertEquals("0.000000001", new NumberFormatter(1e-9, 15).getText());
		assertEquals("-1.5E-10", new NumberFormatter(-1.5e-10, 15).getText());
	}
}
