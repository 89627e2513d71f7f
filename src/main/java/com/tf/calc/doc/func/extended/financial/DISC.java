/*
 * Computes a security's discount rate as a formula function. evaluate unpacks the numeric
 * arguments, reads the workbook's 1904 date-system flag and passes both to discount. discount
 * rejects a non-positive price or redemption, then divides the redemption gain by the redemption
 * times the year fraction between settlement and maturity. Any FunctionException from discount or
 * the year-fraction call becomes an ErrorValue carrying its code.
 */
package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.extended.date.YEARFRAC;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * Returns the discount rate for a security.
 */
public class DISC extends CalcFunction {


    /**
     * Creates a new instance of DISC
     */
    public DISC() {
        super();
        
        setArgumentKind((byte) 27);
        setCategory((byte) 1);
    }
    
    
    /**
     * @see com.tf.calc.doc.func.FormulaFunction#getArgTypes()
     */
    public int[] getParamTypes() {
        return new int[] {3, 3, 3, 3, 3};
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
        try {
            double settlement = ((Number)args[0]).doubleValue();
            double maturity = ((Number)args[1]).doubleValue();
            double pr = ((Number)args[2]).doubleValue();
            double redemption = ((Number)args[3]).doubleValue();
            
            // Basis defaults to 0 when only four arguments are given; a fifth is truncated toward
            // zero by the int cast.
            int basis = 0;
            
            if (args.length == 5) {
                basis = (int) ((Number)args[4]).doubleValue();
            }
            
            // check the date system
            boolean dateSystem = sheet.getBook().isDate1904(); 
                    
            return new Double(discount(dateSystem, settlement, maturity, pr, redemption, basis));
        } catch (FunctionException e) {
            return new ErrorValue(e.getErrorCode());
        }
    }
    
    
    /**
     * Calculation of a discount rate for a security.
     * 
     * @return the discount.
     */
    public static double discount(boolean dateSystem, double settlement, double maturity, double pr, double redemption, int basis)
    throws FunctionException 
    {
        // Error code 5 is the one the other functions here mark as #NUM!.
        if((pr <= 0) || (redemption <= 0)) {
            throw new FunctionException((byte) 5);
        }
        
        // Dates are floored so time-of-day parts are ignored. Any error from yearFraction
        // propagates to the caller. Example: redemption 100, pr 98 and a year fraction of 0.5 give
        // (100 - 98) / (100 * 0.5) = 0.04.
        double result = (redemption - pr) /  (redemption * YEARFRAC.yearFraction(dateSystem, true, Math.floor(settlement), Math.floor(maturity), basis));
        
        return result;
    }
    
    
}
