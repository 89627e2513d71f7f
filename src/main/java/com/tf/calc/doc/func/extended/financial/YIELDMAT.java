package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.financial.DateUtil;
import com.tf.calc.doc.Sheet;

public class YIELDMAT extends CalcFunction {
    public YIELDMAT() {
        setArgumentKind((byte)53);
        setCategory((byte) 1);
    }

    /**
     * 함수 인자의 타입을 반환합니다.
     */
	public int[] getParamTypes() {
        return new int[] { 3, 3, 3, 3, 3, 3 } ;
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
        double issue = ((Number) parameters[2]).doubleValue();
        double rate = ((Number) parameters[3]).doubleValue();
        double pr = ((Number) parameters[4]).doubleValue();
        
        int basis = 0;
        
        if(parameters.length == 6)
        {
            basis = toInt((Number) parameters[5]);
        }

        try {
            return new Double(yieldAtMaturity(sheet.getBook().isDate1904(), settlement,
                    maturity, issue, rate, pr, basis));
        } catch (FunctionException e) {
            return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
        }
    }

	static public double yieldAtMaturity(boolean r1904, double s, double md, double is,
			double r, double pr, int b) throws FunctionException {
        
        // A zero price is rejected along with a negative price or rate.
        if (pr <= 0 || r < 0) {
            throw new FunctionException((byte) 5);
        }
        if (b < 0 || b > 4) {
            throw new FunctionException((byte) 5);
        }

        // All three dates are truncated to whole days before any day count is taken.
        s = Math.floor(s);
        md = Math.floor(md);
        is = Math.floor(is);
        // Settlement on or after maturity leaves no days to divide by.
        if (s >= md) {
            throw new FunctionException((byte) 5);
        }
        double dsi, dsm, dim, daysInYear;
        dsi = DateUtil.getDaysBetween(r1904,is, s, b);
        // The year length comes from the issue-to-settlement span and is the divisor for every day
        // fraction below.
        daysInYear = DateUtil.getDaysInYear(r1904,is, s, b);
        dsm = DateUtil.getDaysBetween(r1904,s, md, b);
        dim = DateUtil.getDaysBetween(r1904,is, md, b);
		// Example: year 360, issue-to-maturity 360, issue-to-settlement 90, settlement-to-maturity
		// 270, rate 0.06, price 100 gives (106 / 101.5 - 1) * (360 / 270) = about 0.0591.
		double yield = (((100.0 + dim / daysInYear * r * 100.0) / (pr + dsi / daysInYear
				* r * 100.0)) - 1.0)
				* (daysInYear / dsm);
        return yield;
    }

}
