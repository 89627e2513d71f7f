/*
 * Sheet: the sheet a formula is evaluated on, handed to every function call.
 */
package com.tf.calc.doc;

/**
 * A worksheet of a {@link Book}.
 */
public class Sheet {

	/** The book this sheet belongs to. */
	private final Book book;

	/**
	 * Creates a new {@link Sheet} object.
	 * @param book The book this sheet belongs to.
	 */
	public Sheet(Book book) {
		this.book = book;
	}

	/**
	 * @return the book this sheet belongs to.
	 */
	public Book getBook() {
		return book;
	}
}
