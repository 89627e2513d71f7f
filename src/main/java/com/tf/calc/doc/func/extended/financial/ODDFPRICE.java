package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.financial.DateUtil;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * Returns the price per $100 face value of a security with an odd first
 * period.
 * 
 */
public class ODDFPRICE extends CalcFunction {

	/**
	 * Creates a new instance of ODDFPRICE
	 */
	public ODDFPRICE() {
		super();

		setArgumentKind((byte) 65);
		setCategory((byte) 1);
	}

	/**
	 * @see com.tf.calc.doc.func.FormulaFunction#getArgTypes()
	 */
	public int[] getParamTypes() {
		return new int[] {3, 3, 3, 3, 3, 3,
				3, 3, 3};
	}

	/**
	 * @see com.tf.calc.doc.func.FormulaFunction#getReturnType()
	 */
	public int getReturnType() {
		return 3;
	}

	/**
	 * @see com.tf.calc.doc.func.FormulaFunction#isVolatile()
	 */
	public boolean isVolatile() {
		return false;
	}

	/**
	 * @see com.tf.calc.doc.func.FormulaFunction#evaluate(com.tf.calc.doc.Book, java.lang.Object[],
	 *      int, int, int)
	 */
	protected final Object evaluate(Sheet sheet, Object[] args, int currentRow, int currentCol, int sheetIndex) {
		double settlement = ((Number) args[0]).doubleValue();
		double maturity = ((Number) args[1]).doubleValue();
		double issue = ((Number) args[2]).doubleValue();
		double firstCoupon = ((Number) args[3]).doubleValue();
		double rate = ((Number) args[4]).doubleValue();
		double yld = ((Number) args[5]).doubleValue();
		double redemption = ((Number) args[6]).doubleValue();

		int frequency = toInt((Number) args[7]);

		int basis = 0;

		// Basis is the optional ninth argument and defaults to 0.
		if(args.length == 9) {
			basis = toInt((Number) args[8]);
		}

		try {
			// check the date system
			boolean dateSystem = sheet.getBook().isDate1904(); 
			
			return new Double(oddFirstPrice(dateSystem, settlement, maturity, issue, firstCoupon, rate, 
					yld, redemption, frequency, basis));
		} catch (FunctionException e) {
			return new ErrorValue(e.getErrorCode());
		}

	}
	
	/**
	 * Calculates the price per $100 face value of a security with an odd first
	 * period.
	 * 
	 * @param dateSystem the date system
	 * @return the price per $100 face value of a security with an odd first period.
	 */
	public static double oddFirstPrice(boolean dateSystem, double settlement, double maturity, double issue,
			double firstCoupon, double rate, double yld, double redemption, int frequency, int basis)
	throws FunctionException
	{

		if((rate < 0.0) || (yld < 0.0)) {
			// #NUM! - rate < 0 or yld < 0.
			throw new FunctionException((byte) 5);
		}

		if((basis < 0) || (basis > 4)) {
			// #NUM! - Basis < 0 or basis > 4
			throw new FunctionException((byte) 5);
		}

		// Requires the strict order issue < settlement < firstCoupon < maturity, checked on the
		// unfloored values.
		if(!((maturity > firstCoupon) && (firstCoupon > settlement) && (settlement > issue))) {
			// #NUM!
			throw new FunctionException((byte) 5);
		}

		// Flooring drops any time-of-day part before the date helpers and the equality test
		// against next.
		settlement = Math.floor(settlement);
		maturity = Math.floor(maturity);
		issue = Math.floor(issue);
		firstCoupon = Math.floor(firstCoupon);

		// Next coupon date after settlement.
		double next = Math.floor(COUPNCD.getNextCouponDate(dateSystem, settlement, maturity, frequency, basis));

		// A first coupon no later than the regular next coupon ends a short first period.
		if(firstCoupon <= next) {
			double c;
			double e;
			double ss;
			double n;

			// The first period starts at issue: c is days from issue to settlement, e is days to
			// the first coupon, ss is days from issue to the first coupon, and n is the regular
			// period length.
			c = DateUtil.getDaysBetween(dateSystem, issue, settlement, basis);

			e = DateUtil.getDaysBetween(dateSystem, settlement, firstCoupon, basis);

			ss = DateUtil.getDaysBetween(dateSystem, issue, firstCoupon, basis);

			n = COUPDAYS.getDaysInPeriod(dateSystem, settlement, maturity, frequency, basis);

			double nq = COUPNUM.getCouponCount(dateSystem, settlement, maturity, frequency, basis);

			double part1 = redemption / Math.pow(1.0 + yld / frequency, (nq - 1) + e / n);

			// part2 is the odd first coupon, scaled by ss / n of a regular coupon and discounted
			// over e / n periods.
			double part2 = (100.0 * (rate * ss) / (frequency * n)) / Math.pow(1.0 + yld / frequency, e / n);

			double part3 = 0.0;

			// Regular coupons start at k = 2 because part2 already covers the first one.
			for(int k = 2; k <= nq; k++) {
				part3 += (100 * (rate / frequency)) / Math.pow(1.0 + yld / frequency, (k - 1) + e / n);
			}

			// Accrued interest from the start of the first period to settlement is subtracted, so
			// the result is a price without accrued interest.
			double part4 = (100.0 * (rate / frequency)) * (c / n);

			double result = part1 + part2 + part3 - part4;

			return result;
		} else {
			// Here the first coupon falls after the regular next coupon, so the first period spans
			// more than one regular period. Its quasi-coupon periods run back from the first coupon.
			double dFC;
			double n;
			double nc;
			double nq;
			double ns;

			// n is the length of the quasi-coupon period holding settlement.
			n = COUPDAYS.getDaysInPeriod(dateSystem, settlement, firstCoupon, frequency, basis);

			// dFC is the days from settlement to the next quasi-coupon date.
			dFC = COUPDAYSNC.getDaysToSettlement(dateSystem, settlement, firstCoupon, frequency, basis);

			nc = COUPNUM.getCouponCount(dateSystem, firstCoupon, maturity, frequency, basis);

			// ns is the whole quasi-coupon periods from that date to the first coupon.
			ns = COUPNUM.getCouponCount(dateSystem, settlement, firstCoupon, frequency, basis) - 1;

			double part1 = redemption / Math.pow(1.0 + yld / frequency, nc + ns + dFC / n);

			double part2 = 0.0;

			// Each quasi-coupon period from issue adds to part2 its days from issue or its start to
			// its end over its normal length.
			for(double d = issue; d < firstCoupon; ) {
				double end = COUPNCD.getNextCouponDate(dateSystem, d, firstCoupon, frequency, basis);
				part2 += DateUtil.getDaysBetween(dateSystem, d, end, basis)
						/ COUPDAYS.getDaysInPeriod(dateSystem, d, firstCoupon, frequency, basis);
				d = end;
			}
			double part3 = (100.0 * (rate / frequency) * part2) / Math.pow(1.0 + yld / frequency, ns + dFC / n);

			double part4 = 0.0;

			// Coupons after the odd first one, discounted from k = 1 up to the nc coupons counted
			// from firstCoupon.
			for(int k = 1; k <= nc; k++) {
				part4 += (100.0 * rate / frequency) / Math.pow(1.0 + yld / frequency, k + ns + dFC / n);
			}

			// The accrued interest from issue to settlement over the same quasi-coupon periods.
			double result = part1 + part3 + part4
					- ACCRINT.calculateAccrint(dateSystem, issue, firstCoupon, settlement, rate, 100.0, frequency, basis);

			return result;
		}
	}

}
