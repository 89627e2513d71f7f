/*
 * PPMT: the principal part of one payment of a loan or an investment with constant payments and
 * a constant rate.
 */
package com.tf.calc.doc.func.standard.financial;

/**
 * Annuity principal payments. Money paid out is negative; the rate must not be 0.
 */
public class PPMT {

	/**
	 * Gets the principal paid in period 'per': the payment less its interest part.
	 * @param type 0 for payments at the end of each period, 1 for payments at the start.
	 */
	public static double principalPayment(double rate, double per, double nper, double pv, double fv,
			int type) {
		return IPMT.payment(rate, nper, pv, fv, type)
				- IPMT.calculateInterestPayment(rate, per, nper, pv, fv, type);
	}
}
