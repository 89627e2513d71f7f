package com.tf.calc.doc.func.extended.math;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * SQRTPI(sqrtpi) 함수를 구현한다.
 * 
 */
public class SQRTPI extends CalcFunction {
	
	/**
	 * 파라미터 갯수를 설정한다.
	 */
	public SQRTPI() {
		setArgumentKind((byte) 0);
		setCategory((byte) 1);
	}

	/**
	 * ${@inheritDoc}
	 */
	public int[] getParamTypes() {
		return new int[]{3};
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
			double number = ((Number)attr[0]).doubleValue();
			return new Double(sqrtPi(number));
		}
		catch(FunctionException exception){
			return new ErrorValue(exception.getErrorCode());
		}
	}
	
	/**
	 * 주어진 수에 파이를 곱한 값의 제곱근을 구한다.
	 * @param number 주어진 수
	 * @return 제곱근
	 * @throws FunctionException 결과가 유효한 수가 아닐 때 예외 발생
	 */
	public static final synchronized double sqrtPi(double number) throws FunctionException{
		// sqrtPi(1) is about 1.7725; a negative number makes Math.sqrt return NaN, which the check
		// below turns into code 5.
		double result = Math.sqrt(number*Math.PI);

		if(Double.isNaN(result) || Double.isInfinite(result)){
			throw new FunctionException((byte)5);
		}
		return result;
	}
}
