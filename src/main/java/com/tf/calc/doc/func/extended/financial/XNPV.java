package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class XNPV extends CalcFunction {
    public XNPV() {
        setArgumentKind((byte)61);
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

        // get rate
        double n = ((Number) parameters[0]).doubleValue();

        // check whether the 'values' array is same size as the 'dates'
        // array
		if ( ((double[]) parameters[1]).length != ((double[]) parameters[2]).length) {
            // computeNpv indexes both arrays with the same i, so their lengths must match.
            return new ErrorValue((byte) 5);
        }

        try {
			return new Double(computeNpv(n, ((double[]) parameters[1]),
					((double[]) parameters[2])));
        } catch (com.tf.calc.base.func.FunctionException e) {
            return new ErrorValue(e.getErrorCode());
        }
    }

	static public double computeNpv(double n, double[] values, double[] dates)
			throws com.tf.calc.base.func.FunctionException {
        // An empty values array skips the loop and returns 0 without reading dates[0].
        double rtv = 0.0;
        double relDate = 0.0;

        // npv formula:
        // [v(i) / (1+rate)^((d(i)-d(begin))/365)]
        for (int i = 0; i < values.length; i++) {
            // A single negative date rejects the whole calculation.
            if (dates[i] < 0.0) {
                throw INVALID_VALUE;
            }
            // Time is measured in 365-day years from dates[0]. Example: rate 0.1, values -1000 and
            // 1100 at days 0 and 365 give -1000 + 1000 = 0.
            relDate = (dates[i]-dates[0])/365;
            rtv += values[i] / Math.pow(1.0 + n, relDate);
        }
        return rtv;
    }
}
