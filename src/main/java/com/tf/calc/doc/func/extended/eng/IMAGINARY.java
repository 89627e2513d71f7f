/*
 * Returns the imaginary coefficient of complex text parsed by Comp.parse, as a Double. Parse
 * errors come back as an ErrorValue with their code.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class IMAGINARY extends CalcFunction
{
	public IMAGINARY()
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

			return new Double(imaginaryPart(complexNum));
		}
		catch (FunctionException e)
		{
			return new ErrorValue(e.getErrorCode());
		}
	}

	public final static double imaginaryPart(String complexNum) throws FunctionException
	{
		try
		{
			// Through Comp.parse, "5" gives 0.0, "-i" gives -1.0 and "3-2j" gives -2.0, since the
			// sign before the term is applied.
			return Comp.parse(complexNum).getImag();
		}
		catch (FunctionException e)
		{
			throw e;
		}
	}
}
