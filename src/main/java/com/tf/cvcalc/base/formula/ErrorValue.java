/*
 * ErrorValue: the error a cell holds, such as #NUM!, returned by a function instead of a value.
 */
package com.tf.cvcalc.base.formula;

/**
 * An error result, printed as its spreadsheet text.
 */
public class ErrorValue {

	/** The texts, indexed by error code. */
	private static final String[] TEXTS = 
		{"#NULL!", "#DIV/0!", "#VALUE!", "#REF!", "#NAME?", "#NUM!", "#N/A"};

	/** The error code. */
	private final byte errorCode;

	/**
	 * Creates a new {@link ErrorValue} object.
	 * @param errorCode The error code, 0 #NULL! to 6 #N/A.
	 */
	public ErrorValue(byte errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * @return the error text, for example "#NUM!".
	 */
	public String toString() {
		return TEXTS[errorCode];
	}
}
