/*
 * Tests of the start: parsing, argument conversion and printing, through real function classes.
 */
package com.tf.calc.doc.func;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

/**
 * Calls FormulaEvaluator only through formula text, so each check covers parsing, argument
 * conversion and the printed result together.
 */
public class FormulaEvaluatorTest {

	/**
	 * false selects the 1900 date system; DateFinancialTest passes true for the 1904 one.
	 */
	private final FormulaEvaluator evaluator = new FormulaEvaluator(false);

	@Test
	public void mainPrintsOneLinePerFormulaInTheChosenDateSystem() {
		// System.out is saved and put back in finally, so the redirect cannot leak into later
		// tests when main or an assertion throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// Every formula gives one line, errors included: GCD gives 12, EDATE moves 40558
			// (2011-01-15) a month on to 40589, IMSUM prints an imaginary part of 1 as a bare "i",
			// then #DIV/0!, #NAME? and 100.
			FormulaEvaluator.main(new String[]{"GCD(24,36)", "EDATE(40558,1)", "IMSUM(\"3+4i\",\"5-3i\")",
					"QUOTIENT(1,0)", "NOSUCH(1)", "BIN2DEC(\"1100100\")"});
			// "--1904" prints no line of its own; it switches the rest of that call to the 1904
			// system, where 39096 is 40558 minus 1462, so the answer is 40589 minus 1462, 39127.
			FormulaEvaluator.main(new String[]{"--1904", "EDATE(39096,1)"});
		} finally {
			System.setOut(out);
		}
		// %n matches the line separator that println writes on the running platform.
		assertEquals(String.format("12%n40589%n8+i%n#DIV/0!%n#NAME?%n100%n39127%n"), printed.toString());
	}

	@Test
	public void convertsNumbersTextAndNamesInAnyCase() {
		// A leading "=", a lower-case name and spaces around the arguments are all accepted.
		assertEquals("3+4j", evaluator.evaluate("=complex( 3 , 4, \"j\")"));
		assertEquals("0.00045359237", evaluator.evaluate("CONVERT(4.5359237E-4,\"kg\",\"kg\")"));
		// A number where text is expected, and a boolean where a number is expected, both give
		// #VALUE! rather than being converted.
		assertEquals("#VALUE!", evaluator.evaluate("BIN2DEC(101)"));
		assertEquals("#VALUE!", evaluator.evaluate("DELTA(TRUE)"));
	}

	@Test
	public void unknownOrMalformedFormulasAreNameErrors() {
		assertEquals("#NAME?", evaluator.evaluate("NOSUCH(1)"));
		// A name with no parentheses, and a bare prefix of a known name such as COMPLEX, are both
		// #NAME?.
		assertEquals("#NAME?", evaluator.evaluate("GCD 24"));
		assertEquals("#NAME?", evaluator.evaluate("COMP(1)"));
	}

	@Test
	public void arraysAreDoubleOrStringArrays() {
		// Array elements are multiplied in turn: 1 × 1.09 × 1.11 × 1.1 = 1.33089.
		assertEquals("1.33089", evaluator.evaluate("FVSCHEDULE(1,{0.09,0.11,0.1})"));
		assertEquals("4+i", evaluator.evaluate("IMSUM({\"1+i\",\"2\"},1)"));
		assertEquals("12", evaluator.evaluate("GCD({24,36},60)"));
	}

	@Test
	public void emptyArgumentsArePassedAsTheDefaultArgument() {
		// An empty second argument acts as 0, so DELTA(0,) compares 0 with 0 and gives 1.
		assertEquals("1", evaluator.evaluate("DELTA(0,)"));
		assertEquals("1001", evaluator.evaluate("DEC2BIN(9,)"));
		// The empty par gives the same 20.5479… as par 1000 in DateFinancialTest: 1000 × 0.1 × 75
		// / 365 under basis 3.
		assertEquals("20.5479452054795", evaluator.evaluate("ACCRINTM(39539,39614,0.1,,3)"));
		// With basis left out, 30/360 counts 74 days: 1000 × 0.1 × 74 / 360 = 20.5555….
		assertEquals("20.5555555555556", evaluator.evaluate("ACCRINTM(39539,39614,0.1)"));
		assertEquals("3+i", evaluator.evaluate("IMSUM(\"1+i\",,\"2\")"));
	}
}
