package com.tf.calc.doc.func.extended.date;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.statistical.QSORT;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.format.DateUtil;

/**
 * The NETWORKDAYS function. 
 */
public class NETWORKDAYS
	extends CalcFunction {

	/** The week offset (days) for NETWORKDAYS, Case Back. */
	private static final int[] weekOffsetBack = 
		{0, 5, 4, 3, 2, 1, 0};
	
	/** The week offset (days) for NETWORKDAYS, Case Forward. */
	public static final int[] weekOffsetForward = 
		{0, 1, 2, 3, 4, 5, 5};
	
	/** The week offset (days) for NETWORKDAYS, Case Wrap. */
	public static final int[] weekOffsetWrap = 
		{0, 6, 5, 4, 3, 2, 1};
	
	/**
	 * Creates a new {@link NETWORKDAYS} object.
	 */
	public NETWORKDAYS() {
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

		try {
			final double START_DATE = ((Number) values[0]).doubleValue();
			final double END_DATE = ((Number) values[1]).doubleValue();
			final double[] HOLI_DATES = (values.length == 3) ? (double[]) values[2] : null;
			final boolean IS_1904 = sheet.getBook().isDate1904();
	
			// Reversed dates are counted in order and the result is negated.
			if (START_DATE <= END_DATE) {
				return new Double(NETWORKDAYS.countWorkdays(IS_1904, START_DATE, END_DATE, HOLI_DATES));
			} else {
				return new Double(-NETWORKDAYS.countWorkdays(IS_1904, END_DATE, START_DATE, HOLI_DATES));
			}
		} catch (FunctionException ex) {
			return new com.tf.cvcalc.base.formula.ErrorValue(ex.getErrorCode());
		}
	}

	/**
	 * Gets the number of work days between the given start date and end date.
	 * 
	 * @param is1904 The flag specifying whether is in 1904 date system.
	 * @param startDate The start date.
	 * @param endDate The end date.
	 * @param holiDates The additional non-work days besides the Saturday and Sunday, which are the holidays.
	 * @return the number of work days between the given start date and end date.
	 * @throws FunctionException
	 *             If the result number is invalid.
	 */
	public static final int countWorkdays(boolean is1904, double startDate, double endDate,
			double[] holiDates) throws FunctionException {
		try {
			// Both dates must be valid.
			if (!DateUtil.isValidDate(is1904, startDate) || !DateUtil.isValidDate(is1904, endDate)) {
				throw new FunctionException((byte) 5);
			}
	
			// Sunday = 0 through Saturday = 6, the index used by all three offset tables.
			int weekday = DateUtil.getWeekday(is1904, startDate);
			// The cast drops any fractional day difference.
			int timeDiff = (int) (endDate - startDate);
			int days;

			// weekOffsetWrap is the days to the next Sunday, and weekOffsetBack is the weekdays
			// before that Sunday. After it, each full week adds 5, and weekOffsetForward counts
			// the weekdays of the trailing partial week. Monday to the Wednesday nine days later:
			// 5 + 0 + 3 = 8.
			if (timeDiff >= NETWORKDAYS.weekOffsetWrap[weekday]) {
				double wrappedDate = startDate + NETWORKDAYS.weekOffsetWrap[weekday];
				days = NETWORKDAYS.weekOffsetBack[weekday];
				int wrappedTimeDiff = (int) (endDate - wrappedDate);
				int remainder = wrappedTimeDiff % 7;
				days += (5 * (wrappedTimeDiff / 7) + NETWORKDAYS.weekOffsetForward[remainder]);
			} else {
				// The end falls before the next Sunday: the weekdays from that week's Sunday to the
				// end, less those before the start.
				days = NETWORKDAYS.weekOffsetForward[weekday + timeDiff]
						- NETWORKDAYS.weekOffsetForward[weekday - 1];
			}			
			
			if (holiDates != null) {
				// Sorting puts duplicates next to each other so lastDate can skip them. NaN never
				// compares equal, so the first entry is always processed.
				double[] sortedHoliDates = QSORT.sort(holiDates);

				double lastDate = Double.NaN;
				for (int i = 0; i < sortedHoliDates.length; i++) {
					// If the date is duplicated, skip the calculation.
					if (lastDate == sortedHoliDates[i]) {
						continue;
					}
					lastDate = sortedHoliDates[i];

					// An invalid holiday fails the whole call, even when it lies outside the
					// range.
					if (!DateUtil.isValidDate(is1904, sortedHoliDates[i])) {
						throw new FunctionException((byte) 5);
					}

					// If the holiday is not in the range, skip checking.
					if (sortedHoliDates[i] < startDate || sortedHoliDates[i] > endDate) {
						continue;
					}

					// A holiday on a weekend is not a work day anyway.
					if (DateUtil.isWeekendDate(is1904, sortedHoliDates[i])) {
						continue;
					}

					days--;
				}
			}

			return days;
		} catch (Exception e) {
			// Any exception, including those thrown above, leaves as error code 5.
			throw new FunctionException((byte) 5);
		}
	}

}
