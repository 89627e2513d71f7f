/*
 * Computes the depreciation for one accounting period using a degressive method, with a
 * coefficient that depends on the asset's life. evaluate reads cost, purchase date, end of the
 * first period, salvage, period, rate and an optional basis. It passes them to calculateAmorDegrc
 * and turns a FunctionException into an ErrorValue. calculateAmorDegrc prorates period 0 by
 * YEARFRAC, then steps through the later periods, lowering the remaining value each time. It
 * returns 0 once that value would drop below salvage, and otherwise rounds the requested period's
 * amount to a whole number.
 */
package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.extended.date.YEARFRAC;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class AMORDEGRC extends CalcFunction {

    public AMORDEGRC() {
        super();
        setArgumentKind((byte) 62);
        setCategory((byte) 1);
    }

    @Override
    public int[] getParamTypes() {
        return new int[] { 3, 3, 3, 3, 3, 3, 3 };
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

        double cost = ((Number)args[0]).doubleValue();
        // Both dates are truncated to whole serial days before the year fraction is taken.
        int datePurchased = (int)((Number)args[1]).doubleValue();
        int firstPeriod = (int)((Number)args[2]).doubleValue();
        double salvage = ((Number)args[3]).doubleValue();
        int period = toInt((Number)args[4]);
        double rate = ((Number)args[5]).doubleValue();

        int basis = 0;
        if (args.length == 7) {
            basis = toInt((Number)args[6]);
        }

        try {
            return new Double(calculateAmorDegrc(context.getBook().isDate1904(), cost, datePurchased, firstPeriod, salvage, period, rate,
                    basis));
        } catch (FunctionException e) {
            return new ErrorValue(e.getErrorCode());
        }
    }

    public static double calculateAmorDegrc(boolean nYearSystem, double cost, int datePurchased, int firstPeriod, double salvage,
            int period, double rate, int basis) throws FunctionException {

        double depreciationAmountBeforeRounding, depreciationAmountPreviousPeriod = 0;
        // Rate above 0.20 gives 1.5, rate from 0.166666 to 0.20 gives 2.0, and a lower rate gives
        // 2.5; for example 0.15 gives 2.5.
        final double factor = (rate <= .20) ? (rate >= .166666 ? 2.0 : 2.5) : 1.5;
        // Life in whole periods is the truncated reciprocal of the rate, so 0.15 gives 6.
        final int asetLife = (int)(1 / rate);

        if (period < 0) {
            throw new FunctionException((byte) 5);
        }

        // Basis 2 is rejected along with any value outside 0 to 4.
        if ((basis != 0) && (basis != 1) && (basis != 3) && (basis != 4)) {
            throw new FunctionException((byte) 5);
        }

        if (datePurchased > firstPeriod) {
            throw new FunctionException((byte) 5);
        }

        double nUCFrac = cost;
        double nYearFrac = YEARFRAC.yearFraction(nYearSystem, false, datePurchased, firstPeriod, basis);

        // Example: cost 2400, rate 0.15, factor 2.5 and a year fraction of 0.5 give 450 for period
        // 0.
        depreciationAmountBeforeRounding = rate * nUCFrac * factor * nYearFrac;

        if (period == 0) {
            // Math.round yields a long, which is widened to the double result.
            return Math.round(depreciationAmountBeforeRounding);
        }

        // later periods continue from the unrounded amount
        depreciationAmountPreviousPeriod = depreciationAmountBeforeRounding;

        int i;
        for (i = 1; i <= period; i++) {
            // Test: is NBV-Value < Salvage
            if (nUCFrac - depreciationAmountPreviousPeriod < salvage) {
                return 0;
            }

            nUCFrac -= depreciationAmountPreviousPeriod;
            // Continuing the example, period 1 works from 2400 - 450 = 1950 and gives 0.15 * 1950
            // * 2.5 = 731.25.
            depreciationAmountBeforeRounding = rate * nUCFrac * factor;

            // Switch to Linear? (exception)
            if (i == asetLife - 1) {
                depreciationAmountBeforeRounding = (nUCFrac / 2);
            }

            depreciationAmountPreviousPeriod = depreciationAmountBeforeRounding;
        }
        // Only the requested period's amount is rounded; the amounts carried between periods stay
        // unrounded.
        return Math.round(depreciationAmountBeforeRounding);
    }
}
