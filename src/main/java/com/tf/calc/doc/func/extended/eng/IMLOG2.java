/*
 * Computes the base-2 logarithm of a complex number given as text: evaluate delegates to log2,
 * which parses the text into a Comp, calls log2 on it and formats that same object. evaluate does
 * not let a FunctionException escape; it returns an ErrorValue with the exception's error code
 * instead.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * The IMLOG2 function returns the base-2 logarithm of a complex number in x + yi or x + yj text format.
 */
public class IMLOG2 extends CalcFunction{
    public IMLOG2() {
        setArgumentKind( (byte)11);
        setCategory( (byte)1);
    }

    public int [] getParamTypes(){return (new int[] {3});}

    public int getReturnType(){return 3;}

    public boolean isVolatile(){return false;}

    protected final Object evaluate(Sheet context, Object params[], int row, int col, int sheet) {
        try {
        	return log2((String)params[0]);
        } catch(FunctionException e) {
            return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
        }
    }

    public static final String log2(String number) throws FunctionException{
        try {
        	Comp temp = Comp.parse(number);
        	temp.log2();
        	return temp.format();
        } catch(FunctionException e) {
            throw e;
        }
    }
}
