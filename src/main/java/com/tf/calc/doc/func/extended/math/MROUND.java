package com.tf.calc.doc.func.extended.math;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * 주어진 수를 지정된 수의 배수로 반올림한다.
 * 
 */
public class MROUND extends CalcFunction {
	
	/**
	 * 파라미터 갯수를 설정한다.
	 */
	public MROUND() {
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
			double value = ((Number)attr[0]).doubleValue();
			double multiple = ((Number)attr[1]).doubleValue();
			return new Double(mround(value, multiple));
		}
		catch(FunctionException exception){
			return new ErrorValue(exception.getErrorCode());
		}
	}
	
	/**
	 * 주어진 수를 지정된 수의 배수로 반올림하는데 부호가 같지 않으면 예외를 던진다.
	 * @param value 적용할 수
	 * @param multiple 지정된 수
	 * @return 반올림된 결과 값
	 * @exception FunctionException Sign가 다를 때 예외발생
	 */
	private double mround(double value, double multiple) throws FunctionException{
		// A zero multiple returns 0 instead of an error.
		if(multiple==0){
			return 0;
		}

		double dquotient = value/multiple;
		long quotient;
		double product ;

		// A negative quotient means value and multiple differ in sign, which is error code 5; a
		// zero value still passes.
		if(dquotient<0){
			throw new FunctionException((byte)5);
		}
		else{
			// Math.round rounds halves upward: mround(7, 2) rounds 3.5 to 4 and gives 8, and
			// mround(-7, -2) gives -8.
			quotient = Math.round(dquotient);
			product = multiple*quotient;
		}

		if(Double.isInfinite(product) || Double.isNaN(product)){
			throw new FunctionException((byte)5);
		}
		return product;
	}
}
