/*
 * QSORT: sorts numbers in ascending order.
 */
package com.tf.calc.doc.func.standard.statistical;

import java.util.Arrays;

/**
 * Sorting of number lists.
 */
public class QSORT {

	/**
	 * @return a sorted copy of the values; the values themselves are left as they are.
	 */
	public static double[] sort(double[] values) {
		double[] sorted = values.clone();
		Arrays.sort(sorted);
		return sorted;
	}
}
