/*
 * Exposes the modified Bessel function In(x) as a two-argument sheet function. The first argument
 * is x and the second, passed through toInt, is the order; both go to Bessel.besselI. NaN or
 * infinite results, and any FunctionException such as the one besselI raises for a negative order,
 * come back as ErrorValue objects rather than exceptions.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * Returns the modified Bessel function, which is equivalent to the Bessel function evaluated for
 * purely imaginary arguments.
 */
public class BESSELI extends CalcFunction {

    /**
     * Creates a new instance.
     */

    public BESSELI() {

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

            double bess = Bessel.besselI(((Number) args[0]).doubleValue(), toInt((Number) args[1]));
            // For |x| above 30 besselI uses exp(x), which overflows to infinity once x passes
            // about 709, so such inputs end as error 5 here.
            if (Double.isNaN(bess) || Double.isInfinite(bess)) {

                throw new FunctionException((byte) 5);
            }
            return new Double(bess);

        } catch (FunctionException ex) {

            return new com.tf.cvcalc.base.formula.ErrorValue(ex.getErrorCode());
        }
    }
}
