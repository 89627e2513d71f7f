/*
 * DateUtil: converts spreadsheet serial dates to dates and back, in the 1900 date system (serial 1
 * is 1900-01-01, and 60 is the spreadsheet's 1900-02-29) and the 1904 one (serial 0 is 1904-01-01).
 */
package com.tf.cvcalc.base.format;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Serial date helpers. The fraction of a serial number is its time of day and is ignored here.
 */
public class DateUtil {

	/** The epoch day of serial 0 in the 1900 system, 1899-12-31; serials after 60 count one less. */
	private static final long EPOCH_1900 = LocalDate.of(1899, 12, 31).toEpochDay();

	/** The epoch day of serial 0 in the 1904 system. */
	private static final long EPOCH_1904 = LocalDate.of(1904, 1, 1).toEpochDay();

	/** The serial of 9999-12-31, the last date, in the 1900 system. */
	private static final double MAX_SERIAL_1900 = 2958465;

	/** The serial of the spreadsheet's 1900-02-29 in the 1900 system. */
	private static final long LEAP_DAY_1900 = 60;

	/** The days between the two systems' serial 0. */
	private static final double OFFSET_1904 = 1462;

	/**
	 * @return true if the serial number is a date of the date system.
	 */
	public static boolean isValidDate(boolean is1904, double serial) {
		return serial >= 0 && serial < MAX_SERIAL_1900 + 1 - (is1904 ? OFFSET_1904 : 0);
	}

	/**
	 * Gets the parts of a serial date.
	 * @return index 1 the year, 2 the month (1 to 12) and 3 the day of month; index 0 is unused.
	 * @throws InvalidDateException If the serial number is no date of the date system.
	 */
	public static int[] toDateParts(boolean is1904, double serial) throws InvalidDateException {
		if (!isValidDate(is1904, serial)) {
			throw new InvalidDateException();
		}
		long day = (long) serial;
		if (!is1904 && day == LEAP_DAY_1900) {
			return new int[]{0, 1900, 2, 29};
		}
		LocalDate date = LocalDate.ofEpochDay(is1904 ? EPOCH_1904 + day
				: EPOCH_1900 + day - (day > LEAP_DAY_1900 ? 1 : 0));
		return new int[]{0, date.getYear(), date.getMonthValue(), date.getDayOfMonth()};
	}

	/**
	 * Gets the serial number of a date. A day past the end of the month is taken as its last day,
	 * so February 30 is February 28, or 29 in a leap year.
	 * @param month The month, 1 to 12.
	 * @throws InvalidDateException If the month or the day is below 1, the month above 12, or the
	 *             date outside the date system.
	 */
	public static double toSerial(boolean is1904, int year, int month, int day)
			throws InvalidDateException {
		if (month < 1 || month > 12 || day < 1) {
			throw new InvalidDateException();
		}
		day = Math.min(day, getDaysInMonth(year, month, is1904));
		long epochDay = LocalDate.of(year, month, 1).toEpochDay() + day - 1;
		double serial = is1904 ? epochDay - EPOCH_1904
				: epochDay - EPOCH_1900 + (year > 1900 || (year == 1900 && month > 2) ? 1 : 0);
		if (!isValidDate(is1904, serial)) {
			throw new InvalidDateException();
		}
		return serial;
	}

	/**
	 * @return a calendar set to the serial date, at midnight.
	 * @throws InvalidDateException If the serial number is no date of the date system.
	 */
	public static Calendar toCalendar(boolean is1904, double serial) throws InvalidDateException {
		int[] parts = toDateParts(is1904, serial);
		return new GregorianCalendar(parts[1], parts[2] - 1, parts[3]);
	}

	/**
	 * @return the serial number of the calendar's date.
	 * @throws InvalidDateException If the date is outside the date system.
	 */
	public static double calendarToSerial(boolean is1904, Calendar calendar) throws InvalidDateException {
		return toSerial(is1904, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * @return the weekday of the serial date, Sunday 0 to Saturday 6; in the 1900 system serial 1
	 *         is a Sunday.
	 */
	public static int getWeekday(boolean is1904, double serial) {
		return Math.floorMod((long) Math.floor(serial) + (is1904 ? 5 : 6), 7);
	}

	/**
	 * @return true if the serial date is a Saturday or a Sunday.
	 */
	public static boolean isWeekendDate(boolean is1904, double serial) {
		int weekday = getWeekday(is1904, serial);
		return weekday == 0 || weekday == 6;
	}

	/**
	 * @param month The month, 1 to 12.
	 * @return the days in the month; February 1900 has 29 in the 1900 system.
	 */
	public static int getDaysInMonth(int year, int month, boolean is1904) {
		if (!is1904 && year == 1900 && month == 2) {
			return 29;
		}
		return YearMonth.of(year, month).lengthOfMonth();
	}
}
