/*
 * Converts hexadecimal text to octal. RadixConverter.fromHex decodes it to a long, which must lie
 * within -536870912..536870911 (-2^29 to 2^29-1), or error 5 is returned. toOctal then encodes the
 * value, with or without a places count. Errors thrown during decoding or encoding return as an
 * ErrorValue with the thrown code.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class HEX2OCT extends CalcFunction
{
	public HEX2OCT()
	{
		defaultArgument = MISSING_ARGUMENT;
		setArgumentKind((byte)21);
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
			// Decoding runs first, so a malformed string yields fromHex's error before any range
			// test.
			long lNum = RadixConverter.fromHex((String)varArgs[0]);

			if (lNum < -536870912 || 536870911 < lNum)
			{
				return new ErrorValue((byte) 5);
			}

			if (varArgs.length == 2)
			{
				// An empty places argument uses the one-argument conversion.
				if (varArgs[1] == MISSING_ARGUMENT)
				{
					return RadixConverter.toOctal(lNum);
				}
				else
				{
					int nPlaces= toInt((Number)varArgs[1]);
					return RadixConverter.toOctal(lNum, nPlaces);
				}
			}
			else
			{
				return RadixConverter.toOctal(lNum);
			}
		}
		catch (FunctionException e)
		{
			return new ErrorValue(e.getErrorCode());
		}
	}
}
