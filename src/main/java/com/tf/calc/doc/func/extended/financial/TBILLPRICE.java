package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.financial.DateUtil;
import com.tf.calc.doc.Sheet;

public class TBILLPRICE extends CalcFunction {
    public TBILLPRICE() {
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

        double settlement = ((Number) parameters[0]).doubleValue();
        double maturity = ((Number) parameters[1]).doubleValue();
        double discount = ((Number) parameters[2]).doubleValue();
		try {
			return new Double(tBillPrice(sheet.getBook().isDate1904(), settlement, maturity,
					discount));
		} catch (FunctionException e) {
			return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
		}
	}
	
	static public double tBillPrice(boolean r1904,double settlement, double maturity,
			double discount) throws FunctionException {
		if (discount <= 0)
		    throw new FunctionException((byte) 5);
		if (settlement >= maturity)
		    throw new FunctionException((byte) 5);
		// The basis is fixed at 3. The day count is an int, but discount * dsm is computed in
		// double, so no integer division happens below.
		int dsm = DateUtil.getDaysBetween(r1904,settlement, maturity, 3);
		if (dsm > 365)
		    throw new FunctionException((byte) 5);// more than 365 days between the dates is an error
		// Example: discount 0.09 over 121 days gives 100 * (1 - 0.03025) = 96.975.
		return 100 * (1 - discount * dsm / 360);
	}

}
