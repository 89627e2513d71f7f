/*
 * Computes a treasury bill's yield from its settlement date, maturity date and price per 100 of
 * face value. evaluate unpacks the arguments and calls tBillYield with the book's 1904 date
 * setting. tBillYield checks the dates and price, and any FunctionException it raises is returned
 * as an error value.
 */
package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.financial.DateUtil;
import com.tf.calc.doc.Sheet;

public class TBILLYIELD extends CalcFunction {
    /**
     * 생성자 입니다.
     */
    public TBILLYIELD() {
        setArgumentKind((byte)10);
        setCategory((byte) 1);
    }

    /**
     * 함수 인자의 타입을 반환합니다.
     */
	public int[] getParamTypes() {
        return new int[] { 3, 3, 3 };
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
			double pr = ((Number) parameters[2]).doubleValue();
			return new Double(tBillYield(sheet.getBook().isDate1904(), settlement, maturity, pr));
		} catch (FunctionException e) {
			return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
		}
    
	}

	static public double tBillYield(boolean r1904, double settlement, double maturity, double pr)
			throws FunctionException {
		if (settlement < 0)
            throw new FunctionException((byte) 5);
		    if (settlement >= maturity)
                throw new FunctionException((byte) 5);
		    // The span limit is tested on the raw date serials before any day-count basis is
		    // applied, so a term of more than 366 days is rejected.
		    if (maturity - settlement > 366)
                throw new FunctionException((byte) 5);
		    // The price divides the result, so zero and negative prices are refused.
		    if (pr <= 0)
                throw new FunctionException((byte) 5);
		// Example: price 98 over 90 days gives (2 / 98) * (360 / 90), about 0.0816.
		return (100 - pr) / pr * (360.0 / DateUtil.getDaysBetween(r1904,settlement, maturity, 3));
	}

}
