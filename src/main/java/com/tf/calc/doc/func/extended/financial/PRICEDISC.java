package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.extended.date.YEARFRAC;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * Returns the price per $100 face value of a discounted security.
 * <p>
 * <code>
 * Price = Redemption - Discount_Margin * Redemption * Yearfrac(Settlement, Maturity, [Basis])
 * </code>
 * <br><code>
 * Where:
 * </code><br><code>
 * Discount_Margin = Discount margin for the security
 * </code><br><code>Redemption      = Redemption value per $100 face value of the security.</code>
 */
public class PRICEDISC extends CalcFunction {

	/**
	 * Creates a new instance of PRICEDISC
	 */
	public PRICEDISC() {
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
		// Parsing is inside the try, so a validation failure always comes back as an ErrorValue.
		try {
			double settlement = ((Number) args[0]).doubleValue();
			double maturity = ((Number) args[1]).doubleValue();
			double dm = ((Number) args[2]).doubleValue();
			double redemption = ((Number) args[3]).doubleValue();

			// Basis is the optional fifth argument, defaults to 0 and is truncated by the cast.
			int basis = 0;

			if(args.length == 5) {
				basis = (int) ((Number) args[4]).doubleValue();
			}

			// check the date system
			boolean dateSystem = sheet.getBook().isDate1904(); 
			
			return new Double(priceDiscount(dateSystem, settlement, maturity, dm, redemption, basis));
		} catch (FunctionException e) {
			return new ErrorValue(e.getErrorCode());
		}
	}

	/**
	 * Calculates the price per $100 face value of a discounted security.
	 * 
	 * @param dateSystem the date systems
	 * @param settlement
	 *            the security's settlement date
	 * @param maturity
	 *            the security's maturity date
	 * @param dm
	 *            the discount margin for the security
	 * @param redemption
	 *            the security's redemption value per $100 face value
	 * @param basis
	 *            incoming basis
	 * @return the price per $100 face value of a discounted security.
	 */
	public static double priceDiscount(boolean dateSystem, double settlement, double maturity, double dm, double redemption, int basis)
	throws FunctionException
	{
		// Negative serial dates are rejected, while serial 0 is accepted.
		if(settlement < 0.0) {
			//#NUM! - settlement < 0
			throw new FunctionException((byte) 5);
		}

		// Settlement must be strictly before maturity.
		if(settlement >= maturity) {
			//#NUM! - settlement >= maturity
			throw new FunctionException((byte) 5);
		}

		// Both the discount and the redemption must be strictly positive.
		if((dm <= 0.0) || (redemption <= 0.0)) {
			//#NUM! - invalid input data
			throw new FunctionException((byte) 5);
		}

		// The result is redemption * (1 - dm * yearFrac); e.g. redemption 100, dm 0.0525 and a
		// year fraction of 0.5 give 100 - 2.625 = 97.375.
		double result = redemption - dm * redemption * YEARFRAC.yearFraction
			(dateSystem, true, settlement, maturity, basis);

		return result;
	}

}
