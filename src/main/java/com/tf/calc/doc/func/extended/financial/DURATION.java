/*
 * Computes the Macauley duration of a coupon bond per 100 of face value. evaluate reads up to six
 * arguments, with basis defaulting to 0, gets the workbook's date-system flag and calls duration,
 * turning a FunctionException into an ErrorValue. duration validates its inputs and floors the
 * dates to whole days. It then asks COUPDAYSNC, COUPDAYS and COUPNUM for the days to the next
 * coupon, the period length and the coupon count. Finally it divides the time-weighted present
 * value of the cash flows by their plain present value and turns periods into years.
 */
package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * Returns the Macauley duration, which is defined as the weighted average of
 * the present value of the cash flows, for an assumed par value of $100.
 * 
 */
public class DURATION extends CalcFunction {


    /**
     * Creates a new instance of DURATION
     */
    public DURATION() {
        super();
        
        setArgumentKind((byte) 53);
        setCategory((byte) 1);
    }
    
    
    /**
     * @see com.tf.calc.doc.func.FormulaFunction#getArgTypes()
     */
    public int[] getParamTypes() {
        return new int[] {3, 3, 3, 3, 3, 3};
    }
    
    
    /**
     * @see com.tf.calc.doc.func.FormulaFunction#getReturnType()
     */
    public int getReturnType() {
        return 3;
    }
    
    
    /**
     * @see com.tf.calc.doc.func.FormulaFunction#isVolatile()
     */
    public boolean isVolatile() {
        return false;
    }
    
    
    /**
     * @see com.tf.calc.doc.func.FormulaFunction#evaluate(com.tf.calc.doc.Book, java.lang.Object[], int,
     *         int, int)
     */
    protected final Object evaluate(Sheet sheet, Object[] args, int currentRow, int currentCol, int sheetIndex) {
        double settlement = ((Number) args[0]).doubleValue();
        double maturity = ((Number) args[1]).doubleValue();
        double coupon = ((Number) args[2]).doubleValue();
        double yld = ((Number) args[3]).doubleValue();
        
        int frequency = toInt((Number) args[4]);
        
        int basis = 0;
        
        if(args.length == 6) {
            basis = toInt((Number) args[5]);
        }
        
        try {
            // check the date system
            boolean dateSystem = sheet.getBook().isDate1904(); 
            return new Double(duration(dateSystem, settlement, maturity, coupon, yld, frequency, basis));
        } catch (FunctionException e) {
            return new ErrorValue(e.getErrorCode());
        }
        
    }
    
    
    /**
     * Calculation of the Macauley duration.
     * 
     * @return the Macauley duration
     */
    public static double duration(boolean dateSystem, double settlement, double maturity, double coupon, double yld, int frequency, int basis)
    throws FunctionException {
        // All checks run on the unfloored values, so settlement 100.3 and maturity 100.7 pass the
        // last check but floor to the same day.
        if((coupon < 0.0) || (yld < 0.0)) {
            //      #NUM! - Coupon < 0 or yld < 0.
            throw new FunctionException((byte) 5);
        }
        
        if((frequency != 1) && (frequency != 2) && (frequency != 4)) {
            //      #NUM! - The frequency is not 1, 2 or 4
            throw new FunctionException((byte) 5);
        }
        
        if((basis < 0) || (basis > 4)) {
            //      #NUM! - Basis < 0 or basis > 4
            throw new FunctionException((byte) 5);
        }
        
        if(settlement >= maturity) {
            //      #NUM! - Settlement >= maturity
            throw new FunctionException((byte) 5);
        }
        
        // Flooring gives the coupon helpers whole-day serial numbers.
        settlement = Math.floor(settlement);
        maturity = Math.floor(maturity);
        
        double e = COUPDAYSNC.getDaysToSettlement(dateSystem, settlement, maturity, frequency, basis);
        double n = COUPDAYS.getDaysInPeriod(dateSystem, settlement, maturity, frequency, basis);
        double c = COUPNUM.getCouponCount(dateSystem, settlement, maturity, frequency, basis);
        
        // e / n is the fraction of the current period left until the next coupon, so cash flow k
        // arrives (k - 1) + e / n periods after settlement. part1 is the redemption of 100
        // weighted by its arrival time and discounted at yld / frequency per period.
        double part1 = ((c - 1 + e / n) * 100.0) / Math.pow(1.0 + yld / frequency, c - 1 + e / n);
        
        double part2 = 0.0;
        
        // Each coupon's discounted value is weighted by its arrival time; part4 below sums the
        // same values without the weight, and part3 is the discounted redemption.
        for(int k = 1; k <= c; k++) {
            part2 += (100 * coupon) / (frequency * Math.pow(1.0 + yld / frequency, (k - 1) + e / n)) * ((k - 1) + e / n);
        }
        
        double part3 = 100.0 / Math.pow(1.0 + yld / frequency, c - 1 + e / n);
        
        double part4 = 0.0;
        
        for(int k = 1; k <= c; k++) {
            part4 += (100.0 * coupon) /  (frequency * Math.pow(1.0 + yld / frequency, (k - 1) + e / n));
        }
        
        // The ratio is in coupon periods, so dividing by frequency gives years. Example: with one
        // coupon left, e / n = 0.5 and frequency 2, every flow arrives at 0.5 periods, so the
        // ratio is 0.5 and the result is 0.25.
        double result = ((part1 + part2) / (part3 + part4)) / frequency;
        
        return result;
    }


}
