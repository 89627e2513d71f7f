package com.tf.calc.doc.func.extended.date;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.format.DateUtil;

/**
 * The EDATE function. 
 */
public class EDATE 
	extends CalcFunction {

	/**
	 * Creates a new {@link EDATE} object.
	 */
	public EDATE() {
		setArgumentKind((byte) 1);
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
		// A FunctionException from toInt or addMonths is returned as an ErrorValue with its code
		// instead of being thrown.
		try {
			final double START_DATE = ((Number) values[0]).doubleValue();
			final int MONTHS = toInt((Number) values[1]);
			final boolean IS_1904 = sheet.getBook().isDate1904();
			return new Double(EDATE.addMonths(IS_1904, START_DATE, MONTHS));
		} catch (FunctionException ex) {
			return new com.tf.cvcalc.base.formula.ErrorValue(ex.getErrorCode());
		}
	}

	/**
	 * Adds an amount of month to the given start date. 
	 * @param is1904 The flag that indicates whether is in 1904 date system.
	 * @param startDate The start date to get the result date by adding 'month' to it.
	 * @param month The amount of month to be added to the given start date.
	 * @return the result date by adding the given 'month' to the start date.
	 * @throws FunctionException If the result number is invalid.
	 */
	public static final double addMonths(boolean is1904, double startDate, int month)
			throws FunctionException {
		try {
			// ymd[1] is the year, ymd[2] the month and ymd[3] the day of month.
			int[] ymd = DateUtil.toDateParts(is1904, startDate);
			int year = ymd[1];
			int dom = ymd[3];
			
			int monthIndex;
			if (month >= 0) {
				// Zero-based months from January of the start year. November (11) plus 3 gives 13,
				// so the year rises by 1 and monthIndex is 2.
				int _month = ymd[2] + month - 1;
				year += (_month / 12);
				monthIndex = (_month % 12) + 1;
			} else {
				// Java's / and % truncate toward zero, so a total at or below zero borrows a year.
				// March (3) minus 5 gives -2: monthIndex becomes -2 + 12 = 10 and the year drops
				// by 1.
				int _month = ymd[2] + month;
				monthIndex = (_month % 12);
				if (_month <= 0) {
					year = year + (_month / 12) - 1;
					monthIndex += 12;
				}
			}

			// A day past the end of a shorter month falls on its last day.
			double result = DateUtil.toSerial(is1904, year, monthIndex, dom);

			return result;
		} catch (Exception e) {
			// Any exception from the DateUtil calls becomes error code 5.
			throw new FunctionException((byte) 5);
		}
	}

}
