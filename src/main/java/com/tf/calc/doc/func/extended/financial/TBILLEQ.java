/*
 * Computes the bond-equivalent yield of a treasury bill from its settlement date, maturity date
 * and discount rate. evaluate reads the three arguments and the book's 1904 date setting, then
 * calls bondEquivalentYield, which rejects bad input with error code 5; evaluate turns that into
 * an error value.
 */
package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.financial.DateUtil;
import com.tf.calc.doc.Sheet;

public class TBILLEQ extends CalcFunction {
    public TBILLEQ() {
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
			return new Double(bondEquivalentYield(sheet.getBook().isDate1904(), settlement, maturity,
					discount));
		} catch (FunctionException e) {
			return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
		}
	}
	
	static public double bondEquivalentYield(boolean r1904, double settlement, double maturity, double discount) throws FunctionException
	{
	    if (settlement < 0)
	        throw new FunctionException((byte) 5);
	    if (settlement >= maturity)
            throw new FunctionException((byte) 5);
	    // A zero or negative discount rate is rejected.
	    if (discount <= 0)
            throw new FunctionException((byte) 5); 
	    // The day count is fixed to basis 2, as the function takes no basis argument.
	    double dsm = DateUtil.getDaysBetween(r1904,settlement, maturity, 2);
	    // Example: discount 0.05 over 90 days gives 18.25 / (360 - 4.5), about 0.05134.
	    return (365 * discount) / (360 - discount * dsm);
	}

}
