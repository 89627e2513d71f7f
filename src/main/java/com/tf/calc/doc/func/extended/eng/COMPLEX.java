/*
 * Builds complex-number text from a real part, an imaginary part and an optional suffix that
 * defaults to "i". toComplexString checks the suffix and passes both parts to Comp.format with a
 * flag chosen by it. An unsupported suffix raises error 2, which evaluate returns as an
 * ErrorValue.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/** 
 * Converts real and imaginary coefficients into a complex number.
 */
public class COMPLEX extends CalcFunction {

    public COMPLEX() {

        super();
        resultType = TYPE_STRING;
        setArgumentKind((byte) 0x34);
        setCategory((byte) 1);
    }

    @Override
    public int[] getParamTypes() {

        return new int[] { 3, 3, 3 };
    }

    @Override
    public int getReturnType() {

        return 3;
    }

    @Override
	public boolean isVolatile() {

        return false;
    }

    @Override
    protected final Object evaluate(Sheet sheet, Object[] args, int row, int col, int sheetIndex) {

        try {

            double c;
            double i;

            c = ((Number) args[0]).doubleValue();
            i = ((Number) args[1]).doubleValue();

            String s = "i";
            // The suffix is read only when a third argument exists and is not null; otherwise "i"
            // applies.
            if (args.length == 3 && args[2] != null) {
                s = (String) args[2];
            }

            return toComplexString(c, i, s);

        } catch (FunctionException e) {
            return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
        }
    }

    public static final String toComplexString(double c, double i, String s) throws FunctionException {
        try {
            boolean pureImaginary;
            // An empty suffix counts the same as "i". Only "j" sets the flag false, and any other
            // text, such as "k" or "I", is rejected.
            if (s.equals("") || s.equals("i"))
                pureImaginary = true;
            else if (s.equals("j"))
                pureImaginary = false;
            else
                throw new FunctionException((byte) 2);
            return Comp.format(c, i, pureImaginary);
        } catch (FunctionException e) {
            throw e;
        }
    }
}
