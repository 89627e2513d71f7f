/*
 * Multiplies a list of complex numbers given as text: evaluate passes the whole array to product,
 * which parses the first element, multiplies it in place by each later non-empty element in order
 * and formats the running product. A FunctionException becomes an ErrorValue.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * The IMPRODUCT function returns the product of complex numbers in x + yi or x + yj text format.
 */
public class IMPRODUCT extends CalcFunction{
    public IMPRODUCT() {
        argumentHint = "";
        
        setArgumentKind( (byte)17);
        setCategory( (byte)1);
    }

    public int [] getParamTypes(){return (new int[] { 6});}

    public int getReturnType(){return 3;}

    public boolean isVolatile(){return false;}

    protected final Object evaluate(Sheet context, Object params[], int row, int col, int sheet) {
        try {
        	return product((String[])params[0]);
        } catch(FunctionException e) {
            return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
        }
    }

    public static final synchronized String product(String[] numbers) throws FunctionException{
        try {
        	Comp temp = Comp.parse(numbers[0]);
        	// The first element is always parsed, so the array must hold at least one entry; empty
        	// strings after it are skipped, so {"1+i", "", "2"} multiplies only 1+i by 2.
        	for(int i=1; i<numbers.length; i++) {
				if(!(numbers[i].equals("")))
					temp.multiply(Comp.parse(numbers[i]));
			}
        	return temp.format();
        } catch(FunctionException e) {
            throw e;
        }
    }
}
