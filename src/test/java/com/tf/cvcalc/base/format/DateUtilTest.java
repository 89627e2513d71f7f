/*
 * Tests of the serial-date DateUtil in both date systems.
 */
package com.tf.cvcalc.base.format;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The first argument of each call picks the 1904 system when true; getDaysInMonth takes that flag
 * last.
 */
public class DateUtilTest {

	@Test
	public void serial60IsThe1900LeapDayAndTheSerialsAroundItAreRealDates() throws InvalidDateException {
		// toDateParts gives {0, year, month, day}.
		assertArrayEquals(new int[]{0, 1900, 1, 1}, DateUtil.toDateParts(false, 1));
		assertArrayEquals(new int[]{0, 1900, 2, 28}, DateUtil.toDateParts(false, 59));
		// Serial 60 is a February 29, 1900 that the 1900 system keeps, and a fraction of a day is
		// dropped.
		assertArrayEquals(new int[]{0, 1900, 2, 29}, DateUtil.toDateParts(false, 60.75));
		assertArrayEquals(new int[]{0, 1900, 3, 1}, DateUtil.toDateParts(false, 61));
		assertEquals(59, DateUtil.toSerial(false, 1900, 2, 28));
		assertEquals(60, DateUtil.toSerial(false, 1900, 2, 29));
		assertEquals(61, DateUtil.toSerial(false, 1900, 3, 1));
		assertEquals(40589, DateUtil.toSerial(false, 2011, 2, 15));
		// A day past the month's end falls on its last day: February 30, 2011 gives 40602,
		// February 28.
		assertEquals(40602, DateUtil.toSerial(false, 2011, 2, 30));
		assertEquals(29, DateUtil.getDaysInMonth(1900, 2, false));
		// Only the 1900 system keeps the 29th day of February 1900.
		assertEquals(28, DateUtil.getDaysInMonth(1900, 2, true));
	}

	@Test
	public void the1904SystemStartsOn1904January1() throws InvalidDateException {
		assertArrayEquals(new int[]{0, 1904, 1, 1}, DateUtil.toDateParts(true, 0));
		assertEquals(39127, DateUtil.toSerial(true, 2011, 2, 15));
		// Converting to a Calendar and back returns the same serial in the 1904 system.
		assertEquals(39127, DateUtil.calendarToSerial(true, DateUtil.toCalendar(true, 39127)));
	}

	@Test
	public void weekdaysCountFromSundayAsSerial1() {
		assertEquals(0, DateUtil.getWeekday(false, 1));
		// Serial 61 is 60 days after the Sunday serial 1, and 60 mod 7 = 4, so the extra leap day
		// is counted as a real day.
		assertEquals(4, DateUtil.getWeekday(false, 61));
		assertEquals(5, DateUtil.getWeekday(true, 0));
		assertTrue(DateUtil.isWeekendDate(false, 40909));
		assertFalse(DateUtil.isWeekendDate(false, 40910));
	}

	@Test
	public void datesOutsideTheSystemOrTheMonthAreInvalid() throws InvalidDateException {
		// 2958465 is the last valid 1900 serial, 9999-12-31.
		assertArrayEquals(new int[]{0, 9999, 12, 31}, DateUtil.toDateParts(false, 2958465));
		assertFalse(DateUtil.isValidDate(false, 2958466));
		// The systems differ by 1462 days, so 2958465 − 1461 is one day past the last 1904 date.
		assertFalse(DateUtil.isValidDate(true, 2958465 - 1461));
		assertThrows(InvalidDateException.class, () -> DateUtil.toDateParts(false, -1));
		assertThrows(InvalidDateException.class, () -> DateUtil.toSerial(false, 2011, 13, 1));
		assertThrows(InvalidDateException.class, () -> DateUtil.toSerial(false, 2011, 1, 0));
		// The 1904 system has no dates before its first day, so 1903-12-31 throws.
		assertThrows(InvalidDateException.class, () -> DateUtil.toSerial(true, 1903, 12, 31));
	}
}
