package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * Returns the future value of an initial principal after applying a series
 * of compound interest rates.
 * 
 */
public class FVSCHEDULE extends CalcFunction {
    /**
     * Creates a new instance of FVSCHEDULE
     */
    public FVSCHEDULE() {
        super();

        setArgumentKind((byte) 54);
        setCategory((byte) 3);
    }

    /**
     * @see com.tf.calc.doc.func.FormulaFunction#getArgTypes()
     */
    public int[] getParamTypes() {
        return new int[] {3, 3};
    }

    /**
     * @see com.tf.calc.doc.func.FormulaFunction#getReturnType()
     */
    public int getReturnType() {
        return 3;
    }

    /**
     * @see com.tf.calc.doc.func.FormulaFunction#isVolatile()
     */
    public boolean isVolatile() {
        return false;
    }

    /**
     * @see com.tf.calc.doc.func.FormulaFunction#evaluate(com.tf.calc.doc.Book, java.lang.Object[],
     *      int, int, int)
     */
    protected final Object evaluate(Sheet sheet, Object[] args, int currentRow, int currentCol, int sheetIndex) {
        double principal = ((Number)args[0]).doubleValue();

        // args[1] must already be a double array, or the cast throws; nothing here raises a
        // FunctionException.
        double[] schedule = (double[]) args[1];

        return new Double(futureValueSchedule(principal, schedule));
    }

    /**
     * Applies each rate of the schedule to the principal in turn.
     * 
     * @param principal
     *            the initial value
     * @param schedule
     *            the interest rates to apply
     * @return the future value
     */
    public static double futureValueSchedule(double principal, double[] schedule) {

        // Each rate compounds on the running value, and an empty schedule returns the principal
        // unchanged. Example: 1 with {0.09, 0.11, 0.1} gives 1.09 * 1.11 * 1.1 = 1.33089.
        double result = principal;

        for(int i = 0; i < schedule.length; i++) {
            // A rate of -1 drives the value to 0, and it stays 0 for every later step.
            result = result + result * schedule[i];
        }

        return result;
    }
}
