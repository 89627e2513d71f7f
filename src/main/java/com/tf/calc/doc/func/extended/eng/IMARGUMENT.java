/*
 * Returns the angle, in radians, of a complex number given as text. argument parses the text with
 * Comp.parse, takes Comp.arg, and rejects a NaN or infinite result with error 5. evaluate returns
 * any FunctionException as an ErrorValue.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class IMARGUMENT extends CalcFunction
{
	public IMARGUMENT()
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

			return new Double(argument(complexNum));
		}
		catch (FunctionException e)
		{
			return new ErrorValue(e.getErrorCode());
		}
	}

	public final static double argument(String complexNum) throws FunctionException
	{
		try
		{
			// Comp.arg corrects the quadrant itself: "-1+i" gives atan(-1) + π = 3π/4, and a zero
			// real part with a positive imaginary part gives π/2.
			double result = Comp.parse(complexNum).arg();

			if (Double.isInfinite(result)||Double.isNaN(result))
			{
				throw new FunctionException((byte) 5);
			}

			return result;
		}
		catch (FunctionException e)
		{
			throw e;
		}
	}
}
