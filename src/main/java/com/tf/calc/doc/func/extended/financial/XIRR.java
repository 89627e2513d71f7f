package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.financial.Bisect;
import com.tf.calc.doc.func.standard.financial.LinearFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

/**
 * An instance holds one set of cash flows and dates, so valueAt is a function of the rate alone
 * and Bisect can search for the rate where it is zero.
 */
public class XIRR extends CalcFunction implements LinearFunction {
    double[] cashFlows = null;
    double[] dates = null;
    double guess = 0.10; // The initial guess supplied by the user

    public XIRR() {
        setArgumentKind((byte)60);
        setCategory((byte) 1);
    }

    /**
     * 함수 인자의 타입을 반환합니다.
     */
	public int[] getParamTypes() {
        return new int[] { 3, 3, 3 };
    }

    /**
     * 인자 갯수를 반환합니다.
     */
    public int getReturnType() {
        return 3;
    }

    /**
     * 함수가 변동성이 있는지 반환합니다.
     */
    public boolean isVolatile() {
        return false;
    }

    /**
     * 함수를 계산합니다. 함수를 구현할때 이 메서드를 구현하시면 됩니다.
     * 
     * @param sheet 함수가 수행되는 시트
     * @param parameters 파마메터(인자)들
     * @return 함수를 수행한 결과 값
     */
	protected final Object evaluate(Sheet sheet,
			Object[] parameters, int row, int col, int sheetIndex) {
    
        // check whether the 'values' argument has at least one positive
        // and at least one negative value
        boolean haspos = false;
        boolean hasneg = false;
        // The scan stops as soon as both signs are seen. Zero flows count as neither sign.
        for (int i = 0; (!(haspos && hasneg)) && (i < ((double[]) parameters[0]).length); i++) {

        	if (((double[]) parameters[0])[i] < 0.0) {
            	// check for negative value
	            hasneg = true;
    	    } else if (((double[]) parameters[0])[i] > 0.0) {
        	    // check for positive value
        	    haspos = true;
        	}
        }

        // If every flow has the same sign, the sum in valueAt cannot reach zero, so there is no
        // rate to find.
        if (!(haspos && hasneg)) {
            return new ErrorValue((byte) 5);
        }

        // check that the 'dates' array is same size as the 'values' array
		if ( ((double[]) parameters[0]).length != ((double[]) parameters[1]).length) {
            return new ErrorValue((byte) 5);
		}

        // This local variable hides the field. It defaults to 0.1 when no third argument is given.
        double guess = 0.1;

		if (parameters.length == 3) {
            guess = ((Double)parameters[2]).doubleValue();
        }

        try {
			return new Double(computeXirr(((double[]) parameters[0]),
					((double[]) parameters[1]), guess));
        } catch (com.tf.calc.base.func.FunctionException e) {
			return new ErrorValue(e.getErrorCode());
        }
    }

    public double valueAt(double n) {

        double rtv = 0.0;
        // sum of [(x_i) / (1+n)^((d_i-d_0)/365)]
        for (int i = 0; i < cashFlows.length; i++) {
            // Each exponent is in 365-day years measured from dates[0], so the first date is the
            // reference whatever the order of the rest. Example: flows -1000 and 1100 at days 0
            // and 365 give 0 at a rate of 0.1.
            rtv += cashFlows[i] / Math.pow(1.0 + n, (dates[i] - dates[0]) / 365.0);
        }
        return rtv;
    }

    public void setCashFlows(double[] vals, double[] d, double n) {
        cashFlows = vals;
        dates = d;
        guess = n;
    }

	static public double computeXirr(double[] values, double[] d, double n)
			throws com.tf.calc.base.func.FunctionException {
        // A new instance is made on each call, so concurrent calls never share cash flows.
        XIRR xirr = new XIRR();
        xirr.setCashFlows(values, d, n);
        Bisect b = new Bisect(xirr);
        b.setInitialBracketRange(n);
        b.setMaximumIterations(100);
        b.setAccuracy(1.0e-8);
        // Only rates from -1 to 1 are searched.
        b.setMinimumXValue(-1.0);
        b.setMaximumXValue(1.0);
        double[] rtv;

        try {
            rtv = b.findBracket();
            return b.findRoot(rtv[0], rtv[1]);
        } catch (Bisect.NonComputableException e) {
            // Failure to bracket or to converge is reported as the same error code as invalid
            // input.
            throw new com.tf.calc.base.func.FunctionException((byte) 5);
        }
    }
}
