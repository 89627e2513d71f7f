/*
 * Converts a binary digit string to hexadecimal text in two steps, RadixConverter.fromBinary
 * followed by RadixConverter.toHex. An optional second argument, converted with toInt, goes to the
 * toHex overload that takes it. When that argument is absent or null, the one-argument toHex is
 * used. Errors from either step come back as an ErrorValue.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * Converts a binary number into a hexadecimal number.
 */
public class BIN2HEX extends CalcFunction {

    /**
     * Creates a new instance.
     */

    public BIN2HEX() {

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
            if (args.length == 2) {
                // A second argument slot holding null is treated like an omitted argument, so both
                // paths call toHex without it.
                if (args[1] == null) {
                    return RadixConverter.toHex(RadixConverter.fromBinary(s));
                } else {
                    int i = toInt((Number) args[1]);
                    return RadixConverter.toHex(RadixConverter.fromBinary(s), i);
                }
            } else {
                return RadixConverter.toHex(RadixConverter.fromBinary(s));
            }
        } catch (FunctionException e) {
            return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
        }
    }
}
