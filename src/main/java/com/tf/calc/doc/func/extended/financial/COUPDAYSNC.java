/*
 * Counts the days from settlement up to the next coupon date. evaluate reads settlement, maturity,
 * frequency and an optional basis, calls getDaysToSettlement and maps a FunctionException to an
 * ErrorValue. getDaysToSettlement checks that frequency is 1, 2 or 4, that basis is 0 to 4 and
 * that settlement is before maturity. It then drops fractional days, gets the next coupon date
 * from COUPNCD.getNextCouponDate and counts the days with the standard financial
 * DateUtil.getDaysBetween under the basis.
 */
package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.financial.DateUtil;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class COUPDAYSNC extends CalcFunction {

    public COUPDAYSNC() {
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
        // Basis is taken only from a fourth argument; otherwise it stays 0.
        if (args.length == 4)
            basis = toInt((Number) args[3]);

        try {
            return new Double(getDaysToSettlement(context.getBook().isDate1904(), settlement, maturity, freq, basis));
        } catch (FunctionException e) {
            return new ErrorValue(e.getErrorCode());
        }
    }

    public static double getDaysToSettlement(boolean nYearSystem, double settlement, double maturity, int frequency, int basis)
            throws FunctionException {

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
            // Equal dates also fail, so the next coupon date is always searched strictly before
            // maturity.
            throw new FunctionException((byte) 5);
        }

            /*
             * COUPDAYSNC = coupncd - settlement
             */
        settlement = Math.floor(settlement);

        // Maturity is floored as well so that its day of month, which fixes the coupon day, is a
        // whole date.
        double coupncd = COUPNCD.getNextCouponDate(nYearSystem, settlement, Math.floor(maturity), frequency, basis);
        // Settlement comes first so the count runs forward to the later coupon date.
        return DateUtil.getDaysBetween(nYearSystem, settlement, coupncd, basis);
    }
}
