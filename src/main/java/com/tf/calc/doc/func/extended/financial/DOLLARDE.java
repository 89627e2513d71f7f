package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * The DOLLARDE function converts an amount of dollars expressed as an integer and a fraction into decimal format.
 */
public class DOLLARDE extends CalcFunction {


    /**
     * Creates a new instance of DOLLARDE
     */
    public DOLLARDE() {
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
            
            return new Double(dollarToDecimal(dollarPrice, fraction));
        } catch (FunctionException e) {
            return new ErrorValue(e.getErrorCode());
        }
    }
    
    
    /**
     * Converts an amount of dollars expressed as an integer and a fraction into decimal format.
     * 
     * @param dollarPrice   incoming dollar-price
     * @param fraction  incoming fraction
     * @return the dollar value of bond scaled in accordance with described approach.
     */
    public static double dollarToDecimal(double dollarPrice, int fraction)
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
        // scale counts the decimal digits of fraction - 1, the digits the denominator needs, e.g.
        // 16 gives 2, 10 gives 1 and 1 gives 0; the fractional part of the price is read as that
        // many digits.
        int frac = fraction - 1;
        
        while(frac != 0) {
            frac = frac /10;
            scale++;
        }
        
        // The whole part is truncated toward zero, so -1.02 splits into -1 and -0.02. Example: 1.02
        // with fraction 16 gives 1 + 0.02 * 100 / 16 = 1.125.
        double dollar = (dollarPrice < 0) ? Math.ceil(dollarPrice) : Math.floor(dollarPrice);
        
        return dollar + (dollarPrice - dollar) * Math.pow(10.0, scale) / fraction;
    }


}
