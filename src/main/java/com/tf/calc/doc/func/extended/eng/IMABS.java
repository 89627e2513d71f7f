/*
 * Returns the modulus of a complex number given as text, such as "3+4i". abs(String) parses the
 * text with Comp.parse and passes the Comp to abs(Comp). abs(Comp) takes sqrt(real² + imag²) and
 * turns a NaN or infinite result into error 5. evaluate converts any FunctionException into an
 * ErrorValue.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class IMABS extends CalcFunction
{
	public IMABS()
	{
		setArgumentKind((byte)11);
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
			String complexNum = (String)varArgs[0];

			return new Double(abs(complexNum));
		}
		catch (FunctionException e)
		{
			return new ErrorValue(e.getErrorCode());
		}
	}

	public final static double abs(String complexNum) throws FunctionException
	{
		try
		{
			return abs(Comp.parse(complexNum));
		}
		catch (FunctionException e)
		{
			throw e;
		}
	}

	public final static double abs(Comp complex) throws FunctionException
	{
		// For "3+4i" this is sqrt(9 + 16) = 5.0.
		double result = complex.abs();

		if (Double.isNaN(result) || Double.isInfinite(result))
		{
			throw new FunctionException((byte) 5);
		}
		return result;
	}
}
