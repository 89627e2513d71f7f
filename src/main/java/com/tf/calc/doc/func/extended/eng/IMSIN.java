/*
 * Computes the complex sine of one complex-number text argument: evaluate hands the text to sin,
 * which parses it into a Comp, applies sin and formats that object, and a FunctionException is
 * returned as an ErrorValue with its error code.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * The IMSIN function returns the sine of a complex number in x + yi or x + yj text format.
 */
public class IMSIN extends CalcFunction{
    public IMSIN() {
        setArgumentKind( (byte)11);
        setCategory( (byte)1);
    }

    public int [] getParamTypes(){return (new int[] {3});}

    public int getReturnType(){return 3;}

    public boolean isVolatile(){return false;}

    protected final Object evaluate(Sheet context, Object params[], int row, int col, int sheet) {
        try {
        	return sin((String)params[0]);
        } catch(FunctionException e) {
            return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
        }
    }

    /**
     * Declared synchronized, so calls lock the IMSIN class and run one at a time.
     */
    public static final synchronized String sin(String number) throws FunctionException {
    	try {
        	Comp temp = Comp.parse(number);
        	temp.sin();
        	return temp.format();
        } catch(FunctionException e) {
            throw e;
        }
    }
}
