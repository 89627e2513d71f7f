/*
 * Adds a list of complex numbers given as text: evaluate passes the argument array to sum, which
 * parses the first element into a Comp, adds each later non-empty element to it in order and
 * formats the total. A FunctionException becomes an ErrorValue.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * The IMSUM function returns the sum of complex numbers in x + yi or x + yj text format.
 */
public class IMSUM extends CalcFunction{
    public IMSUM() {
        argumentHint = "";

        setArgumentKind((byte) 17);
    }

    public int [] getParamTypes() {
        return new int[] {6};
    }

    public int getReturnType() {
        return 3;
    }
    
    public boolean isVolatile(){return false;}

    protected final Object evaluate(Sheet context, Object[] args, int fRow, int fCol, int sheetIndex) {
    	try {
			return sum((String[]) args[0]);
		} catch (FunctionException e) {
    		return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
		}
    }

	public static final String sum(String[] numbers) throws FunctionException {
		try {
			// Element 0 is parsed unconditionally, so the array needs at least one entry; {"1+i",
			// "", "2"} adds 1+i and 2, giving 3+i before formatting.
			Comp number=Comp.parse(numbers[0]);
			for(int i=1;i<numbers.length;i++){
				// empty arguments are skipped
				if(!(numbers[i].equals("")))
					number.add(Comp.parse(numbers[i]));
			}
			return number.format();
		} catch (FunctionException e) {
			throw e;
		}
	}	
}
