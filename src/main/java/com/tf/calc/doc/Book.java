/*
 * Book: the workbook a sheet belongs to; the functions read only its date system.
 */
package com.tf.calc.doc;

/**
 * A workbook.
 */
public class Book {

	/** Whether serial dates count from 1904-01-01 rather than from 1900-01-01. */
	private final boolean date1904;

	/**
	 * Creates a new {@link Book} object.
	 * @param date1904 true for the 1904 date system, false for the 1900 one.
	 */
	public Book(boolean date1904) {
		this.date1904 = date1904;
	}

	/**
	 * @return true if the book is in the 1904 date system.
	 */
	public boolean isDate1904() {
		return date1904;
	}
}
