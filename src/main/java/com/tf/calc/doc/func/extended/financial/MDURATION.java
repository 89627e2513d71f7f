package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * Modified duration is computed as follows: <br>
 * <code>modified_duration = duration/(1+yield/frequency)</code><br>
 * The result is derived from DURATION.
 * 
 */
public class MDURATION extends CalcFunction {
	
	/**
	 * Creates a new instance of MDURATION
	 */
	public MDURATION() {
		super();

		setArgumentKind((byte) 53);
		setCategory((byte) 1);
	}

	/**
	 * @see com.tf.calc.doc.func.FormulaFunction#getArgTypes()
	 */
	public int[] getParamTypes() {
		return new int[] {3};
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
		// Arguments follow the same layout as DURATION, with basis as an optional sixth argument
		// defaulting to 0.
		double settlement = ((Number) args[0]).doubleValue();
		double maturity = ((Number) args[1]).doubleValue();
		double coupon = ((Number) args[2]).doubleValue();
		double yld = ((Number) args[3]).doubleValue();

		int frequency = toInt((Number) args[4]);

		int basis = 0;

		if(args.length == 6) {
			basis = toInt((Number) args[5]);
		}

		try {
			// check the date system
			boolean dateSystem = sheet.getBook().isDate1904(); 
			
			return new Double(modifiedDuration(dateSystem, settlement, maturity, coupon, yld, frequency, basis));
		} catch (FunctionException e) {
			return new ErrorValue(e.getErrorCode());
		}

	}
	
	/**
	 * Calculates the modified duration for a security with an assumed par value
	 * of $100. <br>
	 * The result is derived from DURATION.
	 * 
	 * @return The modified duration for a security with an assumed par value of $100.
	 */
	public static double modifiedDuration(boolean dateSystem, double settlement, double maturity, double coupon,
			double yld, int frequency, int basis) throws FunctionException 
	{

		// All validation happens in DURATION.duration, so invalid input raises the same errors,
		// and the divisor runs only once frequency is known to be 1, 2 or 4. Example: duration
		// 4.0, yld 0.08 and frequency 2 give 4 / 1.04, about 3.846.
		double result = DURATION.duration(dateSystem, settlement, maturity, coupon,
				yld, frequency, basis) / (1.0 + yld / frequency);

		return result;
	}

}
