/*
 * FunctionException: the checked exception a worksheet function throws with the error code its
 * cell shows.
 */
package com.tf.calc.base.func;

/**
 * Carries a spreadsheet error code: 0 #NULL!, 1 #DIV/0!, 2 #VALUE!, 3 #REF!, 4 #NAME?, 5 #NUM!,
 * 6 #N/A.
 */
public class FunctionException extends Exception {

	private static final long serialVersionUID = 1L;

	/** The error code. */
	private final byte errorCode;

	/**
	 * Creates a new {@link FunctionException} object.
	 * @param errorCode The error code, 0 to 6.
	 */
	public FunctionException(byte errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * @return the error code.
	 */
	public byte getErrorCode() {
		return errorCode;
	}
}
