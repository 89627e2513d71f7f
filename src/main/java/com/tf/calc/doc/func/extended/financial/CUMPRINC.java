package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.financial.PPMT;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * Returns the cumulative principal paid on a loan between a start period and an end period.
 * 
 */
public class CUMPRINC extends CalcFunction {


    /**
     * Creates a new instance of CUMPRINC
     */
    public CUMPRINC() {
        super();
        
        setArgumentKind((byte) 64);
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
        // Arguments come in the order rate, nper, pv, start period, end period, type, and the
        // counts and type are converted with toInt before validation.
        double rate = ((Double) args[0]).doubleValue();
        int nper = toInt((Number) args[1]);
        double pv = ((Number) args[2]).doubleValue();
        
        int startPeriod = toInt((Number) args[3]);
        int endPeriod = toInt((Number) args[4]);
        
        int type = toInt((Number) args[5]);
        
        // Any validation failure from cumulativePrincipal is returned as an ErrorValue in the cell
        // instead of propagating.
        try {
            return new Double(cumulativePrincipal(rate, nper, pv, startPeriod, endPeriod, type));
        } catch (FunctionException e) {
            return new ErrorValue(e.getErrorCode());
        }
        
    }
    
    
    /**
     * Calculation of cumulative principal
     */
    public static double cumulativePrincipal(
            double rate,
            int nper,
            double pv,
            int startPeriod,
            int endPeriod,
            int type)
    throws FunctionException {
        
        // Rate, term and present value must all be strictly positive, so every PPMT call below
        // gets a positive rate.
        if((rate <= 0) || (nper <= 0) || (pv <= 0)) {
            //      #NUM! - Rate <= 0, nper <= 0, or pv <= 0.
            throw new FunctionException((byte) 5);
        }
        
        // Periods are 1-based and the range is inclusive; startPeriod equal to endPeriod is
        // allowed and yields a single period's principal.
        if((startPeriod < 1) || (endPeriod < 1) || (startPeriod > endPeriod)) {
            //      #NUM! - Start period and end period < 1, or start_period > end_period
            throw new FunctionException((byte) 5);
        }
        
        if((type != 0) && (type != 1)) {
            //      #NUM! - type is not 0 or 1
            throw new FunctionException((byte) 5);
        }
        
        double result = 0.0;
        
        // Sums the principal part of each payment with future value fixed at 0 and the same type
        // every time; e.g. periods 13 to 24 add twelve PPMT results.
        for(int per = startPeriod; per <= endPeriod; per++) {
            result += PPMT.principalPayment(rate, per, nper, pv, 0, type);
        }
        
        return result;
        
    }


}
