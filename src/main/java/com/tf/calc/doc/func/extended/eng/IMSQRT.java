/*
 * Computes the complex square root of a complex number given as text: evaluate calls sqrt, which
 * parses the text into a Comp, applies sqrt and formats the result, and any FunctionException
 * becomes an ErrorValue.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * The IMSQRT function returns the square root of a complex number in x + yi or x + yj text format.
 */
public class IMSQRT extends CalcFunction{
    public IMSQRT() {
        setArgumentKind( (byte)11);
        setCategory( (byte)1);
    }

    public int [] getParamTypes(){return (new int[] {3});}

    public int getReturnType(){return 3;}

    public boolean isVolatile(){return false;}

    protected final Object evaluate(Sheet context, Object params[], int row, int col, int sheet) {
    	try {
        	return sqrt((String)params[0]);
        } catch(FunctionException e) {
            return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
        }
    }

    public static final synchronized String sqrt(String number) throws FunctionException{
    	try {
    		Comp temp = Comp.parse(number);
    		temp.sqrt();
    		return temp.format();
    	} catch(FunctionException e) {
    		throw e;
		} catch (Exception e) {
			throw new FunctionException((byte) 5);
		}
    }
}
