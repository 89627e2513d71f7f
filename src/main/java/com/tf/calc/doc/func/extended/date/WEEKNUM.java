package com.tf.calc.doc.func.extended.date;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.format.DateUtil;

/**
 * The WEEKNUM function. 
 */
public class WEEKNUM 
	extends CalcFunction {

	/**
	 * Creates a new {@link WEEKNUM} object.
	 */
	public WEEKNUM() {
		// WEEKNUM uses a different function type than the default.
		functionType = SPECIAL_TYPE;
		setArgumentKind((byte) 6);
		setCategory((byte) 1);
	}

	/**
	 * @see com.tf.calc.doc.func.CalcFunction#getArgTypes()
	 */
	public int[] getParamTypes() {
		return new int[]{3, 3};
	}

	/**
	 * @see com.tf.calc.doc.func.CalcFunction#getArgCount()
	 */
	public int getReturnType() {
		return 3;
	}

	/**
	 * @see com.tf.calc.doc.func.CalcFunction#isVolatile()
	 */
	public boolean isVolatile() {
		return false;
	}

	/**
	 * @see com.tf.calc.doc.func.CalcFunction#evaluate(Sheet,
	 *      java.lang.Object[], int, int, int)
	 */
	protected final Object evaluate(Sheet sheet, Object[] values,
			int row, int col, int sheetIndex) {
		try {
			final double date = ((Number) values[0]).doubleValue();
			// The type defaults to 1 when only the date is given.
			final int type = (values.length == 2) ? toInt((Number) values[1]) : 1;
			final boolean is1904 = sheet.getBook().isDate1904();
			return new Double(WEEKNUM.weekNumber(is1904, date, type));
		} catch (FunctionException ex) {
			return new com.tf.cvcalc.base.formula.ErrorValue(ex.getErrorCode());
		}
	}

	/**
	 * Gets the week of year.
	 * 
	 * @param is1904 The flag indicating whether is in 1904 date system.
	 * @param date The specified date.
	 * @param type The formula of week number.
	 * @return the week number of given date.
	 * @throws FunctionException If the result number is invalid.
	 */
	public static final synchronized double weekNumber(boolean is1904, double date, int type)
			throws FunctionException {
		try {
			// Check the special case (date == 0.0) first.
			if (date == 0.0) {
				// Serial 0 is reported as week 0 rather than the week of its calendar date.
				return 0.0;
			}
	
			// Find the date of the first day of year
			double firstDay;	
			int[] ymd = DateUtil.toDateParts(is1904, date);
			firstDay = DateUtil.toSerial(is1904, ymd[1], 1, 1); // year, month, date.
	
			// Find weekday of the first day of year where Sunday = 0, Monday = 1, ... Saturday = 6.
			int weekday = DateUtil.getWeekday(is1904, firstDay);
			
			// Move back to the start of the week containing the first day of year.
			if (type == 1) {
				if (weekday != 0) {
					firstDay -= weekday;
				}
			} else if (type == 2) {
				// Type 2 weeks start on Monday, (weekday + 6) % 7 days before January 1.
				firstDay -= (weekday + 6) % 7;
			} else {
				throw new FunctionException((byte) 5);
			}
	
			double dayOffset = date - firstDay;
	
			// firstDay is never after January 1, so the offset is not negative. Type 1 with January
			// 1 on a Wednesday: firstDay is the Sunday three days earlier, so January 5 has offset
			// 7 and is week 2. The cast truncates any time-of-day fraction.
			return (int) (1 + dayOffset / 7.0);
		} catch (Exception e) {
			throw new FunctionException((byte) 5);
		}
	}

}
