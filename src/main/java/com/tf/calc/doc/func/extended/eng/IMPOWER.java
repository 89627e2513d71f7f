/*
 * Raises a complex number given as text to a numeric power: evaluate passes the text and the
 * second argument to power, which parses the text into a Comp, calls pow on it and formats the
 * result, and a FunctionException becomes an ErrorValue.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * The IMPOWER function returns a complex number in x + yi or x + yj text format raised to a power.
 */
public class IMPOWER extends CalcFunction{
	
    public IMPOWER() {
        setArgumentKind( (byte)24);
        setCategory( (byte)1);
    }

    public int [] getParamTypes(){return (new int[] {3, 3});}

    public int getReturnType(){return 3;}

    public boolean isVolatile(){return false;}

    protected final Object evaluate(Sheet context, Object params[], int row, int col, int sheet) {
        try {
        	// The exponent arrives as a Number and is widened with doubleValue, so a non-integer
        	// exponent such as 0.5 reaches pow unchanged.
        	return power((String)params[0], ((Number)params[1]).doubleValue());
        } catch(FunctionException e) {
            return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
        }
    }

    public static final String power(String number, double power) throws FunctionException{
        try {
        	Comp temp = Comp.parse(number);
        	temp.pow(power);
        	return temp.format();
        } catch(FunctionException e) {
            throw e;
        }
    }
}
