/*
 * Converts a numeric argument to an octal string through RadixConverter.toOctal, with an optional
 * places argument. The value is read as a long and must lie in -536870912..536870911, which is
 * -2^29 to 2^29-1; outside that, error 5 is returned directly. A FunctionException from conversion
 * becomes an ErrorValue holding its code.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class DEC2OCT extends CalcFunction
{
	public DEC2OCT()
	{
		defaultArgument = MISSING_ARGUMENT;
		setArgumentKind((byte)6);
		setCategory((byte) 1);
	}

	// allowed types of variable arguments
	public int[] getParamTypes()
	{
		return new int[] { 3, 3 };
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
			long num = toLong((Number)varArgs[0]);

			if (num < -536870912 || 536870911 < num)
			{
				return new ErrorValue((byte) 5);
			}

			if (varArgs.length == 2)
			{
				// An empty places argument uses the one-argument conversion.
				if (varArgs[1] == MISSING_ARGUMENT)
				{
					return RadixConverter.toOctal(num);
				}
				else
				{
					int places = toInt((Number)varArgs[1]);
					// A supplied places goes straight to the two-argument toOctal.
					return RadixConverter.toOctal(num, places);
				}
			}
			else
			{
				return RadixConverter.toOctal(num);
			}
		}
		catch (FunctionException e)
		{
			return new ErrorValue(e.getErrorCode());
		}
	}
}
