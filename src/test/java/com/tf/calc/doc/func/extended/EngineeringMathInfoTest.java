/*
 * One test per engineering, math and information function, through the start, against the
 * reference values; then their error paths and RANDBETWEEN's range.
 */
package com.tf.calc.doc.func.extended;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.calc.doc.func.Agreement;
import com.tf.calc.doc.func.FormulaEvaluator;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.Test;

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
		Agreement.assertAgrees(expected, evaluator.evaluate(formula), formula);
	}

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
	public void randbetweenDrawsWholeNumbersInItsRange() {
		Set<String> draws = new HashSet<String>();
		for (int i = 0; i < 200; i++) {
			draws.add(evaluator.evaluate("RANDBETWEEN(1,6)"));
		}
		assertTrue(Set.of("1", "2", "3", "4", "5", "6").containsAll(draws), draws.toString());
		assertTrue(draws.size() > 1, draws.toString());
	}
}
