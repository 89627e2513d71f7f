package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * Returns the price per $100 face value of a security that pays periodic
 * interest.
 * 
 */
public class PRICE extends CalcFunction {

	/**
	 * Creates a new instance of PRICE
	 */
	public PRICE() {
		super();

		setArgumentKind((byte) 59);
		setCategory((byte) 1);
	}

	/**
	 * @see com.tf.calc.doc.func.FormulaFunction#getArgTypes()
	 */
	public int[] getParamTypes() {
		return new int[] {3, 3, 3, 3, 3, 3,
				3};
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
		// These casts require Double arguments; frequency goes through toInt, while basis is
		// truncated by the cast and defaults to 0.
		double settlement = ((Double) args[0]).doubleValue();
		double maturity = ((Double) args[1]).doubleValue();
		double rate = ((Double) args[2]).doubleValue();
		double yld = ((Double) args[3]).doubleValue();
		double redemption = ((Double) args[4]).doubleValue();
		int frequency = toInt((Double) args[5]);

		int basis = 0;

		if(args.length == 7) {
			basis = (int) ((Double) args[6]).doubleValue();
		}

		try {
			// check the date system
			boolean dateSystem = sheet.getBook().isDate1904(); 
			
			return new Double(price(dateSystem, settlement, maturity, rate, yld, redemption, frequency, basis));
		} catch (FunctionException e) {
			return new ErrorValue(e.getErrorCode());
		}
	}

	/**
	 * Returns the price per $100 face value of a security that pays periodic
	 * interest.
	 * 
	 * @param dateSystem the date systems
	 * @param settlement
	 *            - the security's settlement date.
	 * @param maturity
	 *            - the security's maturity date.
	 * @param rate
	 *            - the security's annual coupon rate.
	 * @param yld
	 *            - the security's annual yield.
	 * @param redemption
	 *            - the security's redemption value per $100 face value.
	 * @param frequency
	 *            - the number of coupon payments per year. For annual payments,
	 *            frequency = 1; for semiannual, frequency = 2; for quarterly,
	 *            frequency = 4.
	 * @param basis
	 *            - the type of day count basis to use.
	 * @return the price per $100 face value of the security
	 */
	public static double price(boolean dateSystem, double settlement, double maturity, double rate, double yld,
			double redemption, int frequency, int basis) throws FunctionException {
		
		// Settlement serials at or below 135 are rejected before any other check.
		if(settlement <= 135.0) {
			//      #NUM!
			throw new FunctionException((byte) 5);
		}

		// Rate and yield may be zero, but redemption must be positive.
		if((yld < 0.0) || (rate < 0.0) || (redemption <= 0.0)) {
			//      #NUM! - If yield < 0 or rate < 0
			// for example Redemption = 0
			throw new FunctionException((byte) 5);
		}

		if((frequency != 1) && (frequency != 2) && (frequency != 4)) {
			//      #NUM! - If 'frequency' is any number other than 1, 2, or 4.
			throw new FunctionException((byte) 5);
		}

		if((basis < 0) || (basis > 4)) {
			//      #NUM! - If 'basis' < 0 or if 'basis' > 4
			throw new FunctionException((byte) 5);
		}

		// Flooring drops any time-of-day part before the coupon helpers see the dates.
		settlement = Math.floor(settlement);
		maturity = Math.floor(maturity);

		// DSC is days from settlement to the next coupon, E the period length, N the remaining
		// coupons and A the days since the previous coupon; DSC / E is the part of the current
		// period left to run.
		double DSC = COUPDAYSNC.getDaysToSettlement(dateSystem, settlement, maturity, frequency, basis);
		double E = COUPDAYS.getDaysInPeriod(dateSystem, settlement, maturity, frequency, basis);
		double N = COUPNUM.getCouponCount(dateSystem, settlement, maturity, frequency, basis);
		double A = COUPDAYBS.getDaysBeforeSettlement(dateSystem, settlement, maturity, frequency, basis);

		// With one coupon left, the redemption and that coupon are discounted simply over DSC / E.
		if(N == 1) {
			return (redemption + 100 * rate / frequency) / (1 + DSC / E * yld / frequency) - (100 * (rate / frequency)) * (A / E);
		}

		// Redemption is discounted over N - 1 + DSC / E periods.
		double part1 = redemption / Math.pow(1 + yld / frequency, (N - 1) + DSC / E);

		double part2 = 0.0;

		// Each coupon of 100 * rate / frequency is discounted to settlement; e.g. rate 0.0575 with
		// frequency 2 gives 2.875 per coupon.
		for(int k = 1; k <= N; k++) {
			part2 += (100 * rate / frequency) / Math.pow(1 + yld / frequency, (k - 1) + DSC / E);
		}

		// Accrued interest is subtracted to give a price without accrued interest; e.g. A / E =
		// 0.5 with a 2.875 coupon removes 1.4375.
		double part3 = (100 * (rate / frequency)) * (A / E);

		double result = part1 + part2 - part3;

		return result;
	}

}
