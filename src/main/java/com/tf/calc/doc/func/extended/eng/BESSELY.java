/*
 * Exposes the Bessel function Yn(x) as a two-argument sheet function that passes x and the
 * toInt-converted order to Bessel.besselY. besselY starts from Y0 and Y1 and applies upward
 * recurrence for higher orders. NaN or infinite results become error 5, and every
 * FunctionException is returned as an ErrorValue.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * Returns the Bessel function Yn(x).
 */
public class BESSELY extends CalcFunction {

    private static final double TOLERANCE = 0.0001;
    private static final int MAX_ITERATIONS = 100;
    private static final double SMALL_TOLERANCE = 0.001;

    /**
     * Creates a new instance.
     */

    public BESSELY() {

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

            double bess = Bessel.besselY(((Number) args[0]).doubleValue(), toInt((Number) args[1]));
            // Below 8 the Y0 and Y1 approximations include log(x), so x = 0 or a negative x yields
            // an infinite or NaN value, and this check catches it.
            if (Double.isNaN(bess) || Double.isInfinite(bess)) {

                throw new FunctionException((byte) 5);
            }
            return new Double(bess);

        } catch (FunctionException ex) {

            return new com.tf.cvcalc.base.formula.ErrorValue(ex.getErrorCode());
        }
    }
}
