package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.financial.DateUtil;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * Returns the interest rate for a fully invested security.
 * 
 */
public class INTRATE extends CalcFunction {

	/**
	 * Creates a new instance of INTRATE
	 */
	public INTRATE() {
		super();

		setArgumentKind((byte) 27);
		setCategory((byte) 1);
	}

	/**
	 * @see com.tf.calc.doc.func.FormulaFunction#getArgTypes()
	 */
	public int[] getParamTypes() {
		return new int[] {3, 3, 3, 3, 3};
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
		// The int casts drop any time-of-day part, so the dates are whole day serials.
		int settlement = (int) ((Number) args[0]).doubleValue();
		int maturity = (int) ((Number) args[1]).doubleValue();

		double investment = ((Number) args[2]).doubleValue();
		double redemption = ((Number) args[3]).doubleValue();

		int basis = 0;

		// Basis is the optional fifth argument, defaults to 0 and is truncated by the cast.
		if(args.length == 5) {
			basis = (int) ((Number) args[4]).doubleValue();
		}

		try {
			// check the date system
			boolean dateSystem = sheet.getBook().isDate1904(); 
			
			return new Double(interestRate(dateSystem, settlement, maturity, investment, redemption, basis));
		} catch (FunctionException e) {
			return new ErrorValue(e.getErrorCode());
		}
	}

	/**
	 * Calculates the interest rate for a fully invested security.
	 * 
	 * @param dateSystem the date systems
	 * @param settlement
	 *            the security's settlement date
	 * @param maturity
	 *            the security's maturity date
	 * @param investment
	 *            incoming investment amount
	 * @param redemption
	 *            incoming redemption amount
	 * @param basis
	 *            incoming basis
	 * @return the interest rate for a fully invested security.
	 */
	public static double interestRate(boolean dateSystem, int settlement, int maturity, double investment,
			double redemption, int basis) throws FunctionException
	{

		// Only the amounts are checked here; date order and basis are not tested in this method.
		if((investment <= 0.0) || (redemption <= 0.0)) {
			//#NUM! - Investment <= 0 or redemption <= 0
			throw new FunctionException((byte) 5);
		}

		// The dates are widened to double for the DateUtil day counts.
		double start = settlement;
		double end = maturity;

		// Return on investment scaled to a year by days in year over days held; e.g. 1000000
		// invested, 1014420 redeemed, a 360-day year and 110 days held give 0.01442 * 360 / 110,
		// about 0.0472.
		double result = ((redemption - investment) / investment) 
		* (DateUtil.getDaysInYear(dateSystem, start, end, basis) / DateUtil.getDaysBetween(dateSystem, start, end, basis));

		return result;
	}


}
