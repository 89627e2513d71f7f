/*
 * One test per engineering, math and information function, through the start, against the
 * reference values; then their error paths and RANDBETWEEN's range.
 */
package com.tf.calc.doc.func.extended;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.calc.doc.func.Agreement;
import com.tf.calc.doc.func.FormulaEvaluator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.Test;

/**
 * Numeric results go through Agreement's six-digit check, complex ones part by part; error results
 * are compared as exact text.
 */
public class EngineeringMathInfoTest {

	private final FormulaEvaluator evaluator = new FormulaEvaluator(false);

	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
		"BESSELI(1.5,1)                | 0.981666428577908",
		"BESSELJ(1.9,2)                | 0.329925727692387",
		"BESSELK(1.5,1)                | 0.277387803602702",
		"BESSELY(2.5,1)                | 0.145918137966786",
		"BIN2DEC(\"1111111111\")       | -1",
		"BIN2HEX(\"11111011\",4)       | 00FB",
		"BIN2OCT(\"1001\",3)           | 011",
		"COMPLEX(3,4,\"j\")            | 3+4j",
		"CONVERT(68,\"F\",\"C\")       | 20",
		"DEC2BIN(-100)                 | 1110011100",
		"DEC2HEX(100,4)                | 0064",
		"DEC2OCT(-100)                 | 7777777634",
		"DELTA(5,5)                    | 1",
		"ERF(0,1)                      | 0.842700792949715",
		"ERFC(1)                       | 0.157299207050285",
		"FACTDOUBLE(7)                 | 105",
		"GESTEP(-1)                    | 0",
		"HEX2BIN(\"F\",8)              | 00001111",
		"HEX2DEC(\"FFFFFFFF5B\")       | -165",
		"HEX2OCT(\"3B4E\")             | 35516",
		"IMABS(\"5+12i\")              | 13",
		"IMAGINARY(\"0-j\")            | -1",
		"IMARGUMENT(\"3+4i\")          | 0.927295218001612",
		"IMCONJUGATE(\"3+4i\")         | 3-4i",
		"IMCOS(\"1+i\")                | 0.833730025131149-0.988897705762865i",
		"IMDIV(\"-238+240i\",\"10+24i\") | 5+12i",
		"IMEXP(\"1+i\")                | 1.46869393991589+2.28735528717884i",
		"IMLN(\"3+4i\")                | 1.6094379124341+0.927295218001612i",
		"IMLOG10(\"3+4i\")             | 0.698970004336019+0.402719196273373i",
		"IMLOG2(\"3+4i\")              | 2.32192809488736+1.33780421245098i",
		"IMPOWER(\"2+3i\",3)           | -46+9.00000000000001i",
		"IMPRODUCT(\"1+2i\",\"30\",\"i\") | -60+30i",
		"IMREAL(\"6-9i\")              | 6",
		"IMSIN(\"3+4i\")               | 3.85373803791938-27.0168132580039i",
		"IMSQRT(\"1+i\")               | 1.09868411346781+0.455089860562227i",
		"IMSUB(\"13+4i\",\"5+3i\")     | 8+i",
		"IMSUM(\"1+i\",\"2\",\"3i\")   | 3+4i",
		"OCT2BIN(\"7777777000\")       | 1000000000",
		"OCT2DEC(\"7777777533\")       | -165",
		"OCT2HEX(\"100\",4)            | 0040",
		"GCD(24,36)                    | 12",
		"LCM(3,4,6)                    | 12",
		"MROUND(1.3,0.2)               | 1.4",
		"MULTINOMIAL(2,3,4)            | 1260",
		"QUOTIENT(-10,3)               | -3",
		"SERIESSUM(0.785398163,0,2,{1,-0.5,0.041666667,-0.001388889}) | 0.707103215204654",
		"SQRTPI(2)                     | 2.506628274631",
		"ISEVEN(2.5)                   | TRUE",
		"ISODD(-1)                     | TRUE",
	})
	public void computesTheReferenceValue(String formula, String expected) {
		// Agreement compares complex results by their real parts, their coefficients and their
		// suffix letters.
		Agreement.assertAgrees(expected, evaluator.evaluate(formula), formula);
	}

	/**
	 * Includes digits outside the base, a result too wide for its places, mixed i and j suffixes,
	 * a malformed complex string and division by complex zero.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
		"BESSELI(1.5,-1)               | #NUM!",
		"BIN2DEC(\"102\")              | #NUM!",
		"HEX2DEC(\"G1\")               | #NUM!",
		"DEC2BIN(600)                  | #NUM!",
		"DEC2HEX(100,1)                | #NUM!",
		"COMPLEX(3,4,\"k\")            | #VALUE!",
		"CONVERT(2.5,\"ft\",\"sec\")   | #N/A",
		"FACTDOUBLE(-1)                | #NUM!",
		"IMSUM(\"1+i\",\"1+j\")        | #NUM!",
		"IMLN(\"3+\")                  | #NUM!",
		"IMDIV(\"1+i\",\"0\")          | #NUM!",
		"GCD(-1,2)                     | #NUM!",
		"MROUND(5,-2)                  | #NUM!",
		"MULTINOMIAL(-1,2)             | #NUM!",
		"QUOTIENT(1,0)                 | #DIV/0!",
		"SQRTPI(-1)                    | #NUM!",
		"RANDBETWEEN(5,1)              | #NUM!",
	})
	public void givesTheErrorOfItsErrorPath(String formula, String expected) {
		assertEquals(expected, evaluator.evaluate(formula), formula);
	}

	@Test
	public void tenDigitInputsWithTheTopBitSetAreNegative() {
		// Ten hex digits are 40 bits in two's complement, so 8000000000 is −2^39 = −549755813888.
		assertEquals("-549755813888", evaluator.evaluate("HEX2DEC(\"8000000000\")"));
		// 0xA000000000 − 2^40 = 687194767360 − 1099511627776 = −412316860416.
		assertEquals("-412316860416", evaluator.evaluate("HEX2DEC(\"A000000000\")"));
		// Ten octal digits are 30 bits: 4000000000 is −2^29, which OCT2HEX writes as the 40-bit
		// FFE0000000.
		assertEquals("-536870912", evaluator.evaluate("OCT2DEC(\"4000000000\")"));
		assertEquals("FFE0000000", evaluator.evaluate("OCT2HEX(\"4000000000\")"));
		// 7FFFFFFFFF is the top positive value, 2^39 − 1.
		assertEquals("549755813887", evaluator.evaluate("HEX2DEC(\"7FFFFFFFFF\")"));
		assertEquals("-100", evaluator.evaluate("HEX2DEC(\"FFFFFFFF9C\")"));
	}

	@Test
	public void besseljAndBesseliHoldForOrdersFrom13() {
		Agreement.assertAgrees("0.0289720839267768", evaluator.evaluate("BESSELJ(10,13)"), "J13");
		Agreement.assertAgrees("0.00450797314372125", evaluator.evaluate("BESSELJ(10,15)"), "J15");
		Agreement.assertAgrees("0.104371490706001", evaluator.evaluate("BESSELI(10,15)"), "I15");
		Agreement.assertAgrees("0.0324734192377528", evaluator.evaluate("BESSELI(8,13)"), "I13");
	}

	@Test
	public void besselyUsesTheWholeExpansionFrom8() {
		Agreement.assertAgrees("-0.158060461731248", evaluator.evaluate("BESSELY(8,1)"), "Y1");
		Agreement.assertAgrees("-0.00586808244220856", evaluator.evaluate("BESSELY(10,2)"), "Y2");
		Agreement.assertAgrees("-0.151217704417506", evaluator.evaluate("BESSELY(12,4)"), "Y4");
	}

	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
		"CONVERT(1,\"e\",\"J\")        | 1E-07",
		"CONVERT(1,\"cup\",\"oz\")     | 8",
		"CONVERT(1,\"gal\",\"cup\")    | 16",
		"CONVERT(1,\"tsp\",\"l\")      | 0.00492892159375",
		"CONVERT(1,\"atm\",\"mmHg\")   | 760",
		"CONVERT(1,\"BTU\",\"J\")      | 1055.05585262",
		"CONVERT(1,\"Km\",\"m\")       | #N/A",
		"CONVERT(1,\"m\",\"xm\")       | #N/A",
		"CONVERT(1,\"km\",\"m\")       | 1000",
		"CONVERT(6,\"tsp\",\"tbs\")    | 2",
		"CONVERT(1,\"in\",\"Pica\")    | 72",
	})
	public void convertUsesExactUnitsAndOnlyKnownPrefixes(String formula, String expected) {
		Agreement.assertAgrees(expected, evaluator.evaluate(formula), formula);
	}

	@Test
	public void minusIIsAComplexNumber() {
		// "-i" is read as 0 − 1i, so its modulus is 1.
		assertEquals("1", evaluator.evaluate("IMABS(\"-i\")"));
		assertEquals("i", evaluator.evaluate("IMCONJUGATE(\"-i\")"));
		assertEquals("2-i", evaluator.evaluate("IMSUM(\"-i\",\"2\")"));
		assertEquals("0", evaluator.evaluate("IMREAL(\"-j\")"));
		// i − (−i) = 2i, printed with a coefficient but no real part.
		assertEquals("2i", evaluator.evaluate("IMSUB(\"i\",\"-i\")"));
	}

	@Test
	public void gcdTruncatesEachArgument() {
		// Arguments are truncated before GCD: 7 and 3 give 1, and 12, 18 and 30 give 6.
		assertEquals("1", evaluator.evaluate("GCD(7.8,3.5)"));
		assertEquals("6", evaluator.evaluate("GCD(12.9,18.2,30.7)"));
	}

	@Test
	public void randbetweenDrawsEachWholeNumberInItsRangeAsOften() {
		Map<String, Integer> counts = new HashMap<String, Integer>();
		// Each count is Binomial(3000, 1/3) with a standard deviation of about 25.8, so the ±150
		// band sits near 5.8 deviations and a chance failure is very unlikely.
		for (int i = 0; i < 3000; i++) {
			counts.merge(evaluator.evaluate("RANDBETWEEN(1,3)"), 1, Integer::sum);
		}
		assertEquals(Set.of("1", "2", "3"), counts.keySet());
		for (int count : counts.values()) {
			assertTrue(Math.abs(count - 1000) < 150, counts.toString());
		}
		// Equal bounds return that single number.
		assertEquals("4", evaluator.evaluate("RANDBETWEEN(4,4)"));
	}
}
