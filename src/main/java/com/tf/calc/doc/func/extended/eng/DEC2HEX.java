/*
 * Converts a numeric argument to a hexadecimal string through RadixConverter.toHex, optionally
 * with a places count. evaluate applies no range test of its own to the value or to places, so
 * every limit rests in toHex. A FunctionException thrown while reading arguments or converting is
 * returned as an ErrorValue with the same code.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class DEC2HEX extends CalcFunction
{
	public DEC2HEX()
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
			// Read as a long, not an int, before being handed to toHex.
			long num = toLong((Number)varArgs[0]);

			if (varArgs.length == 2)
			{
				// An empty places argument falls back to the one-argument conversion.
				if (varArgs[1] == MISSING_ARGUMENT)
				{
					return RadixConverter.toHex(num);
				}
				else
				{
					int places = toInt((Number)varArgs[1]);
					return RadixConverter.toHex(num, places);
				}
			}
			else
			{
				return RadixConverter.toHex(num);
			}
		}
		catch (FunctionException e)
		{
			return new ErrorValue(e.getErrorCode());
		}
	}
}
