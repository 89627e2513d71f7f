/*
 * Tests of FACT's range.
 */
package com.tf.calc.doc.func.standard.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.calc.base.func.FunctionException;
import org.junit.jupiter.api.Test;

/**
 * factorial is called directly, so errors come back as FunctionException codes rather than error
 * text.
 */
public class FACTTest {

	@Test
	public void coversZeroTo170AndOverflowsAbove() throws FunctionException {
		assertEquals(1.0, FACT.factorial(0));
		assertEquals(120.0, FACT.factorial(5));
		// 170! is the largest factorial a double can hold.
		assertEquals(7.257415615307994E306, FACT.factorial(170));
		// 171! overflows to infinity rather than throwing.
		assertTrue(Double.isInfinite(FACT.factorial(171)));
	}

	@Test
	public void rejectsNegativeNumbersAsNum() {
		// Error code 5 is the index of "#NUM!" in ErrorValue's table.
		assertEquals(5, assertThrows(FunctionException.class, () -> FACT.factorial(-1)).getErrorCode());
	}
}
