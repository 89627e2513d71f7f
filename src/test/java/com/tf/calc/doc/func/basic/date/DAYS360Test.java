/*
 * Tests of DAYS360's US and European month ends.
 */
package com.tf.calc.doc.func.basic.date;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.tf.calc.base.func.FunctionException;
import org.junit.jupiter.api.Test;

/**
 * countDays is called directly; its last argument picks the European method when true.
 */
public class DAYS360Test {

	/** 2011-01-15, 2011-01-31, 2011-02-28 and 2011-03-31. */
	private static final double JAN15 = 40558, JAN31 = 40574, FEB28 = 40602, MAR31 = 40633;

	@Test
	public void usMethodMovesMonthEndStartsAndThe31stAfterThem() throws FunctionException {
		// Feb 28 is a month end, so the start becomes the 30th, and the 31st end then becomes the
		// 30th: one month of 30 days plus 30 − 30 = 30.
		assertEquals(30, DAYS360.countDays(false, FEB28, MAR31, false));
		// The start day is 15, so the end stays on the 31st: 2 × 30 + 31 − 15 = 76.
		assertEquals(76, DAYS360.countDays(false, JAN15, MAR31, false));
		assertEquals(60, DAYS360.countDays(false, JAN31, MAR31, false));
		// Swapping the dates only flips the sign of the count.
		assertEquals(-60, DAYS360.countDays(false, MAR31, JAN31, false));
	}

	@Test
	public void europeanMethodMovesEvery31st() throws FunctionException {
		// The European method moves only the 31st end to the 30th and leaves Feb 28 alone: 30 + 30
		// − 28 = 32.
		assertEquals(32, DAYS360.countDays(false, FEB28, MAR31, true));
		assertEquals(75, DAYS360.countDays(false, JAN15, MAR31, true));
		assertEquals(60, DAYS360.countDays(false, JAN31, MAR31, true));
	}

	@Test
	public void invalidDatesAreNum() {
		// Error code 5 is the index of "#NUM!" in ErrorValue's table.
		assertEquals(5, assertThrows(FunctionException.class, () -> DAYS360.countDays(false, -1, MAR31, false)).getErrorCode());
	}
}
