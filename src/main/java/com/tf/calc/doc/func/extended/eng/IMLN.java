/*
 * Computes the complex natural logarithm of one complex-number text argument: evaluate calls ln,
 * which parses the text into a Comp, calls its log method and formats the result. The public
 * static ln can also be called directly and throws FunctionException, which evaluate converts into
 * an ErrorValue.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * The IMLN function returns the natural logarithm of a complex number in x + yi or x + yj text format.
 */
public class IMLN extends CalcFunction{
    public IMLN() {
        setArgumentKind( (byte)11);
        setCategory( (byte)1);
    }

    public int [] getParamTypes(){return (new int[] {3});}

    public int getReturnType(){return 3;}
   
    public boolean isVolatile(){return false;}

    protected final Object evaluate(Sheet context, Object params[], int row, int col, int sheet) {
        try {
        	return ln((String)params[0]);
        } catch(FunctionException e) {
            return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
        }
    }

    public static final String ln(String number) throws FunctionException {
    	try {
    		Comp temp = Comp.parse(number);
        	temp.log();
        	return temp.format();
        } catch(FunctionException e) {
            throw e;
        }
    }
}
