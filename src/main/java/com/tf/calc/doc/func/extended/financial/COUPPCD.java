/*
 * Finds the coupon date on or before settlement, given maturity and the number of coupons per
 * year. getPrevCouponDate checks the frequency, the basis and the date order, and floors both
 * dates. It starts from maturity's month and day in the settlement year and moves forward by a
 * whole number of periods. It then steps back one period at a time until the date is not after
 * settlement, keeping maturity's day or forcing month ends when maturity is a month end. COUPNCD,
 * COUPDAYS, COUPDAYBS, COUPNUM and ACCRINT build on this method and on getDaysInMonth.
 */
package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.format.DateUtil;
import com.tf.cvcalc.base.format.InvalidDateException;
import com.tf.cvcalc.base.formula.ErrorValue;

import java.util.GregorianCalendar;

public class COUPPCD extends CalcFunction {
    
    /**
     * Month lengths indexed by month number 1 to 12, with slot 0 unused; February's 28 is raised
     * for leap years in getDaysInMonth.
     */
    private static final int[] DAYSPERMONTH = new int[] { 0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

    public COUPPCD() {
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
                
        double settleDate = (Double)args[0];
        double maturityDate = (Double)args[1];
        int freq = toInt((Number) args[2]);
        
        int basis=0;
        if(args.length==4)
            basis = toInt((Number) args[3]);
        
        try {
            double couppcd = getPrevCouponDate(context.getBook().isDate1904(), settleDate, maturityDate, freq,basis);
            return new Double(couppcd);
        } catch (FunctionException e){
            return new ErrorValue(e.getErrorCode());
        }
    }
    
    public static double getPrevCouponDate(boolean nYearSystem, double settlement, double maturity, int frequency, int basis)
        throws FunctionException {
        
        try {
            
            // Pruefung Frequency und Basis
            if (frequency != 1 && frequency != 2 && frequency != 4) {
                // Each check here throws code 5, and evaluate returns it as an ErrorValue.
                throw new FunctionException((byte) 5);
            }
            
            if (basis < 0 || basis > 4) {
                throw new FunctionException((byte) 5);
            }
            
            // Pruefung "Settlement greater than Maturity"
            if (settlement >= maturity) {
                throw new FunctionException((byte) 5);
            }            
            
            // Flooring removes any time of day so that dates compare and convert as whole days.
            settlement = Math.floor(settlement);
            maturity = Math.floor(maturity);
            
            GregorianCalendar gc = new GregorianCalendar();
            
            int[] da = DateUtil.toDateParts(nYearSystem, settlement); // yyyy mm dd
            int[] dm = DateUtil.toDateParts(nYearSystem, maturity);
            // coupon date in the settlement year, on the month and day of the maturity
            double coupDate = DateUtil.toSerial(nYearSystem, da[1], dm[2], dm[3]);
            int[] coupDateVec = DateUtil.toDateParts(nYearSystem, coupDate);// yyyy mm dd

            //  the same date one year earlier is computed but not used
            if (coupDate > settlement)
                DateUtil.toSerial(nYearSystem, da[1] - 1, dm[2], dm[3]);

            // number of coupon periods between the coupon date and the settlement date
            int coupNum = (da[2] - coupDateVec[2] + (da[1] - coupDateVec[1])) * frequency / 12;

            int totalMonths = (12 / frequency) * coupNum;
            coupDateVec[2] += totalMonths;
            // A month past 12 wraps into the following year.
            if (coupDateVec[2] > 12) {
                coupDateVec[1]++;
                coupDateVec[2] -= 12;
            }

            // when the maturity falls on the last day of its month, every coupon
            // date is the last day of its month as well.
            int daysInMonth = COUPPCD.getDaysInMonth(gc, dm[1], dm[2]);
            
            // step back one coupon period until the date is not after the settlement
            while (true) {
                int daysInCurMonth = COUPPCD.getDaysInMonth(gc, coupDateVec[1], coupDateVec[2]);
                // Example: a maturity of 30 June makes a December candidate 31 December; a day too
                // large for a short month is cut to that month's last day.
                if (dm[3] == daysInMonth || coupDateVec[3] > daysInCurMonth) {
                    coupDateVec[3] = daysInCurMonth;
                }

                // While the candidate is after settlement, it moves back 12 / frequency months
                // with a year wrap, and the day is reset to maturity's day. The reset keeps a day
                // cut down in February from carrying into later months.
                if (settlement < DateUtil.toSerial(nYearSystem, coupDateVec[1], coupDateVec[2], coupDateVec[3])) {
                    coupDateVec[2] -= (12 / frequency);
                    if (coupDateVec[2] < 1) {
                        coupDateVec[1]--;
                        coupDateVec[2] += 12;
                    }
                    coupDateVec[3] = dm[3];
                } else {
                    // A candidate equal to settlement ends the loop, so a settlement that falls on
                    // a coupon date is returned as its own previous coupon date.
                    coupDate = DateUtil.toSerial(nYearSystem, coupDateVec[1], coupDateVec[2], coupDateVec[3]);
                    break;
                }
            }
            
            return coupDate;
            
        } catch (InvalidDateException e) {
            throw new FunctionException((byte) 5);
        }
    }
    
    /**
     * Expects month 1 to 12; the calendar is consulted only for its leap year test, so February
     * 2024 gives 29.
     */
    public static int getDaysInMonth(GregorianCalendar gc, int year, int month)
    {
      if ((month == 2) && gc.isLeapYear(year))
        return DAYSPERMONTH[month] + 1;
      return DAYSPERMONTH[month];
    }
    
}
