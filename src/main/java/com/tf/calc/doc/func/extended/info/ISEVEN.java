package com.tf.calc.doc.func.extended.info;

import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

public class ISEVEN extends CalcFunction {
	
	/**
	 * 파라미터 갯수를 설정한다.
	 */
	public ISEVEN() {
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
		// attr[0] must already be a Number here; any other type fails on the cast.
		double value = ((Number)attr[0]).doubleValue();
		return new Boolean(isEven(value));
	}
	
	/**
	 * 주어진 값이 짝수인지 여부를 반환한다.
	 * @param value 주어진 값
	 * @return 짝수이면 true
	 */
	public static boolean isEven(double value){
		// The fraction is dropped after taking the absolute value, so 2.9 and -2.9 both count as
		// even and -3 counts as odd.
		return ((int)Math.abs(value))%2 == 0;
	}
}
