package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class ERF extends CalcFunction
{
	private static double twoOverSqrtPi = 2/Math.sqrt(Math.PI);

	public ERF()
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
			double number1 = ((Number)varArgs[0]).doubleValue();
			double number2;

			// With two arguments the result is erf(second) - erf(first); with one, or an empty
			// second, it is erf(first).
			if (varArgs.length == 2)
			{
				if (varArgs[1] != MISSING_ARGUMENT)
				{
					number2 = ((Number)varArgs[1]).doubleValue();
					return new Double(integrate(number1, number2));
				}
			}
			return new Double(integrate(0, number1));
		}
		catch (FunctionException e)
		{
			return new ErrorValue(e.getErrorCode());
		}
	}

	public final static double integrate(double number1, double number2) throws FunctionException
	{
		final int numOfFactor = 8;	// number of factors

		double delta = number2 - number1;

		// weights of the eight-point Newton-Cotes rule
		final double[] factors =
		       { 0.043460648, 0.207002315, 0.0765625, 0.172974537,
				 0.172974537, 0.0765625, 0.207002315, 0.043460648 };

		final int max = 1000;

		int n;

		double sum = 0;

		double[] y = new double[numOfFactor];
		double x, h;	//partitioned delta x, the distance between x, where y is to be evaluated
		double previousValue, currentValue;

		// The integral of exp(-x^2) never exceeds sqrt(pi), about 1.77, so this start value keeps
		// the first pass from meeting the test.
		previousValue = 10;
		// section number : n
		for (n=1; n < max; n++)
		{
			h = delta / n;
			// Each of the n sections gets 8 nodes h/7 apart, ends included; the weights add up to
			// 1, so a section is h times a weighted mean of exp(-x^2).
			double deltah = h / (numOfFactor - 1);

			sum = 0;
			for (int i=1; i < n+1; i++)
			{
				double section = 0;
				for (int j=0; j < numOfFactor; j++)
				{
					x = number1 + h * (i - 1) + deltah * j;
					y[j] = Math.exp(-x * x);
					section += h * factors[j] * y[j];
				}
				sum += section;
			}
			currentValue = sum;
			// Stops when two successive section counts agree within 1e-10, and gives error 5 after
			// 999 counts without that. Equal bounds give sum 0 twice and return 0 at n=2.
			if ( Math.abs(previousValue - currentValue) < 1.0E-10)
			{
				return twoOverSqrtPi * sum;
			}
			previousValue = currentValue;
		}
		throw new FunctionException((byte) 5);
	}
}
