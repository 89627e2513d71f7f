package com.tf.calc.doc.func.extended.math;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * 주어진 값사이의 난수를 반환한다.
 * 
 */
public class RANDBETWEEN extends CalcFunction {
	
	/**
	 * 파라미터 갯수를 설정한다.
	 */
	public RANDBETWEEN() {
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

	/**
	 * Marked volatile because each call returns a new random draw.
	 */
	public final boolean isVolatile() {
		return true;
	}

	protected final Object evaluate(Sheet context, Object attr[], int row, int col, int sheetIndex) {
		try{
			double bottom = ((Number)attr[0]).doubleValue();
			double top = ((Number)attr[1]).doubleValue();
			return new Double(randBetween(bottom, top));
		}
		catch(FunctionException exception){
			return new ErrorValue(exception.getErrorCode());
		}
	}

	/**
	 * 주어진 범위 안의 난수를 구한다.
	 * @param bottom 난수가 발생할 범위의 시작
	 * @param top 난수가 발생할 범위의 끝
	 * @return 난수
	 * @throws FunctionException 범위의 끝이 시작보다 작을 때 예외발생(#VALUE!)
	 */
	public double randBetween(double bottom, double top) throws FunctionException{

		double result = top - bottom;
		// A top below bottom is error code 5; equal whole-number bounds return that number.
		if(result < 0){
			throw new FunctionException((byte)5);
		}
		// Scales a random fraction over the whole numbers from bottom to top, floors it and shifts
		// it, so each is equally likely: bottom 1, top 3 and a draw of 0.6 give floor(1.8) + 1 = 2.
		result = Math.floor((Math.floor(top)-Math.ceil(bottom)+1)*Math.random())+Math.ceil(bottom);
		if(Double.isInfinite(result) || Double.isNaN(result)){
			throw new FunctionException((byte)5);
		}
		return result;
	}
}
