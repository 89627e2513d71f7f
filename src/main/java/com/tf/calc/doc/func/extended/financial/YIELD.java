package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.financial.Bisect;
import com.tf.calc.doc.func.standard.financial.LinearFunction;
import com.tf.calc.doc.Sheet;

/**
 * An instance holds one calculation's inputs and precomputed coupon values, so valueAt depends
 * only on the trial yield. Bisect searches for the yield where valueAt returns zero.
 */
public class YIELD extends CalcFunction implements LinearFunction {
    /**
     * These fields are set only by initialize, which must run before valueAt.
     */
    double settlement, maturity, rate, redemption, price;
    
    int frequency, basis;
    
    // Coupon values computed once in initialize() and used by valueAt(double)
    // while bisecting.
    
    transient double daysToNextCoupon;
    
    transient double daysInCoupon;
    
    transient double couponCount;
    
    transient double daysBeforeCoupon;

    public YIELD() {
        setArgumentKind((byte)59);
        setCategory((byte) 1);
    }

    /**
     * 함수 인자의 타입을 반환합니다.
     */
	public int[] getParamTypes() {
        return new int[] { 3, 3, 3, 3, 3, 3, 3 };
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
            Object[] parameters,  int row, int col, int sheetIndex) {
        
        // evaluate settlement, maturity, rate, redemption, price
        double settlement = (Double) parameters[0], maturity = (Double) parameters[1],
                rate = (Double) parameters[2], redemption = (Double) parameters[3],
                price = (Double) parameters[4];
        
        // get frequency
        int frequency = toInt((Double) parameters[5]);
        
        // evaluate basis
        int basis = 0;
        
        // The basis stays 0 unless a seventh argument is given; a fractional basis is truncated.
        if(parameters.length == 7)
        {
            basis = (int) ((Double) parameters[6]).doubleValue();
        }
        
        try {
            return new Double(computeYield(sheet.getBook().isDate1904(), settlement, maturity,
                    rate, redemption, price, frequency, basis));
        } catch (FunctionException e) {
            return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
        }
    }
    
    /*
     * Stores the arguments and precomputes the coupon values.
     */
    public void initialize(boolean r1904, double settlement, double maturity, double rate,
            double redemption, double price, int frequency, int basis) throws FunctionException {
        
        this.settlement = settlement;
        this.maturity = maturity;
        this.rate = rate;
        this.redemption = redemption;
        this.price = price;
        this.frequency = frequency;
        this.basis = basis;
        
        // These four values depend only on the dates, frequency and basis, not on the trial yield.
        // They are computed once here instead of on every bisection step.
        daysToNextCoupon = COUPDAYSNC.getDaysToSettlement(r1904, this.settlement,
                this.maturity, this.frequency, this.basis);
        daysInCoupon = COUPDAYS.getDaysInPeriod(r1904, this.settlement, this.maturity,
                this.frequency, this.basis);
        couponCount = COUPNUM.getCouponCount(r1904, this.settlement, this.maturity,
                this.frequency, this.basis);
        daysBeforeCoupon = COUPDAYBS.getDaysBeforeSettlement(r1904, this.settlement,
                this.maturity, this.frequency, this.basis);
    }
    
    public double valueAt(double yield) {
        
        // Calculate the bond price from the YIELD calculator.
        double x = daysToNextCoupon / daysInCoupon;
        
        // With one coupon left, the redemption and that coupon are discounted simply over x.
        if (couponCount == 1) {
            return (price + 100.0 * rate / frequency) / (1.0 + x * yield / frequency)
                    - 100.0 * (rate / frequency) * (daysBeforeCoupon / daysInCoupon) - redemption;
        }
        
        // x is the fraction of the current coupon period left before the next coupon. Example: 60
        // of 180 days gives x = 1/3, and with 4 coupons the loop exponents are 1/3, 4/3, 7/3 and
        // 10/3.
        double calculatedPrice = price / Math.pow(1.0 + yield / frequency, couponCount - 1.0 + x);
        double y = 0.0;
        // The coupon count is compared as a double, so the loop runs once for each whole coupon
        // counted.
        for (int i = 1; i <= couponCount; i++) {
			y += 100.0 * rate / frequency / Math.pow(1.0 + yield / frequency, i - 1 + x);
        }
        
        // adjust the price.
        calculatedPrice += y;
        // The elapsed fraction of one coupon and the redemption are subtracted, so the root is
        // where the remaining terms balance them.
        calculatedPrice -= 100.0 * (rate / frequency) * (daysBeforeCoupon / daysInCoupon)
                + redemption;
        
        return calculatedPrice;
    }
    
	public static double computeYield(boolean r1904, double settlement, double maturity, double rate,
			double redemption, double price, int frequency, int basis)
			throws FunctionException {
        
        // First of all make a check affirming under what conditions we can
        // accept to perform the calculation
        if (rate < 0 || price <= 0) {
			throw new FunctionException((byte) 5);
        }
        // Only 1, 2 or 4 is accepted, which also keeps the divisions by frequency in valueAt away
        // from zero.
        if (frequency != 1 && frequency != 2 && frequency != 4) {
			throw new FunctionException((byte) 5);
        }
        
        // The basis must be 0 to 4 before it is passed to the coupon helpers.
        if (basis < 0 || basis > 4) {
			throw new FunctionException((byte) 5);
        }
        // Both dates are truncated to whole days before the coupon values are computed.
        settlement = Math.floor(settlement);
        maturity = Math.floor(maturity);
        // Now create an instance of this YIELD class and initialize it
        YIELD yield = new YIELD();
        // A new instance is made on each call, so the precomputed fields are never shared between
        // calculations.
        yield.initialize(r1904, settlement, maturity, rate, redemption, price, frequency, basis);
        Bisect b = new Bisect(yield);
        // Only yields from 0 to 5 are searched.
        b.setMinimumXValue(0.0);
        b.setMaximumXValue(5.0);
        b.setAccuracy(1.0e-7);
        try {
            // find the result where the linear function's Y value zero is
            // i.e. where it intersects X axis.
            double[] interval = b.findBracket();
            return b.findRoot(interval[0], interval[1]);
        } catch (Bisect.NonComputableException e) {
			// Failure to bracket or to converge is reported as the same error code as invalid
			// input.
			throw new FunctionException((byte) 5);
        }
    }
}
