/*
 * Converts a binary digit string to octal text. RadixConverter.fromBinary produces a long, and
 * RadixConverter.toOctal formats it. The overload that takes the toInt-converted second argument
 * is used when that argument is given and not null. Any FunctionException from parsing or
 * formatting is returned as an ErrorValue.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * Converts a binary number into an octal number.
 */
public class BIN2OCT extends CalcFunction {

    /**
     * Creates a new instance.
     */

    public BIN2OCT() {

        super();
        resultType = TYPE_STRING;
        setArgumentKind((byte) 0x15);
        setCategory((byte) 1);
    }

    /**
     * {@inheritDoc} 
     */

    @Override
    public int[] getParamTypes() {

        return new int[] { 3, 3 };
    }

    /**
     * {@inheritDoc} 
     */

    @Override
    public int getReturnType() {

        return 3;
    }

    /**
     * {@inheritDoc} 
     */

    @Override
	public boolean isVolatile() {

        return false;
    }

    /**
     * {@inheritDoc} 
     */

    @Override
    protected final Object evaluate(Sheet sheet, Object[] args, int row, int col, int sheetIndex) {

        try {
            String s = (String) args[0];
            // The binary string is parsed once before branching, so an invalid input reports its
            // error whatever the second argument is.
            long l = RadixConverter.fromBinary(s);
            if (args.length == 2) {
                if (args[1] == null)
                    return RadixConverter.toOctal(l);
                else
                    return RadixConverter.toOctal(l, toInt((Number) args[1]));
            } else {
                return RadixConverter.toOctal(l);
            }
        } catch (FunctionException e) {
            return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
        }
    }
}
