package com.tf.calc.doc.func.extended.math;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * lcm(least common multiple) 함수 클래스
 * 
 */
public class LCM extends CalcFunction {
	
	/**
	 * 파라미터 갯수를 설정한다.
	 */
	public LCM() {
		evaluationMode = CalcFunction.ALTERNATE_EVALUATION_MODE;
		setArgumentKind((byte) 4);
		setCategory((byte) 1);
	}

	/**
	 * ${@inheritDoc}
	 */
	public int[] getParamTypes() {
		return new int[]{6};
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
			double[] vals = (double[])attr[0];
			// Arguments are truncated toward zero before the lcm, so 4.9 counts as 4.
			long[] valarr = new long[vals.length];
			for(int j=0; j<valarr.length; j++){
				valarr[j] = (long)vals[j];
			}
			return new Double(lcm(valarr));
		}
		catch(FunctionException exception){
			return new ErrorValue(exception.getErrorCode());
		}
	}
	
	/**
	 * 주어진 값들의 최소공배수를 구한다. 세 개 이상의 값이 주어지면 재귀적으로 최소공배수를 구한다.
	 * @param numbers 최소공배수를 구할 정수값들
	 * @return 최소공배수(정수 부분만 반환)
	 * @exception FunctionException 음수값이 있거나 정수가 없을 때 예외가 발생한다.
	 */
	public static final long lcm(long[] numbers) throws FunctionException {
		try{
			if(numbers.length==0) {
				// No arguments gives error code 2, while negative values below give code 5.
				throw new FunctionException((byte)2);
			}
			if(!allNonNegative(numbers)) {
				throw new FunctionException((byte)5);
			}
			
			// Works on a copy, so the caller's array is never changed.
			long[] valarr = new long[numbers.length];
			for(int i=0; i<numbers.length; i++){
				valarr[i] = numbers[i];
			}
			
			if(valarr.length==1){
				// A single value is returned as it is, including 0.
				return valarr[0];
			}
			// Folds left to right, taking the lcm of the running result and each next value.
			long returnValue = lcm(valarr[0], valarr[1]);
			for(int i=2; i<valarr.length; i++){
				returnValue = lcm(returnValue, valarr[i]);
			}
			return returnValue;
		}catch(FunctionException exception){
			throw exception;
		}
	}
	
	/**
	 * 주어진 값들이 모두 0 이상인지를 판단한다.
	 * @param values
	 * @return 모두 0 이상이면 true 아니면 false
	 */
	private static final boolean allNonNegative(long[] values){
		for(int i=0; i<values.length; i++){
			if(values[i]<0){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 주어진 정수의 최소공배수를 구한다.
	 * @param number1
	 * @param number2
	 * @return 최소공배수(정수 부분만 반환)
	 */
	public static final long lcm(long number1, long number2){
		// Division is done in double because gcd returns double; lcm(4, 6) = 24 / 2.0 = 12, and
		// lcm(0, 0) gives 0 because (long)NaN is 0.
		return (long)(number1*number2/GCD.gcd(number1, number2));
	}
}
