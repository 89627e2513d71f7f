/*
 * Converts a binary digit string to its numeric value by passing it to RadixConverter.fromBinary
 * and boxing the result as a Double. A FunctionException from the conversion is returned as an
 * ErrorValue.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * Converts a binary number into a decimal number.
 */
public class BIN2DEC extends CalcFunction {

    /**
     * Creates a new instance.
     */

    public BIN2DEC() {

        super();
        setArgumentKind((byte) 0xb);
        setCategory((byte) 1);
    }

    /**
     * {@inheritDoc} 
     */

    @Override
    public int[] getParamTypes() {

        return new int[] { 3 };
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
            // The single argument is cast to String, so the digits reach this method as text
            // rather than as a number.
            String s = (String) args[0];
            double d;
            d = RadixConverter.fromBinary(s);
            return new Double(d);
        } catch (FunctionException e) {
            return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
        }
    }
}
