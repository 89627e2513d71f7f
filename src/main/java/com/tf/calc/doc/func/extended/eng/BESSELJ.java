/*
 * Exposes the Bessel function Jn(x) as a two-argument sheet function that hands x and the
 * toInt-converted order to Bessel.besselJ. A negative order throws error 5 inside besselJ, and a
 * NaN or infinite result is mapped to the same code here. Each FunctionException is returned as an
 * ErrorValue.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * Returns the Bessel function Jn(x).
 */
public class BESSELJ extends CalcFunction {

    private static final double TOLERANCE = 0.0001;

    /**
     * Creates a new instance.
     */

    public BESSELJ() {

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

            // besselJ sums a power series while |x| is at most 30 and switches to a cosine
            // approximation beyond that, so x = 30 and x = 31 take different branches.
            double bess = Bessel.besselJ(((Number) args[0]).doubleValue(), toInt((Number) args[1]));
            if (Double.isNaN(bess) || Double.isInfinite(bess)) {

                throw new FunctionException((byte) 5);
            }
            return new Double(bess);

        } catch (FunctionException ex) {

            return new com.tf.cvcalc.base.formula.ErrorValue(ex.getErrorCode());
        }
    }
}
