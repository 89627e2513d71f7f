/*
 * NumberFormatter: a number as text, as a cell in General format shows it.
 */
package com.tf.cvcalc.base.format;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Formats a number with at most a given count of significant digits and no trailing zeros, in
 * scientific notation (1.5E-10) when it is very large or very small.
 */
public class NumberFormatter {

	/** The number, which must be finite. */
	private final double value;

	/** The most significant digits shown. */
	private final int digits;

	/**
	 * Creates a new {@link NumberFormatter} object.
	 * @param value The number, which must be finite.
	 * @param digits The most significant digits shown.
	 */
	public NumberFormatter(double value, int digits) {
		this.value = value;
		this.digits = digits;
	}

	/**
	 * @return the number as text, for example 40589 or 0.0524202127659577.
	 */
	public String getText() {
		BigDecimal number = BigDecimal.valueOf(value)
				.round(new MathContext(digits, RoundingMode.HALF_UP)).stripTrailingZeros();
		if (number.signum() == 0) {
			return "0";
		}
		int exponent = number.precision() - number.scale() - 1;
		if (exponent > 20 || exponent < -9) {
			return number.movePointLeft(exponent).toPlainString() + String.format("E%+03d", exponent);
		}
		return number.toPlainString();
	}
}
