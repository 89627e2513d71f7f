/*
 * IPMT: the interest part of one payment of a loan or an investment with constant payments and a
 * constant rate.
 */
package com.tf.calc.doc.func.standard.financial;

/**
 * Annuity interest payments. Money paid out is negative, as in the worksheet functions; the rate
 * must not be 0.
 */
public class IPMT {

	/**
	 * Gets the interest paid in period 'per'.
	 * @param type 0 for payments at the end of each period, 1 for payments at the start.
	 * @return the interest part of the payment; 0 in the first period when payments are at the
	 *         start.
	 */
	public static double calculateInterestPayment(double rate, double per, double nper, double pv,
			double fv, int type) {
		if (per == 1 && type == 1) {
			return 0;
		}
		double pmt = payment(rate, nper, pv, fv, type);
		double growth = Math.pow(1 + rate, per - 1);
		// the future value after per - 1 periods: the balance, negated
		double balance = -(pv * growth + pmt * (1 + rate * type) * (growth - 1) / rate);
		// with payments at the start, the interest accrued on the balance before the payment
		return (type == 1) ? balance * rate / (1 + rate) : balance * rate;
	}

	/**
	 * @return the constant payment per period that turns pv into fv in nper periods.
	 */
	static double payment(double rate, double nper, double pv, double fv, int type) {
		double growth = Math.pow(1 + rate, nper);
		return -rate * (pv * growth + fv) / ((1 + rate * type) * (growth - 1));
	}
}
