package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.doc.func.BaseFunction;
import com.tf.calc.doc.CalcBook;

public class DELTA extends BaseFunction
{
	public DELTA()
	{
		defaultArgument = MISSING_ARGUMENT;
		setParameterKind((byte)6);
		setEvaluationKind((byte) 1);
	}

	// allowed types of variable arguments
	public int[] getArgumentTypes()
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

	protected final Object calculate(CalcBook calcBook, Object[] varArgs, int row, int col, int tabIndex)
	{
		double number1 = ((Number)varArgs[0]).doubleValue();
		double number2 = 0;

		if (varArgs.length == 2)
		{
			// An omitted second argument compares against 0, so DELTA(0) is 1 and DELTA(5) is 0.
			if (varArgs[1] != MISSING_ARGUMENT)
			{
				number2 = ((Number)varArgs[1]).doubleValue();
			}
		}
		return new Double(delta(number1, number2));
	}

	public final static double delta(double number1, double number2)
	{
		// Exact double equality with no tolerance.
		return (number1 == number2) ? 1.0 : 0.0;
	}
}
