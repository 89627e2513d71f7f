/*
 * Extracts the real coefficient of a complex number given as text: real parses the text into a
 * Comp and returns getReal as a double, and evaluate boxes that value in a Double instead of
 * returning text. A FunctionException is returned as an ErrorValue with its error code.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * The IMREAL function returns the real coefficient of a complex number in x + yi or x + yj text format.
 */
public class IMREAL extends CalcFunction{
    public IMREAL() {
        setArgumentKind( (byte)11);
        setCategory( (byte)1);
    }

    public int [] getParamTypes(){return (new int[] {3});}

    public int getReturnType(){return 3;}
    
    public boolean isVolatile(){return false;}

    protected final Object evaluate(Sheet context, Object params[], int row, int col, int sheet) {
        try {
        	String number = (String)params[0];
        	return new Double(real(number));
        } catch(FunctionException e) {
            return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
        }
    }

    public static final double real(String number) throws FunctionException{
        try {
    		Comp temp = Comp.parse(number);
    		return temp.getReal();
        } catch(FunctionException e) {
			throw e;
        }
    }
}
