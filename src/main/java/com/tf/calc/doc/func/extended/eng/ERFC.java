/*
 * Computes the complementary error function as 1 minus ERF.integrate(0, x), the numerically
 * integrated error function from 0 to x. The single numeric argument is read as a double. When the
 * integration fails to settle within its section limit, its FunctionException reaches evaluate and
 * becomes an ErrorValue.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class ERFC extends CalcFunction
{
	public ERFC()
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
			double number = ((Number)varArgs[0]).doubleValue();

			return new Double(erfc(number));
		}
		catch (FunctionException e)
		{
			return new ErrorValue(e.getErrorCode());
		}
	}

	public final static double erfc(double limit) throws FunctionException
	{
		try
		{
			return 1 - ERF.integrate(0, limit);
		}
		catch (FunctionException e)
		{
			throw e;
		}
	}
}
