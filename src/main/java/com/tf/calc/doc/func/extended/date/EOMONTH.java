package com.tf.calc.doc.func.extended.date;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.format.DateUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The EOMONTH function. 
 */
public class EOMONTH 
	extends CalcFunction {

	/** The days in month. */
	private static final int daysInMonth[] = 
		new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
	
	/** The days in month in leap year. */
	private static final int daysInLeapMonth[] = 
		new int[]{31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

	/**
	 * Creates a new {@link EOMONTH} object.
	 */
	public EOMONTH() {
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
		// A FunctionException from toInt or endOfMonth is returned as an ErrorValue with its code.
		try {
			final double START_DATE = ((Number) values[0]).doubleValue();
			final int MONTHS = toInt((Number) values[1]);
			final boolean IS_1904 = sheet.getBook().isDate1904();
			return new Double(EOMONTH.endOfMonth(IS_1904, START_DATE, MONTHS));
		} catch (FunctionException ex) {
			return new com.tf.cvcalc.base.formula.ErrorValue(ex.getErrorCode());
		}
	}

	/**
	 * Gets the end day of month 'months' months after the given start date.
	 * @param is1904 The flag that indicates whether is in 1904 date system.
	 * @param startDate The date to get the result by moving 'months' months after it.
	 * @param months The number of months after the given start date.
	 * @return the end day of month 'months' months after the given start date.
	 * @throws FunctionException If the result number is invalid.
	 */
	public static final synchronized double endOfMonth(boolean is1904, double startDate, int months)
			throws FunctionException {
		try {
			Calendar c = DateUtil.toCalendar(is1904, startDate);
			// Calendar.add carries into the year and clamps the day to the new month's length, so
			// January 31 plus 1 month stays in February.
			c.add(Calendar.MONTH, months);
			// Year and month are read after the add because the lookup needs the target month.
			// MONTH is zero-based (January = 0), which matches the table index.
			int year = c.get(GregorianCalendar.YEAR);
			int month = c.get(GregorianCalendar.MONTH);
			
			// The table entry is the last day of the target month. The target year decides between
			// 28 and 29 for February.
			c.set(Calendar.DAY_OF_MONTH,
					((GregorianCalendar) c).isLeapYear(year) ? daysInLeapMonth[month] : daysInMonth[month]);
			return DateUtil.calendarToSerial(is1904, c);
		} catch (Exception e) {
			// Any exception from DateUtil or the calendar becomes error code 5.
			throw new FunctionException((byte) 5);
		}
	}

}
