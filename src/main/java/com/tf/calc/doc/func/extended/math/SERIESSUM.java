/*
 * Evaluates a power series. evaluate reads x, n and m as numbers and the coefficients as a double
 * array, then hands them to seriesSum. seriesSum multiplies each coefficient by x raised to n plus
 * its index times m, and adds the terms. An empty coefficient list or a non-finite sum raises
 * error code 5, which evaluate returns as an ErrorValue.
 */
package com.tf.calc.doc.func.extended.math;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * 다항식을 계산하고 결과를 구한다.
 * 
 */
public class SERIESSUM extends CalcFunction {
	
	/**
	 * 파라미터 갯수를 설정한다.
	 */
	public SERIESSUM() {
		setArgumentKind((byte) 81);
		setCategory((byte) 1);
	}

	/**
	 * ${@inheritDoc}
	 */
	public int[] getParamTypes() {
		return new int[]{3, 3, 3, 3};
	}

	/**
	 * ${@inheritDoc}
	 */
	public int getReturnType() {
		return 3;
	}

	/**
	 * ${@inheritDoc}
	 */
	public boolean isBlankAllowed() {
		return false;
	}

	protected final Object evaluate(Sheet context, Object attr[], int row, int col, int sheetIndex) {
		try{
			double x = ((Number)attr[0]).doubleValue();
			double n = ((Number)attr[1]).doubleValue();
			double m = ((Number)attr[2]).doubleValue();
			double[] coefficients = (double[])attr[3];
			return new Double(seriesSum(x, n, m, coefficients));
		}
		catch(FunctionException exception){
			return new ErrorValue(exception.getErrorCode());
		}
	}

	public static final synchronized double seriesSum(double x, double n, double m, double[] coefficients) throws FunctionException{
		if(coefficients.length == 0){
			throw new FunctionException((byte)5);
		}

		double sum = 0;
		for(int i=0; i<coefficients.length; i++){
			// The exponent grows by m per term, so x 2, n 1, m 2 and coefficients {3, 1} give
			// 3*2^1 + 1*2^3 = 14.
			sum += coefficients[i] * Math.pow(x, n + i*m);
		}
		if(Double.isInfinite(sum) || Double.isNaN(sum)){
			throw new FunctionException((byte)5);
		}
		return sum;
	}
	
}
