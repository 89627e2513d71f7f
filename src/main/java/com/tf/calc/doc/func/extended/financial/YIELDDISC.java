/*
 * Computes the annual yield of a discounted security from its price and redemption value per 100.
 * evaluate gathers settlement, maturity, price, redemption and an optional basis, then calls
 * discountYield with the book's 1904 date setting. discountYield validates the amounts and basis,
 * truncates both dates to whole days, checks their order and scales the simple gain by the ratio
 * of year length to days held. A FunctionException raised there comes back as an error value.
 */
package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.financial.DateUtil;
import com.tf.calc.doc.Sheet;

public class YIELDDISC extends CalcFunction {
    /**
     * 생성자 입니다.
     */
    public YIELDDISC() {
        setArgumentKind((byte)27);
        setCategory((byte) 1);
    }

	public int[] getParamTypes() {
        return new int[] { 3, 3, 3, 3, 3 };
    }

    public int getReturnType() {
        return 3;
    }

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
        
        double price = ((Number) parameters[2]).doubleValue();
        
        double redemption = ((Number) parameters[3]).doubleValue();
        int basis = 0;
        
        if (parameters.length == 5)
        {
            // Basis defaults to 0 when only four arguments are passed.
            basis = toInt((Number) parameters[4]);
        }

        try {
            return new Double(discountYield(sheet.getBook().isDate1904(), settlement, maturity,
                    price, redemption, basis));
        } catch (FunctionException e) {
            return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
        }
    }

	static public double discountYield(boolean r1904, double settlement, double maturity, double price,
			double redemption, int basis) throws FunctionException {
        // The price divides the result, and both amounts must be positive.
        if (price <= 0 || redemption <= 0) {
            throw new FunctionException((byte) 5);
        }

        // Only day-count bases 0 through 4 are accepted.
        if (basis < 0 || basis > 4) {
            throw new FunctionException((byte) 5);
        }
                
        // truncate the dates to whole days
        settlement = Math.floor(settlement);
        maturity = Math.floor(maturity);
        
        // These checks run after flooring, so two dates within the same day, such as 10.2 and
        // 10.8, both become 10 and are rejected as equal.
        if (settlement < 0) {
            throw new FunctionException((byte) 5);
        }

        if (settlement >= maturity) {
            throw new FunctionException((byte) 5);
        }
                
        // Example: price 99, redemption 100, a 360-day year and 90 days held give (1 / 99) * 4,
        // about 0.0404.
        return ((redemption - price) / price)
                * (DateUtil.getDaysInYear(r1904, settlement, maturity, basis) / DateUtil.getDaysBetween(r1904,
                        settlement, maturity, basis));
    }
}
