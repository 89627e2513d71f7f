/*
 * Evaluates a spreadsheet function on one complex-number text argument: evaluate passes the
 * argument to the static conjugate method, which parses it with Comp.parse, applies conjugate to
 * that Comp and formats the same object back to text. A FunctionException thrown anywhere in that
 * chain is turned into an ErrorValue carrying its error code instead of propagating.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * The IMCONJUGATE function returns the complex conjugate of a complex number in x + yi or x + yj text format.
 */
public class IMCONJUGATE extends CalcFunction{
    public IMCONJUGATE() {
        setArgumentKind( (byte)11);
        setCategory( (byte)1);
    }

    public int [] getParamTypes(){return (new int[] {3});}

    public int getReturnType(){return 3;}
    
    public boolean isVolatile(){return false;}

    protected final Object evaluate(Sheet context, Object params[], int row, int col, int sheet) {
        try {
        	return conjugate((String)params[0]);
        } catch(FunctionException e) {
            return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
        }
    }

    public static final String conjugate(String number) throws FunctionException {
        try {
    		Comp temp = Comp.parse(number);
            temp.conjugate();
    		return temp.format();
        } catch(FunctionException e) {
            throw e;
        }
    }
}
