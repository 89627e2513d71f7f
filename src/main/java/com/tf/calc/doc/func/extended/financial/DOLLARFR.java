package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * The DOLLARFR function converts a decimal dollar price into a dollar price expressed as an integer and a fraction. 
 */
public class DOLLARFR extends CalcFunction {


    /**
     * Creates a new instance of DOLLARFR
     */
    public DOLLARFR() {
        super();
        
        setArgumentKind((byte) 1);
        setCategory((byte) 1);
    }
    
    
    /**
     * @see com.tf.calc.doc.func.FormulaFunction#getArgTypes()
     */
    public int[] getParamTypes() {
        return new int[] {3, 3};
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
            double dollarPrice = ((Number)args[0]).doubleValue();
            // The int cast truncates the denominator, so 16.9 is used as 16.
            int fraction = (int) ((Number)args[1]).doubleValue();
            
            return new Double(dollarToFraction(dollarPrice, fraction));
        } catch (FunctionException e) {
            return new ErrorValue(e.getErrorCode());
        }
    }
    
    
    /**
     * Converts a decimal dollar price into a dollar price expressed as an integer and a fraction.
     * 
     * @param dollarPrice   incoming dollar-price
     * @param fraction  incoming fraction
     * @return the dollar value of bond scaled in accordance with described approach.
     */
    public static double dollarToFraction(double dollarPrice, int fraction) 
    throws FunctionException {
        // Zero is tested before the sign so it gives the divide-by-zero code rather than the #NUM!
        // code.
        if(fraction == 0) {
            // #DIV/0!
            throw new FunctionException((byte) 1);
        }
        
        if(fraction < 0) {
            // #NUM!
            throw new FunctionException((byte) 5);
        }
        
        // scale is length of denominator
        int scale = 0;
        // fraction is positive here, so the loop counts the decimal digits of fraction - 1, the
        // digits the denominator needs, e.g. 16 gives 2, 10 gives 1 and 1 gives 0.
        int frac = fraction - 1;
        
        while(frac > 0) {
            scale++;
            frac /= 10;
        }
        
        // The whole part is truncated toward zero, so negative prices mirror positive ones.
        double dollar = (dollarPrice < 0) ? Math.ceil(dollarPrice) : Math.floor(dollarPrice);
        
        // Inverse of DOLLARDE: the decimal part is multiplied by fraction and shifted scale digits
        // right, e.g. 1.125 with fraction 16 gives 1 + 0.125 * 16 / 100 = 1.02, read as 1 and
        // 02/16.
        return dollar + (dollarPrice - dollar) * fraction / Math.pow(10.0, scale);
    }


}
