/*
 * Tests of the day counts for each basis.
 */
package com.tf.calc.doc.func.standard.financial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.tf.calc.base.func.FunctionException;
import org.junit.jupiter.api.Test;

/**
 * The first argument is false in every call; the last is the basis, valid from 0 to 4.
 */
public class DateUtilTest {

	/** 2008-02-29, the last day of a leap February. */
	private static final double FEB29 = 39507;

	/** 2008-03-31. */
	private static final double MAR31 = 39538;

	@Test
	public void countsDaysByBasis() throws FunctionException {
		// Under basis 0, Feb 29 is the month end and becomes the 30th, and the 31st becomes the
		// 30th: 30 days.
		assertEquals(30, DateUtil.getDaysBetween(false, FEB29, MAR31, 0));
		assertEquals(31, DateUtil.getDaysBetween(false, FEB29, MAR31, 1));
		assertEquals(31, DateUtil.getDaysBetween(false, FEB29, MAR31, 2));
		assertEquals(31, DateUtil.getDaysBetween(false, FEB29, MAR31, 3));
		// Basis 4 moves only the 31st end to the 30th: 30 − 29 + 30 = 31, the same as the actual
		// count.
		assertEquals(31, DateUtil.getDaysBetween(false, FEB29, MAR31, 4));
		assertThrows(FunctionException.class, () -> DateUtil.getDaysBetween(false, FEB29, MAR31, 5));
	}

	@Test
	public void countsYearLengthsByBasis() throws FunctionException {
		assertEquals(360, DateUtil.getDaysInYear(false, FEB29, MAR31, 0));
		// The actual/actual year is 366 because 2008 is a leap year.
		assertEquals(366, DateUtil.getDaysInYear(false, FEB29, MAR31, 1));
		// Reversed dates are accepted; the span from 2007-03-01 to 2008-03-31 runs over a year, so
		// the year is the mean of 365 and 366, 365.5.
		assertEquals(365.5, DateUtil.getDaysInYear(false, MAR31, FEB29 - 365, 1));
		assertEquals(360, DateUtil.getDaysInYear(false, FEB29, MAR31, 2));
		assertEquals(365, DateUtil.getDaysInYear(false, FEB29, MAR31, 3));
		assertEquals(360, DateUtil.getDaysInYear(false, FEB29, MAR31, 4));
		// Bases below 0 or above 4 throw, in this method as in getDaysBetween.
		assertThrows(FunctionException.class, () -> DateUtil.getDaysInYear(false, FEB29, MAR31, -1));
	}
}
