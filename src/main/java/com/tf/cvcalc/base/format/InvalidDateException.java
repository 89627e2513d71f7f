/*
 * InvalidDateException: a serial number or a year, month and day that is no valid date.
 */
package com.tf.cvcalc.base.format;

/**
 * Thrown when a date is outside the date system or does not exist.
 */
public class InvalidDateException extends FormatException {

	private static final long serialVersionUID = 1L;
}
