/*
 * Agreement: compares a printed value with a reference value as the reference table does.
 */
package com.tf.calc.doc.func;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Numbers agree to six significant digits, complex numbers part by part, anything else exactly.
 */
public class Agreement {

	/** A complex number such as 3-4i, i or 1.5+2.5j. */
	private static final Pattern COMPLEX = Pattern.compile("([-+]?[0-9.]+(?:E[-+]?[0-9]+)?)??([-+]?[0-9.]*(?:E[-+]?[0-9]+)?)([ij])");

	public static void assertAgrees(String expected, String actual, String formula) {
		Matcher e = COMPLEX.matcher(expected);
		Matcher a = COMPLEX.matcher(actual);
		if (e.matches() && a.matches()) {
			assertEquals(e.group(3), a.group(3), formula);
			assertNumber(e.group(1) == null ? "0" : e.group(1), a.group(1) == null ? "0" : a.group(1), formula);
			assertNumber(unit(e.group(2)), unit(a.group(2)), formula);
		} else if (expected.matches("[-+]?[0-9.]+(E[-+]?[0-9]+)?")) {
			assertNumber(expected, actual, formula);
		} else {
			assertEquals(expected, actual, formula);
		}
	}

	private static String unit(String coefficient) {
		return coefficient.isEmpty() || coefficient.equals("+") ? "1" : coefficient.equals("-") ? "-1" : coefficient;
	}

	private static void assertNumber(String expected, String actual, String formula) {
		double e = Double.parseDouble(expected);
		double a;
		try {
			a = Double.parseDouble(actual);
		} catch (NumberFormatException ex) {
			throw new AssertionError(formula + ": expected " + expected + " but was " + actual);
		}
		assertEquals(e, a, Math.abs(e) * 1e-6 + 1e-12, formula);
	}
}
