package com.tf.calc.doc.func.extended.math;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * 나눗셈 함수 클래스
 * 
 */
public class QUOTIENT extends CalcFunction {
	
	/**
	 * 파라미터의 갯수를 설정한다.
	 */
	public QUOTIENT() {
		setArgumentKind((byte) 1);
		setCategory((byte) 1);
	}

	/**
	 * ${@inheritDoc}
	 */
	public int[] getParamTypes() {
		return new int[]{3,3};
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
			double divisor = ((Number)attr[1]).doubleValue();
			return new Double(quotient(number, divisor));
		}
		catch(FunctionException exception){
			return new ErrorValue(exception.getErrorCode());
		}
	}
	
	/**
	 * 두 수의 나눗셈 결과(정수 부분만)를 구한다.
	 * @param number 피제수
	 * @param divisor 제수
	 * @return 첫번째 인자를 두번째 인자로 나눈 정수 값
	 * @exception FunctionException 두번째 인자가 0일 때 예외 발생
	 */
	public static synchronized double quotient(double number, double divisor) throws FunctionException {
		// A zero divisor reports code 1 before any division is done.
		if(divisor == 0){
			throw new FunctionException((byte)1);
		}
		
		// The long cast truncates toward zero: quotient(7, 2) is 3 and quotient(-7, 2) is -3.
		double result = (long)(number/divisor);
		if(Double.isNaN(result) || Double.isInfinite(result)){
			throw new FunctionException((byte)5);
		}
		return result;
	}
}
