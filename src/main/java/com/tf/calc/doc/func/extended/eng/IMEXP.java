/*
 * Computes the complex exponential of one complex-number text argument: evaluate calls exp, which
 * parses the text into a Comp, applies exp to that object and formats it back to text. Only
 * FunctionException is caught, and evaluate returns it as an ErrorValue with the same error code;
 * other exceptions propagate.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * The IMEXP function returns the exponential of a complex number in x + yi or x + yj text format.
 */
public class IMEXP extends CalcFunction{
    public IMEXP() {
        setArgumentKind( (byte)11);
        setCategory( (byte)1);
    }

    public int [] getParamTypes(){return (new int[] {3});}

    public int getReturnType(){return 3;}
    
    public boolean isVolatile(){return false;}

    protected final Object evaluate(Sheet context, Object params[], int row, int col, int sheet) {
        try {
        	return exp((String)params[0]);
        } catch(FunctionException e) {
            return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
        }
    }

    public static final String exp(String number) throws FunctionException{
        try {
    		Comp temp = Comp.parse(number);
	        temp.exp();
	        return temp.format();
        } catch(FunctionException e) {
            throw e;
        }
    }
}
