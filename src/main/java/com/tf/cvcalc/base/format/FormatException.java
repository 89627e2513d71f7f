/*
 * FormatException: a value that cannot be converted to or from its formatted form.
 */
package com.tf.cvcalc.base.format;

/**
 * Thrown when a value cannot be converted.
 */
public class FormatException extends Exception {

	private static final long serialVersionUID = 1L;
}
