/*
 * Counts the days from the coupon date before settlement up to settlement. evaluate reads
 * settlement, maturity, frequency and an optional basis, then calls getDaysBeforeSettlement and
 * turns a FunctionException into an ErrorValue. getDaysBeforeSettlement checks the frequency, the
 * basis and the date order, drops fractional days, and finds the previous coupon date through
 * COUPPCD.getPrevCouponDate. It counts the days with the standard financial
 * DateUtil.getDaysBetween under the same basis.
 */
package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.financial.DateUtil;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class COUPDAYBS extends CalcFunction {

    public COUPDAYBS() {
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
        int freq = toInt((Number) args[2]);

        int basis = 0;
        // Basis is read only when exactly four arguments are given; otherwise it stays 0.
        if (args.length == 4)
            basis = toInt((Number) args[3]);

        try {
            // Validation failures and date conversion failures inside the helpers both come back
            // as FunctionException and are returned as ErrorValue.
            return new Double(getDaysBeforeSettlement(context.getBook().isDate1904(), settlement, maturity, freq, basis));
        } catch (FunctionException e) {
            return new ErrorValue(e.getErrorCode());
        }
    }

    public static double getDaysBeforeSettlement(boolean nYearSystem, double settlement, double maturity, int frequency,
            int basis) throws FunctionException {

        // Check frequency
        if (frequency != 1 && frequency != 2 && frequency != 4) {
            throw new FunctionException((byte) 5);
        }

        // Check basis
        if (basis < 0 || basis > 4) {
            throw new FunctionException((byte) 5);
        }

        // Check "Settlement greater than Maturity"
        if (settlement >= maturity) {
            // Equal settlement and maturity are rejected as well, so settlement is strictly before
            // maturity from here on.
            throw new FunctionException((byte) 5);
        }

        /*
         * COUPDAYBS = settlement - couppcd
         */
        settlement = Math.floor(settlement);
        // Settlement and maturity are floored so that the time of day cannot shift the coupon
        // search or the day count.
        double couppcd = COUPPCD.getPrevCouponDate(nYearSystem, settlement, Math.floor(maturity), frequency, basis);

        // Return
        return DateUtil.getDaysBetween(nYearSystem, couppcd, settlement, basis);
    }
}
