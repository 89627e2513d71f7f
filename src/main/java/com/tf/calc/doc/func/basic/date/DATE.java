/*
 * DATE: the serial number of a year, month and day, with months and days past their end carried
 * over as the DATE worksheet function does.
 */
package com.tf.calc.doc.func.basic.date;

import com.tf.cvcalc.base.format.DateUtil;
import com.tf.cvcalc.base.format.InvalidDateException;

/**
 * Builds serial dates.
 */
public class DATE {

	/**
	 * Gets the serial number of a date; month 13 is January of the next year and day 32 of January
	 * is February 1.
	 * @param month The month, 1 for January.
	 * @throws InvalidDateException If the date is outside the date system.
	 */
	public static double getSerial(boolean is1904, int year, int month, int day)
			throws InvalidDateException {
		year += Math.floorDiv(month - 1, 12);
		month = Math.floorMod(month - 1, 12) + 1;
		double serial = DateUtil.toSerial(is1904, year, month, 1) + day - 1;
		if (!DateUtil.isValidDate(is1904, serial)) {
			throw new InvalidDateException();
		}
		return serial;
	}
}
