/*
 * Divides one complex-number text by another: evaluate passes both arguments to divide, which
 * parses the first into a Comp, divides it in place by the parsed second and formats the result.
 * Errors surface as FunctionException and are returned as an ErrorValue holding the same code.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * The IMDIV function returns the quotient of two complex numbers in x + yi or x + yj text format.
 */
public class IMDIV extends CalcFunction{
    public IMDIV() {
        setArgumentKind( (byte)18);
        setCategory( (byte)1);
    }

    public int [] getParamTypes(){return (new int[] {3, 3});}

    public int getReturnType(){return 3;}

    public boolean isVolatile(){return false;}

    protected final Object evaluate(Sheet context, Object params[], int row, int col, int sheet) {
        try {
        	return divide((String)params[0], (String)params[1]);
        } catch(FunctionException e) {
            return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
        }
    }

	public static final String divide(String number1, String number2) throws FunctionException{
		try {
			Comp temp = Comp.parse(number1);
			// The dividend is parsed first, so when both texts are invalid the error code comes
			// from number1.
			temp.divide(Comp.parse(number2));
			return temp.format();
		} catch(FunctionException e) {
			throw e;
		}
	}
}
