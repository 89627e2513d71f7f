/*
 * Counts how many coupons fall due from settlement up to maturity. evaluate reads settlement,
 * maturity, frequency and an optional basis, then calls getCouponCount. getCouponCount checks the
 * frequency, the basis and the date order, and floors both dates. It gets the previous coupon date
 * from COUPPCD.getPrevCouponDate and divides the number of whole months from that date to maturity
 * by the months in one period. Basis takes no part in the count itself; it only has to pass the
 * checks.
 */
package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.format.InvalidDateException;
import com.tf.cvcalc.base.formula.ErrorValue;

import static com.tf.cvcalc.base.format.DateUtil.toDateParts;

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
     * Counts the coupon dates after settlement up to maturity. Example: frequency 2 with the
     * previous coupon date 18 months before maturity gives 3.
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
        // The months per period are 12 / frequency for the three accepted frequencies.
        if (frequency == 1)
            nMonate = 12;
        else if (frequency == 2)
            nMonate = 6;
        else
            nMonate = 3;
        // The coupon dates from the previous coupon date to maturity: their months over the
        // months of one period.
        try {
            // Index 1 is the year and index 2 the month; day parts are ignored because coupon
            // dates share maturity's day, or its month end.
            int[] prev = toDateParts(nYearSystem, COUPPCD.getPrevCouponDate(nYearSystem, settlement, maturity, frequency, basis));
            int[] last = toDateParts(nYearSystem, maturity);
            // Integer division, widened to double. Example: previous coupon 15 Mar 2025, maturity
            // 15 Sep 2026 and frequency 4 give (12 + 9 - 3) / 3 = 6.
            return ((last[1] - prev[1]) * 12 + last[2] - prev[2]) / nMonate;
        } catch (InvalidDateException e) {
            throw new FunctionException((byte) 5);
        }
    }

}
