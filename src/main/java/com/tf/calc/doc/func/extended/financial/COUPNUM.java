package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.financial.DateUtil;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class COUPNUM extends CalcFunction {

    public COUPNUM() {
        super();
        setArgumentKind((byte) 63);
        setCategory((byte) 1);
    }

    @Override
    public int[] getParamTypes() {
        return new int[] { 3, 3, 3, 3};
    }

    @Override
    public int getReturnType() {
        return 3;
    }

    @Override
    public boolean isVolatile() {
        return false;
    }

    @Override
    protected final Object evaluate(Sheet context, Object[] args, int pRow, int pCol, int pSheet) {

        double settlement = (Double) args[0];
        double maturity = (Double) args[1];
        int frequency = toInt((Number) args[2]);

        int basis = 0;
        if (args.length == 4)
            basis = toInt((Number) args[3]);

        try {
            double couponCount = getCouponCount(context.getBook().isDate1904(), settlement, maturity, frequency, basis);
            return new Double(couponCount);
        } catch (FunctionException e) {
            return new ErrorValue(e.getErrorCode());
        }
    }

    /**
     * Approximates the count as 30/360 days between settlement and maturity divided by 30-day
     * months per period, rounded up. Example: frequency 2 gives 180-day periods, and 400 days
     * gives 3.
     */
    public static double getCouponCount(boolean nYearSystem, double settlement, double maturity, int frequency, int basis)
            throws FunctionException {

        // Check frequency and basis
        if (frequency != 1 && frequency != 2 && frequency != 4) {
            throw new FunctionException((byte) 5);
        }

        if (basis < 0 || basis > 4) {
            throw new FunctionException((byte) 5);
        }

        // Check "Settlement greater than Maturity"
        if (settlement >= maturity) {
            throw new FunctionException((byte) 5);
        }

        settlement = Math.floor(settlement);
        maturity = Math.floor(maturity);
        int nMonate;
        if (frequency == 1)
            nMonate = 12;
        else if (frequency == 2)
            nMonate = 6;
        else
            nMonate = 3;
        // The day count always uses basis 0. The basis argument is only range-checked.
        double diffInDays = DateUtil.getDaysBetween(nYearSystem, settlement, maturity, 0);
        return Math.ceil(diffInDays / (nMonate * 30.0));
    }

}
