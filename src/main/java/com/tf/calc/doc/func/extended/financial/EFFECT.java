package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * Returns the effective interest rate, given the nominal rate and the number
 * of compounding payments per year.
 */
public class EFFECT extends CalcFunction {


    /**
     * Creates a new instance of EFFECT
     */
    public EFFECT() {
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
        // Parsing is inside the try, so a validation failure always comes back as an ErrorValue.
        try {
            double rate = ((Number)args[0]).doubleValue();
            double npery = ((Number)args[1]).doubleValue();
            
            return new Double(effectiveRate(rate, npery));
        } catch (FunctionException e) {
            return new ErrorValue(e.getErrorCode());
        }
    }
    
    
    /**
     * Calculates of the effective interest rate, given the nominal rate and the number
     * of compounding payments per year.
     * 
     * @return  the effective interest rate
     */
    public static double effectiveRate(double rate, double npery)
    throws FunctionException {
        // The rate must be positive and there must be at least one compounding period per year.
        if((rate <= 0.0) || (npery < 1.0)) {
            // #NUM!
            throw new FunctionException((byte) 5);
        }
        
        // The cast truncates the period count, so 4.9 compounds 4 times.
        int inpery = (int) npery;
        
        // Computes (1 + rate / n)^n - 1; e.g. rate 0.0525 with n 4 gives 1.013125^4 - 1, about
        // 0.053543.
        return Math.pow(1.0 + rate / inpery, Math.floor(inpery)) - 1.0;
    }


}
