/*
 * Converts a numeric argument to a binary string through RadixConverter, with an optional places
 * argument. evaluate narrows the first argument to an int and rejects values outside -512..511
 * with error 5 before choosing the one- or two-argument toBinary. A FunctionException from any
 * step comes back as an ErrorValue carrying its code instead of propagating.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class DEC2BIN extends CalcFunction
{
	public DEC2BIN()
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
			int num = toInt((Number)varArgs[0]);

			if (num < -512 || 511 < num)
			{
				return new ErrorValue((byte) 5);
			}

			if (varArgs.length == 2)
			{
				if (varArgs[1] == MISSING_ARGUMENT)
				{
					return RadixConverter.toBinary(num);
				}
				else
				{
					int places = toInt((Number)varArgs[1]);
					// A places of zero or below gives error 5 here, before RadixConverter is
					// reached.
					if (places <= 0) throw new FunctionException((byte) 5);
					return RadixConverter.toBinary(num, places);
				}
			}
			else
			{
				return RadixConverter.toBinary(num);
			}
		}
		catch (FunctionException e)
		{
			return new ErrorValue(e.getErrorCode());
		}
	}
}
