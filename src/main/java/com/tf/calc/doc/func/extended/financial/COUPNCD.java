/*
 * Finds the first coupon date after settlement for a bond with a given maturity and frequency.
 * getNextCouponDate asks COUPPCD for the previous coupon date and moves it forward by one period
 * of 12 / frequency months. It takes the day from maturity and applies the month-end rule, then
 * converts the parts back to a serial. ACCRINT, COUPDAYS and COUPDAYSNC call it as well as
 * evaluate here.
 */
package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.format.DateUtil;
import com.tf.cvcalc.base.format.InvalidDateException;
import com.tf.cvcalc.base.formula.ErrorValue;

import java.util.GregorianCalendar;

public class COUPNCD extends CalcFunction {

    public COUPNCD() {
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
        if (args.length == 4)
            basis = toInt((Number) args[3]);

        try {
            double coupncd = getNextCouponDate(context.getBook().isDate1904(), settlement, maturity, freq, basis);
            return new Double(coupncd);
        } catch (FunctionException e) {
            return new ErrorValue(e.getErrorCode());
        }
    }

    /*
     * returns the first coupon date after the settlement date.
     */
    public static double getNextCouponDate(boolean nYearSystem, double settlement, double maturity, int frequency, int basis)
            throws FunctionException {


        // The frequency, basis and date-order checks happen inside getPrevCouponDate, and its
        // FunctionException passes straight through.
        double couppcd = COUPPCD.getPrevCouponDate(nYearSystem, settlement, maturity, frequency, basis);

        try {
            // get date fields from double
            int[] prevDate = DateUtil.toDateParts(nYearSystem, couppcd);

            //
            // step to next date
            //
            int totalMonths = (12 / frequency);
            // Example: quarterly adds 3 months, so month 11 becomes 14 and wraps to February of
            // the next year.
            prevDate[2] += totalMonths;
            if (prevDate[2] > 12) {
                prevDate[1]++;
                prevDate[2] -= 12;
            }

            int [] dma = DateUtil.toDateParts(nYearSystem, maturity);
            // set the day
            prevDate[3] = dma[3];
            GregorianCalendar gc = new GregorianCalendar();
            // The GregorianCalendar is used only for its leap year test.
            int daysInMonth1 = COUPPCD.getDaysInMonth(gc, dma[1], dma[2]);

            //  When the maturity falls on the last day of its month, the coupon
            //  date is the last day of its month as well.
            int daysInMonth2 = COUPPCD.getDaysInMonth(gc, prevDate[1], prevDate[2]);
            // Example: maturity 28 Feb 2027 is a month end, so a previous coupon of 28 Feb 2026
            // with frequency 2 gives 31 Aug 2026, not the 28th. A day too large for the target
            // month is also cut to that month's last day.
            if (dma[3] == daysInMonth1 || prevDate[3] > daysInMonth2) {
                prevDate[3] = daysInMonth2;
            }
            return DateUtil.toSerial(nYearSystem, prevDate[1], prevDate[2], prevDate[3]);
        } catch (InvalidDateException e) {
            throw new FunctionException((byte) 5);
        }
    }

}
