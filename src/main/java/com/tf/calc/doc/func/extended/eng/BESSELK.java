/*
 * Exposes the modified Bessel function Kn(x) as a two-argument sheet function. x and the
 * toInt-converted order go to Bessel.besselK, which builds higher orders by recurrence from K0 and
 * K1. NaN or infinite results become error 5 and, like any other FunctionException, are returned
 * as an ErrorValue.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * Returns the modified Bessel function Kn(x).
 */
public class BESSELK extends CalcFunction {

    /**
     * Creates a new instance.
     */

    public BESSELK() {

        super();
        setArgumentKind((byte) 0x1);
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

            double bess = Bessel.besselK(((Number) args[0]).doubleValue(), toInt((Number) args[1]));
            // For x at or below 2 the approximation takes log(x/2), so x = 0 or a negative x ends
            // up infinite or NaN, and both are reported as error 5.
            if (Double.isNaN(bess) || Double.isInfinite(bess)) {

                throw new FunctionException((byte) 5);
            }
            return new Double(bess);

        } catch (FunctionException ex) {

            return new com.tf.cvcalc.base.formula.ErrorValue(ex.getErrorCode());
        }
    }
}
