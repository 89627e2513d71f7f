package com.tf.calc.doc.func.extended.math;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.math.FACT;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * MULTINOMIAL(multinomial) 함수를 구현한다.
 * 
 */
public class MULTINOMIAL extends CalcFunction {
	
	/**
	 * 파라미터 갯수와 반환값의 타입을 설정한다.
	 */
	public MULTINOMIAL() {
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
			double[] numbers = (double[])attr[0];
			return new Double(multinomial(numbers));
		}
		catch(FunctionException exception){
			return new ErrorValue(exception.getErrorCode());
		}
	}
	
	/**
	 * 주어진 값들의 합의 계승을 각 값의 계승의 곱으로 나눈 값을 구한다.
	 * @param numbers 주어진 값들
	 * @return 다항 계수
	 * @throws FunctionException 결과가 유효한 수가 아닐 때 예외 발생
	 */
	public static synchronized double multinomial(double[] numbers) throws FunctionException{
		try{
			double s = 0.0;
			double m = 1.0;
			for ( int i=0; i < numbers.length; i++ ) {
				// Each value is truncated before summing and again for its own factorial, so 2.7
				// counts as 2.
				s += (int) numbers[i];
			}
			double f = FACT.factorial((int) s);
			for ( int i=0; i < numbers.length; i++ ) {
				m *= FACT.factorial((int) numbers[i]);
			}
			// A zero denominator is reported as error code 1 before any division.
			if ( m == 0 ) {
				throw new FunctionException((byte)1);
			}
			// Sum factorial over the product of factorials; for (2, 3) this is 5! / (2! * 3!) =
			// 120 / 12 = 10.
			double result = f / m;
			// An overflowing factorial leaves Infinity or NaN here, which is reported as code 5.
			if(Double.isInfinite(result) || Double.isNaN(result)){
				throw new FunctionException((byte)5);
			}
			return result;
		}catch(FunctionException exception){
			throw exception;
		}
	}
}
