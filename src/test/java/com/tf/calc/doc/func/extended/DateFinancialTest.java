/*
 * One test per date and financial function, through the start, against the reference values; then
 * their error paths, the 1904 date system and the rules of the coupon and annuity helpers.
 */
package com.tf.calc.doc.func.extended;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tf.calc.doc.func.Agreement;
import com.tf.calc.doc.func.FormulaEvaluator;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Results go through Agreement, which checks numbers to six significant digits; error results are
 * compared as exact text.
 */
public class DateFinancialTest {

	private final FormulaEvaluator evaluator = new FormulaEvaluator(false);

	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
		"EDATE(40574,1)                                    | 40602",
		"EOMONTH(40544,-3)                                 | 40482",
		"NETWORKDAYS(41183,41334,{41295,41235,41247,41235}) | 107",
		"WEEKNUM(40977)                                    | 10",
		"WORKDAY(39722,151,{39834,39778,39786})            | 39938",
		"YEARFRAC(40909,41120,1)                           | 0.576502732240437",
		"ACCRINT(39508,39569,39691,0.1,1000,2,1)           | 49.9104156712852",
		"ACCRINTM(39539,39614,0.1,1000,3)                  | 20.5479452054795",
		"AMORDEGRC(2400,39679,39813,300,1,0.15,1)          | 776",
		"AMORLINC(2400,39679,39813,300,1,0.15,1)           | 360",
		"COUPDAYBS(40568,40862,2,1)                        | 71",
		"COUPDAYS(40568,40862,2,1)                         | 181",
		"COUPDAYSNC(40568,40862,2,1)                       | 110",
		"COUPNCD(40568,40862,2,1)                          | 40678",
		"COUPNUM(39107,39767,2,1)                          | 4",
		"COUPPCD(40568,40862,2,1)                          | 40497",
		"CUMIPMT(0.0075,360,125000,13,24,0)                | -11135.2321307508",
		"CUMPRINC(0.0075,360,125000,13,24,0)               | -934.107123420898",
		"DISC(39107,39248,97.975,100,1)                    | 0.0524202127659577",
		"DOLLARDE(1.02,16)                                 | 1.125",
		"DOLLARFR(1.125,16)                                | 1.02",
		"DURATION(39448,42370,0.08,0.09,2,1)               | 5.99378",
		"EFFECT(0.0525,4)                                  | 0.0535426673707582",
		"FVSCHEDULE(1,{0.09,0.11,0.1})                     | 1.33089",
		"INTRATE(39493,39583,1000000,1014420,2)            | 0.0576800000000004",
		"MDURATION(39448,42370,0.08,0.09,2,1)              | 5.73567",
		"NOMINAL(0.053543,4)                               | 0.052500319868356",
		"PRICE(39493,43054,0.0575,0.065,100,2,0)           | 94.6343616213221",
		"PRICEDISC(39494,39508,0.0525,100,2)               | 99.7958333333333",
		"PRICEMAT(39493,39551,39397,0.061,0.061,0)         | 99.984498875557",
		"RECEIVED(39493,39583,1000000,0.0575,2)            | 1014584.6544071",
		"TBILLEQ(39538,39600,0.0914)                       | 0.094151493565943",
		"TBILLPRICE(39538,39600,0.09)                      | 98.45",
		"TBILLYIELD(39538,39600,98.45)                     | 0.0914169629253423",
		"XIRR({-10000,2750,4250,3250,2750},{39448,39508,39751,39859,39904},0.1) | 0.373362533518832",
		"XNPV(0.09,{-10000,2750,4250,3250,2750},{39448,39508,39751,39859,39904}) | 2086.64760203154",
		"YIELD(39493,42689,0.0575,95.04287,100,2,0)        | 0.0650000068807552",
		"YIELDDISC(39494,39508,99.795,100,2)               | 0.0528225719868601",
		"YIELDMAT(39522,39755,39394,0.0625,100.0123,0)     | 0.0609543336915386",
	})
	public void computesTheReferenceValue(String formula, String expected) {
		// Agreement keeps the tolerance relative: 1e-6 of the expected value plus 1e-12.
		Agreement.assertAgrees(expected, evaluator.evaluate(formula), formula);
	}

	@Test
	public void oddfpriceFollowsTheDocumentedShortAndLongFirstPeriodFormulas() {
		Agreement.assertAgrees("113.597717474079",
				evaluator.evaluate("ODDFPRICE(39763,44256,39736,39873,0.0785,0.0625,100,2,1)"), "short");
		// Exact string equality with PRICE for the same settlement, maturity, rates and frequency
		// pins this case to the regular-period price.
		assertEquals(evaluator.evaluate("PRICE(44946,46813,0.04,0.05,100,4,1)"),
				evaluator.evaluate("ODDFPRICE(44946,46813,44896,44986,0.04,0.05,100,4,1)"));
		Agreement.assertAgrees("94.0190749973342",
				evaluator.evaluate("ODDFPRICE(44967,47649,44866,45275,0.05,0.06,100,2,0)"), "long");
		// The first coupon date here is off the schedule counted back from maturity, yet the
		// short-period formula still applies.
		Agreement.assertAgrees("91.4689573358395",
				evaluator.evaluate("ODDFPRICE(39457,43997,39436,39508,0.05,0.06,100,2,0)"), "short, off schedule");
	}

	@Test
	public void priceAndYieldDiscountTheLastCouponSimply() {
		// Settlement falls in the last coupon period, so price and yield use simple discounting
		// instead of the multi-period sum.
		Agreement.assertAgrees("99.7348671596823", evaluator.evaluate("PRICE(45016,45102,0.05,0.06,100,2,0)"), "PRICE");
		Agreement.assertAgrees("0.0572337042925281", evaluator.evaluate("YIELD(45016,45102,0.05,99.8,100,2,0)"), "YIELD");
	}

	/**
	 * Covers basis, frequency and count values out of range, reversed dates, TBILLPRICE over a
	 * year (400 days), XIRR with no negative flow and YIELD at an unreachable price of 300.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
		"EDATE(-1,1)                                       | #NUM!",
		"WEEKNUM(40977,3)                                  | #NUM!",
		"YEARFRAC(40909,41120,5)                           | #NUM!",
		"ACCRINT(39508,39691,39569,0.1,1000,3,0)           | #NUM!",
		"ACCRINTM(39539,39614,0.1,1000,5)                  | #NUM!",
		"COUPPCD(40568,40862,3,1)                          | #NUM!",
		"CUMPRINC(0.0075,360,125000,24,13,0)               | #NUM!",
		"DOLLARDE(1.02,0)                                  | #DIV/0!",
		"EFFECT(0.0525,0)                                  | #NUM!",
		"TBILLPRICE(39538,39938,0.09)                      | #NUM!",
		"TBILLPRICE(39600,39538,0.09)                      | #NUM!",
		"XIRR({10000,2750},{39448,39508})                  | #NUM!",
		"XNPV(0.09,{-10000,2750},{-1,39508})               | #VALUE!",
		"YIELD(39493,42689,0.0575,300,100,2,0)             | #NUM!",
		"YIELDMAT(39755,39522,39394,0.0625,100.0123,0)     | #NUM!",
	})
	public void givesTheErrorOfItsErrorPath(String formula, String expected) {
		assertEquals(expected, evaluator.evaluate(formula), formula);
	}

	@Test
	public void datesAre1462DaysLessInThe1904System() {
		FormulaEvaluator in1904 = new FormulaEvaluator(true);
		assertEquals("39127", in1904.evaluate("EDATE(39096,1)"));
		assertEquals("39020", in1904.evaluate("EOMONTH(39082,-3)"));
		// Without holidays the count is 110 against 107 with them. 41235, 41247 and 41295 fall
		// 326, 338 and 386 days after the Sunday 40909, so all are weekdays, and the repeated
		// 41235 removes only one day.
		assertEquals("110", in1904.evaluate("NETWORKDAYS(39721,39872)"));
		assertEquals("38471", in1904.evaluate("WORKDAY(38260,151)"));
		assertEquals("39035", in1904.evaluate("COUPPCD(39106,39400,2,1)"));
		assertEquals("0.576502732240437", in1904.evaluate("YEARFRAC(39447,39658,1)"));
	}

	@Test
	public void monthEndsAndDaysPastThemFallOnTheMonthsLastDay() {
		// 40573 is 2011-01-30; February has no 30th, so the result is its last day, 40602
		// (2011-02-28).
		assertEquals("40602", evaluator.evaluate("EDATE(40573,1)"));
		// 40968 is 2012-02-29, and twelve months on is 2013-02-28, 365 days later.
		assertEquals("41333", evaluator.evaluate("EDATE(40968,12)"));
		// Maturity 40786 is 2011-08-31, a month end, so semiannual coupons fall on month ends and
		// the previous one before 2011-03-15 is 2011-02-28.
		assertEquals("40602", evaluator.evaluate("COUPPCD(40617,40786,2,0)"));
		assertEquals("40786", evaluator.evaluate("COUPNCD(40617,40786,2,0)"));
		assertEquals("40602", evaluator.evaluate("COUPPCD(40617,40968,2,0)"));
	}

	@Test
	public void weeknumType2CountsFromTheMondayOfTheWeekOfJanuary1() {
		assertEquals("11", evaluator.evaluate("WEEKNUM(40977,2)"));
		// 40909 is a Sunday, so under the Monday start it forms week 1 alone and the Monday 40910
		// begins week 2.
		assertEquals("2", evaluator.evaluate("WEEKNUM(40910,2)"));
		assertEquals("25", evaluator.evaluate("WEEKNUM(45091,2)"));
		// 41274 is 2012-12-31; a 366-day year that starts on a Sunday reaches week 54 under the
		// Monday start.
		assertEquals("54", evaluator.evaluate("WEEKNUM(41274,2)"));
		assertEquals("24", evaluator.evaluate("WEEKNUM(45091,1)"));
		assertEquals("11", new FormulaEvaluator(true).evaluate("WEEKNUM(39515,2)"));
	}

	@Test
	public void networkdaysCountsOnlyWeekdaysOfShortAndEqualSpans() {
		assertEquals("1", evaluator.evaluate("NETWORKDAYS(40910,40910)"));
		assertEquals("0", evaluator.evaluate("NETWORKDAYS(40915,40915)"));
		assertEquals("5", evaluator.evaluate("NETWORKDAYS(40910,40915)"));
		// Reversed bounds give a negative count: 40954 to 40957 is Wednesday to Saturday, three
		// weekdays, so −3.
		assertEquals("-3", evaluator.evaluate("NETWORKDAYS(40957,40954)"));
		// The Sunday 40909 adds nothing, so only the Monday 40910 counts.
		assertEquals("1", evaluator.evaluate("NETWORKDAYS(40909,40910)"));
		assertEquals("1", new FormulaEvaluator(true).evaluate("NETWORKDAYS(39448,39448)"));
	}

	@Test
	public void workdayIgnoresAHolidayOnTheStartDate() {
		// 40910 is a Monday; its listing as a holiday does not stop WORKDAY stepping from it to
		// Tuesday 40911.
		assertEquals("40911", evaluator.evaluate("WORKDAY(40910,1,{40910})"));
		assertEquals("40911", evaluator.evaluate("WORKDAY(40912,-1,{40912})"));
		// With zero days the start comes back unchanged even though it is listed as a holiday.
		assertEquals("40939", evaluator.evaluate("WORKDAY(40939,0,{40939})"));
	}

	@Test
	public void edateKeepsTheDayOfAMonthEnd() {
		// EDATE keeps the day number rather than the month end: April 30 (40663) gives May 30
		// (40693), not May 31.
		assertEquals("40693", evaluator.evaluate("EDATE(40663,1)"));
		assertEquals("40754", evaluator.evaluate("EDATE(40724,1)"));
		assertEquals("40630", evaluator.evaluate("EDATE(40602,1)"));
		assertEquals("39231", new FormulaEvaluator(true).evaluate("EDATE(39201,1)"));
	}

	@Test
	public void basis1YearHas366DaysWhenASpanOfAtMostAYearHoldsFebruary29() {
		// 366 days holding 2012-02-29 over a 366-day year give exactly 1.
		assertEquals("1", evaluator.evaluate("YEARFRAC(40725,41091,1)"));
		// No February 29 falls in the 31 days, so the year is 365: 31 / 365 = 0.08493….
		Agreement.assertAgrees("0.0849315068493151", evaluator.evaluate("YEARFRAC(40892,40923,1)"), "365");
		Agreement.assertAgrees("0.997267759562842", evaluator.evaluate("YEARFRAC(45108,45473,1)"), "366");
		// The 912 days span more than a year, so the divisor is the mean year of 365.333 days over
		// the three calendar years: 912 / 365.333 = 2.49635.
		Agreement.assertAgrees("2.4963503649635", evaluator.evaluate("YEARFRAC(40544,41456,1)"), "mean");
		// The 152 days hold February 29, so the year is 366: 0.03 × 366 / 152 = 0.07224.
		Agreement.assertAgrees("0.0722368421052632", evaluator.evaluate("DISC(45200,45352,97,100,1)"), "DISC");
		Agreement.assertAgrees("14.5205479452055", evaluator.evaluate("ACCRINTM(45200,45306,0.05,1000,1)"), "ACCRINTM");
	}

	@Test
	public void accrintUnderBasis0CountsEachQuasiCouponPeriodUpToSettlement() {
		// Each value is par × rate × days / 360, with 30/360 counts of 60, 43, 134 and 406 days
		// summed over the quasi-coupon periods.
		Agreement.assertAgrees("16.6666666666667", evaluator.evaluate("ACCRINT(39508,39691,39569,0.1,1000,2,0)"), "31st");
		Agreement.assertAgrees("5.97222222222222", evaluator.evaluate("ACCRINT(44941,45122,44985,0.05,1000,2,0)"), "February");
		Agreement.assertAgrees("18.6111111111111", evaluator.evaluate("ACCRINT(45108,45199,45245,0.05,1000,4,0)"), "two periods");
		Agreement.assertAgrees("67.6666666666667", evaluator.evaluate("ACCRINT(44270,44454,44682,0.06,1000,2,0)"), "many periods");
	}

	@Test
	public void coupnumCountsCouponDates() {
		assertEquals("2", evaluator.evaluate("COUPNUM(44956,45138,2,0)"));
		assertEquals("22", evaluator.evaluate("COUPNUM(45015,48852,2,0)"));
		// The same settlement and maturity as the 22-coupon count above, so PRICE is checked over
		// that many periods.
		Agreement.assertAgrees("92.2924879318177", evaluator.evaluate("PRICE(45015,48852,0.05,0.06,100,2,0)"), "PRICE");
	}

	@Test
	public void yieldmatTakesARateOfZero() {
		// A coupon rate of 0 is accepted; only a negative rate is #NUM!.
		Agreement.assertAgrees("0.0206956021845358", evaluator.evaluate("YIELDMAT(45066,45427,44941,0,98,0)"), "rate 0");
		assertEquals("#NUM!", evaluator.evaluate("YIELDMAT(45066,45427,44941,-0.01,98,0)"));
	}

	@Test
	public void dollardeAndDollarfrReadAsManyDigitsAsTheDenominatorNeeds() {
		// The sign is carried through both ways: .02 in sixteenths is 2 / 16, so −1.125.
		assertEquals("-1.125", evaluator.evaluate("DOLLARDE(-1.02,16)"));
		assertEquals("-1.02", evaluator.evaluate("DOLLARFR(-1.125,16)"));
		// A denominator of 10 needs one digit: 0.5 × 10 = 5, printed as 1.5.
		assertEquals("1.5", evaluator.evaluate("DOLLARFR(1.5,10)"));
		// Twenty needs two digits, so .05 is read as 05 / 20 = 0.25.
		assertEquals("1.25", evaluator.evaluate("DOLLARDE(1.05,20)"));
		// A denominator of 1 leaves the value unchanged in both directions.
		assertEquals("1.5", evaluator.evaluate("DOLLARDE(1.5,1)"));
		assertEquals("1.5", evaluator.evaluate("DOLLARFR(1.5,1)"));
		assertEquals("1.3125", evaluator.evaluate("DOLLARDE(1.1,32)"));
		// Thirty-two needs two digits: 0.125 × 32 = 4, written as 04, so 1.04.
		assertEquals("1.04", evaluator.evaluate("DOLLARFR(1.125,32)"));
	}

	@Test
	public void annuityPaymentsRepayTheLoanForBothPaymentTimes() {
		// All 360 payments together repay the whole 125000 for both payment types.
		Agreement.assertAgrees("-125000", evaluator.evaluate("CUMPRINC(0.0075,360,125000,1,360,0)"), "end");
		Agreement.assertAgrees("-125000", evaluator.evaluate("CUMPRINC(0.0075,360,125000,1,360,1)"), "start");
		// A payment made at the start of period 1 carries no interest yet, so the first period's
		// interest is 0.
		assertEquals("0", evaluator.evaluate("CUMIPMT(0.0075,360,125000,1,1,1)"));
		Agreement.assertAgrees("-930.012816839844", evaluator.evaluate("CUMIPMT(0.0075,360,125000,2,2,1)"), "start");
	}

	@Test
	public void amorlincDepreciatesTheWholeRateUntilSalvageIsReached() {
		// The whole rate gives 2400 × 0.15 = 360 while enough value remains.
		assertEquals("360", evaluator.evaluate("AMORLINC(2400,39679,39813,0,6,0.15,1)"));
		// Period 0 is 2400 × 0.15 × 134 / 366 = 131.803; after six full periods 2400 − 131.803 −
		// 2160 = 108.197 is left.
		Agreement.assertAgrees("108.196721311475", evaluator.evaluate("AMORLINC(2400,39679,39813,0,7,0.15,1)"), "rest");
		// With salvage 300: 2400 − 300 − 87.869 − 8 × 240 = 92.131 remains for period 9, and
		// nothing for period 10.
		Agreement.assertAgrees("92.1311475409836", evaluator.evaluate("AMORLINC(2400,39679,39813,300,9,0.1,1)"), "rest");
		assertEquals("0", evaluator.evaluate("AMORLINC(2400,39679,39813,300,10,0.1,1)"));
	}
}
