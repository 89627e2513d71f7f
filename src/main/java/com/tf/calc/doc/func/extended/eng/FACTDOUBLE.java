/*
 * Computes the double factorial n!! of a numeric argument narrowed to int. It uses closed forms
 * built on FACT.factorial rather than a product loop. Negative n, and any result that comes out
 * infinite or NaN, give error 5, which evaluate returns as an ErrorValue.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.math.FACT;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class FACTDOUBLE extends CalcFunction
{
	public FACTDOUBLE()
	{
		setArgumentKind((byte)0);
		setCategory((byte) 1);
	}

	// allowed types of variable arguments
	public int[] getParamTypes()
	{
		return new int[] { 3 };
	}

	public int getReturnType()
	{
		return 3;
	}

	public boolean isVolatile()
	{
		return false;
	}

	protected final Object evaluate(Sheet sheet, Object[] varArgs, int row, int col, int tabIndex)
	{
		try
		{
			int n = toInt((Number)varArgs[0]);

			return new Double(doubleFactorial(n));
		}
		catch (FunctionException e)
		{
			return new ErrorValue(e.getErrorCode());
		}
	}

	public static final synchronized double doubleFactorial(int n) throws FunctionException
	{
		if (n < 0) throw new FunctionException((byte) 5);

		double result;

		if (n % 2 == 0)
		{
			// Even n: n!! = 2^(n/2) times (n/2)!, so 6!! = 8 times 6 = 48.
			result = Math.pow(2, n/2) * FACT.factorial(n/2);
		}
		else
		{
			// Odd n: n!! = n! / (2^((n-1)/2) times ((n-1)/2)!), so 5!! = 120 / (4 times 2) = 15.
			result = FACT.factorial(n) / (Math.pow(2, (n-1)/2) * FACT.factorial((n-1)/2));
		}

		if (Double.isInfinite(result) || Double.isNaN(result))
		{
			throw new FunctionException((byte) 5);
		}

		return result;
	}
}
