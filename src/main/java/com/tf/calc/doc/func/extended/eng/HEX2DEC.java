/*
 * Decodes a hexadecimal text argument with RadixConverter.fromHex and returns the value as a
 * Double. A decoding failure thrown as FunctionException comes back as an ErrorValue carrying its
 * code.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class HEX2DEC extends CalcFunction
{
	public HEX2DEC()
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
			String hex = (String)varArgs[0];

			// The long from fromHex is widened to double for the result.
			return new Double(RadixConverter.fromHex(hex));
		} catch (FunctionException e)
		{
			return new ErrorValue(e.getErrorCode());
		}
	}
}
