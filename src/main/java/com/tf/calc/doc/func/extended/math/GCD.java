package com.tf.calc.doc.func.extended.math;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class GCD extends CalcFunction {
	
	/**
	 * 파라미터 갯수를 설정한다.
	 */
	public GCD() {
		setArgumentKind((byte) 4);
		setCategory((byte) 1);
	}

	public int[] getParamTypes() {
		return new int[]{6};
	}

	public int getReturnType() {
		return 3;
	}

	public boolean isBlankAllowed() {
		return false;
	}

	protected final Object evaluate(Sheet context, Object attr[], int row, int col, int sheetIndex) {
		try{
			double[] number = (double[])attr[0];
			return new Double(gcd(number));
		}
		catch(FunctionException exception){
			return new ErrorValue(exception.getErrorCode());
		}
	}
	
	/**
	 * 주어진 값들의 최대공약수를 구한다. 세 개 이상의 값이 주어지면 재귀적으로 최대공약수를 구한다.
	 * @param numbers 최대공약수를 구할 정수값들
	 * @return 최대공약수(정수 부분만 반환)
	 * @exception FunctionException 음수값이 있거나 정수가 없을 때 예외가 발생한다.
	 */
	public static final long gcd(double[] numbers) throws FunctionException{
		if(numbers.length==0){
			throw new FunctionException((byte)5);
		}
		// Negatives are checked before the single-value case, so even a lone negative argument
		// gives error code 5.
		if(!allNonNegative(numbers)){
			throw new FunctionException((byte)5);
		}
		// A single value is returned truncated, so 7.8 gives 7.
		if(numbers.length==1){
			return (long)numbers[0];
		}
		
		try{
			// Folds left to right, taking the gcd of the running result and each next value, each
			// truncated to a whole number as the single value is: gcd(7.8, 3.5) is gcd(7, 3) = 1.
			double returnValue = gcd((long)numbers[0], (long)numbers[1]);
			for(int i=2; i<numbers.length; i++){
				returnValue = gcd(returnValue, (long)numbers[i]);
			}
			return (long)returnValue;
		}catch(ArithmeticException exception){
			// An ArithmeticException while folding yields 0 rather than an error code.
			return 0;
		}
	}
	
	/**
	 * 주어진 값들이 모두 0 이상인지를 판단한다.
	 * @param values 주어진 값들
	 * @return 모두 0 이상이면 true 아니면 false
	 */
	private static final boolean allNonNegative(double[] values){
		for(int i=0; i<values.length; i++){
			if(values[i]<0){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 주어진 정수의 최대공약수를 구한다.
	 * @param number1
	 * @param number2
	 * @return 최대공약수
	 */
	public static final double gcd(double number1, double number2){
		
		double temp;
		while(true){
			if(number1>number2){
				temp = number1;
				number1 = number2;
				number2 = temp;
			}
			// The smaller value ends the loop once it drops below 1, so gcd(0, 6) is 6 and
			// gcd(0.5, 6) is also 6.
			if(number1 < 1){
				return number2;
			}
			temp = number2 % number1;
			number2 = number1;
			// The remainder is truncated to a whole number on each step; gcd(12, 18): 18 % 12 = 6,
			// then 12 % 6 = 0, result 6.
			number1 = (long)temp;
		}
	}

}
