/*
 * Computes the amount received at maturity for a fully invested discounted security. evaluate
 * unpacks the cell arguments, reads the book's 1904 date setting and passes them to the static
 * received method. received checks the dates and applies the discount formula, taking its day
 * counts from DateUtil; a FunctionException raised there becomes an error value in the cell.
 */
package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.financial.DateUtil;
import com.tf.calc.doc.Sheet;

public class RECEIVED extends CalcFunction {
	/**
	 * 생성자 입니다.
	 */
	public RECEIVED() {
		setArgumentKind((byte)27);
		setCategory((byte) 1);
	}

	/**
	 * 함수 인자의 타입을 반환합니다.
	 */
	public int[] getParamTypes() {
		return new int[] { 3, 3, 3, 3, 3 };
	}

	/**
	 * 인자 갯수를 반환합니다.
	 */
	public int getReturnType() {
		return 3;
	}

	/**
	 * 함수가 변동성이 있는지 반환합니다.
	 */
	public boolean isVolatile() {
		return false;
	}

	/**
	 * 함수를 계산합니다. 함수를 구현할때 이 메서드를 구현하시면 됩니다.
	 * 
	 * @param sheet 함수가 수행되는 시트
	 * @param parameters 파마메터(인자)들
	 * @return 함수를 수행한 결과 값
	 */
	protected final Object evaluate(Sheet sheet,
			Object[] parameters, int row, int col, int sheetIndex) {
		try {

			double settlement = ((Number) parameters[0]).doubleValue();
			double maturity = ((Number) parameters[1]).doubleValue();
			double investment = ((Number) parameters[2]).doubleValue();
			double discount = ((Number) parameters[3]).doubleValue();
			// Basis stays 0 unless a fifth argument is given.
			int basis = 0;

			if (parameters.length == 5)
				basis = (int) ((Number) parameters[4]).doubleValue();
			return new Double(received(sheet.getBook().isDate1904(),settlement, maturity,
					investment, discount, basis));
		} catch (FunctionException e) {
			return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
		}
	}

	static public double received(boolean r1904,double settlement, double maturity,
			double investment, double discount, int basis) throws FunctionException {
		if (settlement < 0)
		    throw new FunctionException((byte) 5);    
		// Equal dates are rejected as well, so the day count used in the divisor is taken over a
		// real span.
		if (settlement >= maturity)
		    throw new FunctionException((byte) 5);
		// Example: investment 1000, discount 0.05, 180 days in a 360-day year gives 1000 / (1 -
		// 0.025), about 1025.64.
		return investment
				/ (1.0 - discount
						* DateUtil.getDaysBetween(r1904,settlement, maturity, basis)
						/ DateUtil.getDaysInYear(r1904,settlement, maturity, basis));
	}
}
