/*
 * DateUtil: the day counts of the financial functions for the day-count bases 0 US 30/360,
 * 1 actual/actual, 2 actual/360, 3 actual/365 and 4 European 30/360.
 */
package com.tf.calc.doc.func.standard.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.basic.date.DAYS360;
import com.tf.cvcalc.base.format.InvalidDateException;

import static com.tf.cvcalc.base.format.DateUtil.getDaysInMonth;
import static com.tf.cvcalc.base.format.DateUtil.toDateParts;

/**
 * Day counts between two serial dates by basis.
 */
public class DateUtil {

	/**
	 * @return the days from 'from' to 'to' under the basis: 30/360 for bases 0 and 4, whole
	 *         actual days otherwise.
	 * @throws FunctionException If the basis is not 0 to 4 or a date is invalid.
	 */
	public static int getDaysBetween(boolean is1904, double from, double to, int basis)
			throws FunctionException {
		switch (basis) {
		case 0:
			return DAYS360.countDays(is1904, from, to, false);
		case 4:
			return DAYS360.countDays(is1904, from, to, true);
		case 1:
		case 2:
		case 3:
			return (int) (Math.floor(to) - Math.floor(from));
		default:
			throw new FunctionException((byte) 5);
		}
	}

	/**
	 * @return the days of a year under the basis: 360, 365 for basis 3, and for basis 1 the length
	 *         of the calendar year of a span inside one year; for a span that crosses a year end
	 *         but is at most a year long, 366 when a February 29 lies in it, else 365; for a
	 *         longer span, the mean length of the calendar years it touches.
	 * @throws FunctionException If the basis is not 0 to 4 or a date is invalid.
	 */
	public static double getDaysInYear(boolean is1904, double from, double to, int basis)
			throws FunctionException {
		switch (basis) {
		case 0:
		case 2:
		case 4:
			return 360;
		case 3:
			return 365;
		case 1:
			try {
				int[] start = toDateParts(is1904, Math.min(from, to));
				int[] end = toDateParts(is1904, Math.max(from, to));
				int fromYear = start[1];
				int toYear = end[1];
				if (toYear == fromYear + 1
						&& (end[2] < start[2] || end[2] == start[2] && end[3] <= start[3])) {
					boolean leapDay = getDaysInMonth(fromYear, 2, is1904) == 29 && start[2] <= 2
							|| getDaysInMonth(toYear, 2, is1904) == 29 && (end[2] > 2 || end[2] == 2 && end[3] == 29);
					return leapDay ? 366 : 365;
				}
				double days = 0;
				for (int year = fromYear; year <= toYear; year++) {
					days += getDaysInMonth(year, 2, is1904) == 29 ? 366 : 365;
				}
				return days / (toYear - fromYear + 1);
			} catch (InvalidDateException e) {
				throw new FunctionException((byte) 5);
			}
		default:
			throw new FunctionException((byte) 5);
		}
	}
}
