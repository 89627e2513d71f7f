/*
 * Computes straight-line depreciation for one accounting period. evaluate reads cost, purchase
 * date, end of the first period, salvage, period, rate and an optional basis, then calls
 * calculateAmorLinc and maps a FunctionException to an ErrorValue. Period 0 is cost * rate
 * prorated by YEARFRAC, and each following full period is cost * rate. The last period takes
 * whatever remains above salvage, and any period after it gives 0.
 */
package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.extended.date.YEARFRAC;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class AMORLINC extends CalcFunction {

    public AMORLINC() {
        super();
        setArgumentKind((byte) 62);
        setCategory((byte) 1);
    }

    @Override
    public int[] getParamTypes() {
        return new int[] { 3, 3, 3, 3, 3, 3, 3};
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
        double datePurchased = ((Number)args[1]).doubleValue();
        double firstPeriod = ((Number)args[2]).doubleValue();
        double salvage = ((Number)args[3]).doubleValue();
        int period = toInt((Number)args[4]);
        double rate = ((Number)args[5]).doubleValue();

        int basis = 0;
        if (args.length == 7) {
            basis = toInt((Number)args[6]);
        }

        try {
            return new Double(calculateAmorLinc(context.getBook().isDate1904(), cost, datePurchased, firstPeriod, salvage, period, rate,
                    basis));
        } catch (FunctionException e) {
            return new ErrorValue(e.getErrorCode());
        }
    }

    public static double calculateAmorLinc(boolean nYearSystem, double cost, double datePurchased, double firstPeriod,
            double salvage, int period, double rate, int basis) throws FunctionException {

        double depreciationAmount_first, depreciationAmount_nonfirst;

        if (period < 0) {
            throw new FunctionException((byte) 5);
        }

        // A purchase date after the end of the first period is rejected with code 5, as is a
        // negative period.
        if (datePurchased > firstPeriod) {
            throw new FunctionException((byte) 5);
        }


        double yearFrac = YEARFRAC.yearFraction(nYearSystem, false, datePurchased, firstPeriod, basis);
        // Period 0 is prorated by the fraction of a year from purchase to the end of the first
        // period, counted under the basis.
        depreciationAmount_first = cost * rate * yearFrac;

        // Every full period has the same amount, 2400 * 0.15 = 360 in the example below.
        depreciationAmount_nonfirst = cost * rate;
        // The last period: it follows period 0 and the whole periods that keep the book value at or
        // above salvage, so cost 2400, salvage 300, rate 0.15 and 131.8 in period 0 give a life of 6.
        final int asetLife = (int) Math.floor((cost - salvage - depreciationAmount_first) / depreciationAmount_nonfirst) + 1;


        if (period == 0) {
            return depreciationAmount_first;
        } else if (period >= 1 && period <= asetLife - 1) {
            return depreciationAmount_nonfirst;
        } else if (period == asetLife) {

           // In the example with a life of 6 this is 2400 - (131.8 + 5 * 360 + 300) = 168.2.
           double depreciationAmount_last =
                   cost - (depreciationAmount_first + (period- 1) * depreciationAmount_nonfirst + salvage);
           return depreciationAmount_last;
        }

        // Periods after the last give 0; the float literal is widened to the double result.
        return 0.0f;
    }
}
