/*
 * Computes the complex cosine of one complex-number text argument: evaluate hands the text to cos,
 * which parses it into a Comp, applies cos to that object and formats it, and a FunctionException
 * becomes an ErrorValue with the same error code.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * The IMCOS function returns the cosine of a complex number in x + yi or x + yj text format.
 */
public class IMCOS extends CalcFunction{
    public IMCOS() {
        setArgumentKind( (byte)11);
        setCategory( (byte)1);
    }

    public int [] getParamTypes(){return (new int[] {3});}

    public int getReturnType(){return 3;}

    public boolean isVolatile(){return false;}

    protected final Object evaluate(Sheet context, Object params[], int row, int col, int sheet) {
        try {
        	return cos((String)params[0]);
        } catch(FunctionException e) {
            return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
        }
    }

	/**
	 * Synchronized on the IMCOS class, so concurrent calls run one at a time.
	 */
	public static final synchronized String cos(String number) throws FunctionException {
		try {
			Comp temp = Comp.parse(number);
			temp.cos();
			return temp.format();
		} catch(FunctionException e) {
			throw e;
		}
	}
}
