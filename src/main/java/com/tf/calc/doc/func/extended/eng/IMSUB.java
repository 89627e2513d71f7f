/*
 * Subtracts one complex number given as text from another: evaluate passes both arguments to
 * subtract, which parses the first into a Comp, subtracts the parsed second from it in place and
 * formats the result. A FunctionException becomes an ErrorValue with its code.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * The IMSUB function returns the difference between two complex numbers in x + yi or x + yj text format.
 */
public class IMSUB extends CalcFunction{
    public IMSUB() {
        setArgumentKind( (byte)18);
        setCategory( (byte)1);
    }

    public int [] getParamTypes(){return (new int[] {3, 3});}

    public int getReturnType(){return 3;}

    public boolean isVolatile(){return false;}

    protected final Object evaluate(Sheet context, Object params[], int row, int col, int sheet) {
        try {
        	return subtract((String)params[0], (String)params[1]);
        } catch(FunctionException e) {
            return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
        }
    }

    /**
     * Synchronized on the IMSUB class, so concurrent calls are serialized.
     */
    public static final synchronized String subtract(String number1, String number2) throws FunctionException {
        try {
        	Comp temp = Comp.parse(number1);
            temp.subtract(Comp.parse(number2));
            return temp.format();
        } catch(FunctionException e) {
            throw e;
        }
    }
}
