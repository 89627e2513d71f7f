/*
 * Returns 1.0 when the first number reaches a step value and 0.0 otherwise. evaluate reads the
 * arguments as doubles and step does the comparison.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

public class GESTEP extends CalcFunction
{
	public GESTEP()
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
			// A missing or empty step defaults to 0, so GESTEP(-1) is 0 and GESTEP(0) is 1.
			if (varArgs[1] != MISSING_ARGUMENT)
			{
				number2 = ((Number)varArgs[1]).doubleValue();
			}
		}
		return new Double(step(number1, number2));
	}

	public final static double step(double number1, double number2)
	{
		// Equality counts as reaching the step: step(2, 2) is 1.0, while step(1.9, 2) is 0.0.
		return (number1 >= number2) ? 1.0 : 0.0;
	}
}
