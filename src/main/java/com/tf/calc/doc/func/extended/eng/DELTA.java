/*
 * Returns 1.0 when two numbers are equal and 0.0 otherwise, with the second number falling back to
 * 0 when it is absent or empty. evaluate only pulls doubles out of the arguments. delta holds the
 * comparison and is public and static, so it needs no instance.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

public class DELTA extends CalcFunction
{
	public DELTA()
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
		double number1 = ((Number)varArgs[0]).doubleValue();
		double number2 = 0;

		if (varArgs.length == 2)
		{
			if (varArgs[1] != MISSING_ARGUMENT)
			{
				number2 = ((Number)varArgs[1]).doubleValue();
			}
		}
		return new Double(delta(number1, number2));
	}

	public final static double delta(double number1, double number2)
	{
		// Exact == comparison: 0.1+0.2 against 0.3 gives 0.0, because the double sum is not
		// exactly 0.3.
		return (number1 == number2) ? 1.0 : 0.0;
	}
}
