package com.tf.calc.doc.func.extended.date;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.statistical.QSORT;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.format.DateUtil;

/**
 * The WORKDAY function. 
 */
public class WORKDAY 
	extends CalcFunction {

	/** Add days for weekOffsetForward cases. */
	public static final int weekOffsetForwardA[] = new int[]{1, 0, 6, 5, 4, 3, 2};

	/** The week shift forward case. */
	public static final int weekdayShiftForward[] = new int[]{1, 0, 4, 3, 2, 1, 1};

	/** Add days (negative) for weekOffsetBack cases. */
	public static final int weekOffsetBackA[] = new int[]{-2, -3, -4, -5, -6, 0, -1};

	/** The week shift back case. */
	public static final int weekdayShiftBack[] = new int[]{-1, -1, -2, -3, -4, 0, -1};
	
	/**
	 * Creates a new {@link WORKDAY} object.
	 */
	public WORKDAY() {
		setArgumentKind((byte) 13);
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
		final long WORKDAYS = toLong((Number) values[1]);
		final double[] HOLI_DATES = (values.length == 3) ? (double[]) values[2] : null;
		final boolean IS_1904 = sheet.getBook().isDate1904();

		try {
			return new Double(WORKDAY.addWorkdays(IS_1904, START_DATE, WORKDAYS, HOLI_DATES));
		} catch (FunctionException ex) {
			return new com.tf.cvcalc.base.formula.ErrorValue(ex.getErrorCode());
		}
	}

	/**
	 * Adds 'workDays' to the given start date.
	 * @param is1904 The flag indicating whether the date system is 1904.
	 * @param startDate The date to add workdays to it.
	 * @param workDays The workdays to be added to the start date.
	 * @param holiDates The holiday dates.
	 * @return the result date after adding 'workDays' to the 'startDate'.
	 */
	public static final double addWorkdays(boolean is1904, double startDate, long workDays,
			double[] holiDates) throws FunctionException {
		// The range check adds workDays as calendar days.
		if (DateUtil.isValidDate(is1904, startDate) == false
				|| DateUtil.isValidDate(is1904, startDate + workDays) == false) {
			throw new FunctionException((byte) 5);
		}

		// Add the workdays, skipping weekends.
		double result; // resultant workday
		// Zero takes the backward branch, which returns startDate for every weekday.
		boolean forward = workDays > 0;
		int weekday = DateUtil.getWeekday(is1904, startDate); // weekday of the date
		if (forward) {
			// weekOffsetForwardA is the days to the next Monday (0 from a Monday).
			// weekdayShiftForward is the workdays used to reach it, and the rest goes in whole
			// weeks of 5. Wednesday + 10: Monday is 5 days on and uses 3, and the remaining 7 add
			// 7 + 2 days, ending 14 days after the start.
			if (workDays >= WORKDAY.weekdayShiftForward[weekday]) {
				result = startDate + WORKDAY.weekOffsetForwardA[weekday] + 7
					* ((workDays - WORKDAY.weekdayShiftForward[weekday]) / 5)
					+ (workDays - WORKDAY.weekdayShiftForward[weekday]) % 5;
			} else {
				result = startDate + workDays;
			}
		} else {
			// Mirror of the forward case, anchored on the previous Friday; negative / and %
			// truncate toward zero. Wednesday - 7: Friday is 5 days back and uses 3, and the
			// remaining -4 go 4 days further back, ending on the Monday 9 days earlier.
			if (workDays <= WORKDAY.weekdayShiftBack[weekday]) {
				result = startDate + WORKDAY.weekOffsetBackA[weekday] + 7
					* ((workDays - WORKDAY.weekdayShiftBack[weekday]) / 5)
					+ (workDays - WORKDAY.weekdayShiftBack[weekday]) % 5;
			} else {
				result = startDate + workDays;
			}
		}

		if (holiDates != null) {
			holiDates = QSORT.sort(holiDates);
			double lastDate = Double.NaN;
			if (forward) {
				// Ascending order matters. Each holiday counted pushes result later, which can
				// bring later holidays into range.
				for (int i = 0; i < holiDates.length; i++) {
					if (lastDate == holiDates[i]) {
						continue;
					}
					lastDate = holiDates[i];

					// Skip if the holiday falls on a weekend
					if (DateUtil.isWeekendDate(is1904, holiDates[i])) {
						continue;
					}

					// Except for the following range, skip the calculation.
					if (holiDates[i] <= startDate || holiDates[i] > result) {
						continue;
					}

					// From a Friday (5) the next workday is three days later.
					if (DateUtil.getWeekday(is1904, result) == 5) {
						result += 3;
					} else {
						result++;
					}
				}
			} else {
				// Descending for the same reason, since result moves earlier here.
				for (int i = holiDates.length - 1; i >= 0; i--) {
					if (lastDate == holiDates[i]) {
						continue;
					}
					lastDate = holiDates[i];

					// Skip if the holiday falls on a weekend
					if (DateUtil.isWeekendDate(is1904, holiDates[i])) {
						continue;
					}

					// Except for the following range, skip the calculation.
					if ((holiDates[i] >= startDate) || (holiDates[i] < result)) {
						continue;
					}

					// From a Monday (1) the previous workday is three days earlier.
					if (DateUtil.getWeekday(is1904, result) == 1) {
						result = result - 3;
					} else {
						result = result - 1;
					}
				}
			}
		}

		// The cast drops any time-of-day fraction carried from startDate.
		return (long) result;
	}

}
