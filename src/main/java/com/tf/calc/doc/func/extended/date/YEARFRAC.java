package com.tf.calc.doc.func.extended.date;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.basic.date.DAYS360;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.func.standard.financial.DateUtil;

/**
 * The YEARFRAC function. 
 */
public class YEARFRAC 
	extends CalcFunction {

	/**
	 * Creates a new {@link YEARFRAC} object.
	 */
	public YEARFRAC() {
		setArgumentKind((byte) 14);
		setCategory((byte) 1);
	}

	/**
	 * @see com.tf.calc.doc.func.CalcFunction#getArgTypes()
	 */
	public int[] getParamTypes() {
		return new int[]{3, 3, 3};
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
		
		final double START_DATE = ((Number) values[0]).doubleValue();
		final double END_DATE = ((Number) values[1]).doubleValue();
		final int CPTYPE = (values.length == 3) ? toInt((Number) values[2]) : 0;
		final boolean IS_1904 = sheet.getBook().isDate1904();

		try {
			// Math.abs makes the result's sign independent of argument order. The basis defaults
			// to 0.
			return new Double(Math.abs(YEARFRAC.yearFraction(
							IS_1904, true, START_DATE, END_DATE, CPTYPE)));
		} catch (FunctionException ex) {
			return new com.tf.cvcalc.base.formula.ErrorValue(ex.getErrorCode());
		}
	}

	/**
	 * Gets the year fraction between 'startDate' and 'endDate'.
	 * 
	 * @param is1904
	 *            The flag indicating whether is in 1904 date system.
	 * @param truncate
	 *            Set to false to prevent date truncation.
	 * @param startDate
	 *            The start date.
	 * @param endDate
	 *            The end date.
	 * @param cptype The count type.
	 * @return the year fraction between 'startDate' and 'endDate'.
	 * @throws FunctionException
	 *             If the result number is invalid.
	 */
	public static final double yearFraction(boolean is1904, boolean truncate, double startDate, double endDate, int cptype)
			throws FunctionException {

		// Flooring drops time-of-day fractions so only whole days count.
		if (truncate) {
			startDate = Math.floor(startDate);
			endDate = Math.floor(endDate);
		}

		double result = 0;
		switch (cptype) {
		case 0:
			// Bases 0 and 4 differ only in the flag passed to DAYS360.countDays.
			result = DAYS360.countDays(is1904, startDate, endDate, false) / 360.0;
			break;
		case 1:
			// The day count over the year length of the actual/actual basis, never negative.
			result = Math.abs(endDate - startDate) / DateUtil.getDaysInYear(is1904, startDate, endDate, 1);
			break;
		case 2:
			// Actual days over 360, so 180 days give 0.5.
			result = (endDate - startDate) / 360;
			break;
		case 3:
			// Actual days over 365, so 365 days give 1.0 even across a leap day.
			result = (endDate - startDate) / 365;
			break;
		case 4:
			result = DAYS360.countDays(is1904, startDate, endDate, true) / 360.0;
			break;
		default:
			// Bases outside 0 to 4 give error code 5.
			throw new FunctionException((byte) 5);
		}

		return result;
	}

}
