package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.financial.DateUtil;
import com.tf.calc.doc.Sheet;

public class PRICEMAT extends CalcFunction {
	/**
	 * 생성자 입니다.
	 */
	public PRICEMAT() {
		setArgumentKind((byte)53);
		setCategory((byte) 1);
	}

	/**
	 * 함수 인자의 타입을 반환합니다.
	 */
	public int[] getParamTypes() {
        return new int[] { 3, 3, 3, 3, 3, 3 };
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
			double issue = ((Number) parameters[2]).doubleValue();
			double rate = ((Number) parameters[3]).doubleValue();
			double yld = ((Number) parameters[4]).doubleValue();
			int basis = 0;
			// The basis stays 0 unless a sixth argument is given; a fractional basis is truncated
			// toward zero.
			if(parameters.length == 6)
			{
			    basis = (int) ((Number) parameters[5]).doubleValue();
            }
            
			return new Double(price(sheet.getBook().isDate1904(),settlement, maturity, issue, rate, yld, basis));
		} catch (FunctionException e) {
			return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
		}

	}

	/**
	 * 만기 시 이자를 지급하는 증권의 가격을 계산합니다.
	 */
	static public double price(boolean r1904, double sd, double md, double is, double rate, double yld, int basis) throws FunctionException {
		if (rate < 0 || yld < 0)
	        throw new FunctionException((byte) 5);
		double dsi = 0;
		double daysInYear = 0;
		double dsm = 0;
		double dim = 0;
		dsi = DateUtil.getDaysBetween(r1904,is, sd, basis);
		// The year length comes from the issue-to-settlement span and is reused as the divisor for
		// all three day counts.
		daysInYear = DateUtil.getDaysInYear(r1904,is, sd, basis);
		dsm = DateUtil.getDaysBetween(r1904,sd, md, basis);
		dim = DateUtil.getDaysBetween(r1904,is, md, basis);
		// Example: year 360, issue-to-maturity 360, issue-to-settlement 90, settlement-to-maturity
		// 270, rate 0.06, yield 0.05 gives 106 / 1.0375 - 1.5 = about 100.67.
		return (100.0 + (dim / daysInYear) * rate * 100.0) / (1.0 + (dsm / daysInYear)
				* yld)
				- (dsi / daysInYear) * rate * 100.0;
	}

}
