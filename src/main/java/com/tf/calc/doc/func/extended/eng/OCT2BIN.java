package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * The OCT2BIN function converts an octal number stored as text to a binary number stored as text that is limited to 10 characters.
 */
public class OCT2BIN extends CalcFunction{
			
    public OCT2BIN() {
        argumentHint = optionalArgumentHint;

        setArgumentKind((byte)21);
        setCategory((byte)1);
    }

    public int [] getParamTypes() {return new int[]{3, 3};}
    public int getReturnType(){return 3;}

    public boolean isVolatile(){return false;}
    
    protected final Object evaluate(Sheet context, Object args[], int fRow, int fCol, int sheetIndex) {
    	try {
    		// Ten-digit octal text starting with 7 is sign-extended, so "7777777000" gives -512.
    		long number = RadixConverter.fromOctal((String)args[0]);

    		// check the range of number (2's complement).
    		if (number < -512 || number > 511) {
    			// Outside -512..511 the value does not fit 10 binary digits as two's complement.
    			return new ErrorValue((byte) 5);
    		}

    		if (args.length == 2) {
    			// A null second argument means places was omitted, so the shortest form is used.
    			if (args[1] == null) {
    				return RadixConverter.toBinary(number);
    			} else {
					int places = toInt((Number) args[1]);
					return RadixConverter.toBinary(number, places);
    			}
    		} else {
				 return RadixConverter.toBinary(number);
    		}
    	} catch (FunctionException e) {
    		return new ErrorValue(e.getErrorCode());
    	}
    }
    
}
