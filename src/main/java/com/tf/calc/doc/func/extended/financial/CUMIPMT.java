/*
 * Sums the interest part of a loan's payments over a range of periods. evaluate reads rate, number
 * of periods, present value, first and last period and payment timing, then calls
 * calculateCumulativeInterest and maps a FunctionException to an ErrorValue.
 * calculateCumulativeInterest checks its inputs and adds IPMT.calculateInterestPayment for each
 * period from start to end.
 */
package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.financial.IPMT;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class CUMIPMT extends CalcFunction {

    public CUMIPMT() {
        super();
        setArgumentKind((byte) 64);
        setCategory((byte) 1);
    }

    @Override
    public int[] getParamTypes() {
        return new int[] { 3, 3, 3, 3, 3, 3};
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

        // =CUMIPMT(3%/12;360;200000;1;12;0)

        double rate = (Double) args[0];
        int nper = toInt((Number) args[1]);
        double pv = ((Number) args[2]).doubleValue();
        int start = toInt((Number) args[3]);
        int end = toInt((Number) args[4]);
        int type = toInt((Number) args[5]);

        try {
            return new Double(calculateCumulativeInterest(rate, nper, pv, start, end, type));
        } catch (FunctionException e) {
            return new ErrorValue(e.getErrorCode());
        }
    }

    public static double calculateCumulativeInterest(double rate, int nper, double pv, int start, int end, int type)
            throws FunctionException {

        // error handling
        if (rate <= 0 || nper <= 0 || pv <= 0) {
            // Rate, period count and present value must all be positive, or code 5 is thrown.
            throw new FunctionException((byte) 5);
        }
        // The range must start at 1 or later and must not run backwards; start equal to end sums a
        // single period.
        if (start < 1 || end < 1 || start > end) {
            throw new FunctionException((byte) 5);
        }
        // Type 0 means payment at the end of each period and 1 at the start; any other value gives
        // code 5.
        if (type != 0 && type != 1) {
            throw new FunctionException((byte) 5);
        }

        double interest = 0.0;

        // sum of the interest payments from start to end
        for (int per = start; per <= end; per++)
        {
            // Each period's interest is taken from IPMT with a future value of 0, so the loan is
            // treated as fully repaid after nper periods.
            interest += IPMT.calculateInterestPayment(rate, per, nper, pv, 0, type);
        }

        return interest;
    }
}
