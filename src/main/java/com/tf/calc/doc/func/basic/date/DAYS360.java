/*
 * DAYS360: counts the days between two serial dates on a 360-day year of twelve 30-day months.
 */
package com.tf.calc.doc.func.basic.date;

import com.tf.calc.base.func.FunctionException;
import com.tf.cvcalc.base.format.DateUtil;
import com.tf.cvcalc.base.format.InvalidDateException;

/**
 * The 30/360 day count, by the US or the European method.
 */
public class DAYS360 {

	/**
	 * Counts the days from start to end on a 360-day year. The European method takes a 31st as the
	 * 30th. The US method takes a start on the last day of its month as the 30th, and an end on the
	 * 31st as the 30th only when the start is then the 30th.
	 * @param european true for the European method, false for the US one.
	 * @return the days, negative when end is before start.
	 * @throws FunctionException If a date is invalid.
	 */
	public static int countDays(boolean is1904, double start, double end, boolean european)
			throws FunctionException {
		try {
			int[] s = DateUtil.toDateParts(is1904, start);
			int[] e = DateUtil.toDateParts(is1904, end);
			int startDay = s[3];
			int endDay = e[3];
			if (european) {
				startDay = Math.min(startDay, 30);
				endDay = Math.min(endDay, 30);
			} else {
				if (startDay == DateUtil.getDaysInMonth(s[1], s[2], is1904)) {
					startDay = 30;
				}
				if (endDay == 31 && startDay == 30) {
					endDay = 30;
				}
			}
			return 360 * (e[1] - s[1]) + 30 * (e[2] - s[2]) + endDay - startDay;
		} catch (InvalidDateException ex) {
			throw new FunctionException((byte) 5);
		}
	}
}
