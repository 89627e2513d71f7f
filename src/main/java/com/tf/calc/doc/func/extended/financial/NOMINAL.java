package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * Returns the annual nominal interest rate.
 * 
 */
public class NOMINAL extends CalcFunction {

	/**
	 * Creates a new instance of NOMINAL
	 */
	public NOMINAL() {
		super();

		setArgumentKind((byte) 1);
		setCategory((byte) 1);
	}

	/**
	 * @see com.tf.calc.doc.func.SimpleFormulaFunction#getArgTypes()
	 */
	public int[] getParamTypes() {
		return new int[] {3, 3};
	}

	/**
	 * @see com.tf.calc.doc.func.SimpleFormulaFunction#getReturnType()
	 */
	public int getReturnType() {
		return 3;
	}

	/**
	 * @see com.tf.calc.doc.func.SimpleFormulaFunction#isVolatile()
	 */
	public boolean isVolatile() {
		return false;
	}

	/**
	 * @see com.tf.calc.doc.func.SimpleFormulaFunction#evaluate(com.tf.calc.doc.Book,
	 *      java.lang.Object[], int, int, int)
	 */
	protected final Object evaluate(Sheet sheet, Object[] args, int currentRow, int currentCol, int sheetIndex) {
		try {
			double effectRate = ((Number) args[0]).doubleValue();
			double npery = ((Number) args[1]).doubleValue();

			double result;

			// A period count at or above Long.MAX_VALUE returns 0 without calling nominalRate.
			if(npery >= Long.MAX_VALUE) {
				//return 0.0
				result = 0.0;
			} else {
				result = nominalRate(effectRate, npery);

				// Results at or below 1e-16, including tiny positive values, are reported as
				// exactly 0.
				if(result <= 0.0000000000000001) {
					result = 0.0;
				}
			}

			return new Double(result);
		} catch (FunctionException e) {
			return new ErrorValue(e.getErrorCode());
		}
	}

	/**
	 * Calculates the nominal interest rate.
	 * 
	 * @param effect
	 *            the effect rate
	 * @param npery
	 *            the compounding periods per year
	 * @return the nominal interest rate.
	 */
	public static double nominalRate(double effect, double npery)
			throws FunctionException
	{

		if((effect <= 0.0) || (npery < 1.0)) {
			// #NUM!
			throw new FunctionException((byte) 5);
		}

		// Inverse of EFFECT, but npery is used as given without truncation: n * ((1 +
		// effect)^(1/n) - 1); e.g. effect 0.053543 with n 4 gives about 0.0525.
		double result = npery * (Math.pow(1.0 + effect, 1.0 / npery) - 1.0);

		return result;
	}

}
