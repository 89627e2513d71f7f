/*
 * Gives the length in days of the coupon period that contains settlement. evaluate reads
 * settlement, maturity, frequency and an optional basis, then calls getDaysInPeriod. ACCRINT also
 * calls getDaysInPeriod to size each accrual period. Only basis 1 uses the actual distance between
 * the previous and next coupon dates; the other bases use a fixed fraction of a 365-day or 360-day
 * year.
 */
package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class COUPDAYS extends CalcFunction {

    public COUPDAYS() {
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
            // Invalid frequency, basis or date order is caught inside COUPPCD.getPrevCouponDate,
            // which both coupon lookups call, and surfaces here as an ErrorValue.
            double daysInPeriod = getDaysInPeriod(context.getBook().isDate1904(), settlement, maturity, frequency, basis);
            return new Double(daysInPeriod);
        } catch (FunctionException e) {
            return new ErrorValue(e.getErrorCode());
        }
    }

    public static double getDaysInPeriod(boolean nYearSystem, double settlement, double maturity, int frequency, int basis)
            throws FunctionException {

        // C_c = COUPNCD - COUPPCD
        double coupncd = COUPNCD.getNextCouponDate(nYearSystem, settlement, maturity, frequency, basis);
        double couppcd = COUPPCD.getPrevCouponDate(nYearSystem, settlement, maturity, frequency, basis);

        switch (basis) {
        case 1:
            return coupncd - couppcd;
        case 3:
            // Example: frequency 4 gives 91.25 under basis 3, and frequency 2 gives 180 under
            // bases 0, 2 and 4.
            return 365.0 / frequency;
        default:
            return 360.0 / frequency;
        }
    }
}
