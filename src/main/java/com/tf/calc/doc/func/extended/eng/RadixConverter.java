package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;

/**
 * Converts numbers to and from binary, octal and hexadecimal text.
 */

public class RadixConverter{
		
	/**
	 * Indexed by digit value, so output letters are always upper case.
	 */
	private static final char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
	/**
	 * Both the longest accepted input and the width of negative output, in digits.
	 */
	private static final int maxLength = 10;
	
	/**
	 * Gets the string representing hexadecimal number with as few places as needed.
	 * @param number to be converted.
	 * @return a hexadecimal number.
	 */
	public static final String toHex(long number) throws FunctionException {
		try {
			// The bounds are -2^39 and 2^39-1, the range of 10 hex digits in two's complement.
			if (number > 549755813887L || number < -549755813888L) {
				throw new FunctionException((byte) 5);
			}
			return formatDigits(number, 4, -1);
		} catch (FunctionException e) {
			throw e;
		}
	}
	
	/**
	 * Gets the string representing hexadecimal number.
	 * @param number to be converted.
	 * @param placeNum the number of place.
	 * @return a hexadecimal number.
	 */
	public static final String toHex(long number, int placeNum) throws FunctionException {
		try {
			// check the range of number(10 digits) and placeNum(0~10).
			if (number > 549755813887L || 
					number < -549755813888L) {
				throw new FunctionException((byte) 5);
			}

			// places must be 0..10; a positive value with more digits than places also fails in
			// formatDigits.
			if (placeNum < 0 || placeNum > maxLength) {
				throw new FunctionException((byte) 5);
			}
			return formatDigits(number, 4, placeNum);
		} catch (FunctionException e) {
			throw e;
		}
	}
	
	/**
	 * Gets the string representing octal number with as few places as needed.
	 * @param number to be converted.
	 * @return an octal number.
	 */
	public static final String toOctal(long number) throws FunctionException {
		// Same 40-bit bounds as toHex; formatDigits still rejects positive values needing more
		// than 10 digits.
		try {
			// check the range of number
			if (number > 549755813887L || 
					number < -549755813888L) {
				throw new FunctionException((byte) 5);
			}
			return formatDigits(number, 3, -1);
		} catch (FunctionException e) {
			throw e;
		}
	}
	
	/**
	 * Gets the string representing octal number.
	 * @param number to be converted.
	 * @param placeNum the number of place.
	 * @return an octal number.
	 */
	public static final String toOctal(long number, int placeNum) throws FunctionException {
		try {
			// check the range of number and placeNum (0~10).
			if (number > 549755813887L || 
					number < -549755813888L) {
				throw new FunctionException((byte) 5);
			}
			
			if (placeNum < 0 || placeNum > maxLength) {
				throw new FunctionException((byte) 5);
			}
			return formatDigits(number, 3, placeNum);
		} catch (FunctionException e) {
			throw e;
		}
	}
	
	/**
	 * Gets the string representing binary number with as few places as needed.
	 * @param number to be converted.
	 * @return a binary number.
	 */
	public static final String toBinary(long number) throws FunctionException {
		// The bounds are -2^27 and 2^27-1; positive values needing more than 10 binary digits are
		// still rejected by formatDigits.
		try {
			// check the range of number
			if (number > 134217727 || 
					number < -134217728) {
				throw new FunctionException((byte) 5);
			}
			return formatDigits(number, 1, -1);
		} catch (FunctionException e) {
			throw e;
		}
	}
	
	/**
	 * Gets the string representing binary number.
	 * @param number to be converted.
	 * @param placeNum the number of place.
	 * @return a binary number.
	 */
	public static final String toBinary(long number, int placeNum) throws FunctionException {
		try {
			// check the range of number and placeNum (0~10).
			if (number > 134217727 || number < -134217728) {
				throw new FunctionException((byte) 5);
			}
			
			if (placeNum < 0 || placeNum > maxLength) {
				throw new FunctionException((byte) 5);
			}
			return formatDigits(number, 1, placeNum);
		} catch (FunctionException e) {
			throw e;
		}
	}

	/**
	 * Gets the long representing number from the String representing hexadecimal number.
	 * @param number to be converted.
	 * @return the long value of the hexadecimal number.
	 */
	public static final long fromHex(String number) throws FunctionException {
		try {
			return parseDigits(number, 4);
		} catch (FunctionException e) {
			throw e;
		}
	}
	
	/**
	 * Gets the long representing number from the String representing octal number.
	 * @param number to be converted.
	 * @return the long value of the octal number.
	 */
	public static final long fromOctal(String number) throws FunctionException {
		try {
			return parseDigits(number, 3);
		} catch (FunctionException e) {
			throw e;
		}
	}
	
/**	
 *	Gets the long representing number from the binary number. 
 * @param number to be converted.
 * @return the long value of the binary number.
 */
	public static final long fromBinary(String number) throws FunctionException {
		try {
			return parseDigits(number, 1);
		} catch (FunctionException e) {
			throw e;
		}
	}
	
	/**
	 * Gets the value of the string
	 * @param number the string to decode.
	 * @param shift the number of bits per digit.
	 * @return the number in decimal representation.
	 */
	public static final long parseDigits(String number, int shift) throws FunctionException {
		long result = 0L;
		char[] array = number.toCharArray();
		int shiftVal = 0;
		if (array.length > maxLength) {
			throw new FunctionException((byte) 5);
		} else if (array.length == 0) {
			return 0;
		}
		// shift 1, 3 or 4 gives radix 2, 8 or 16.
		int radix = (1 << shift);
		int value;
		// Digits are read right to left, each placed shift bits above the last, e.g. "1F" with
		// shift 4 gives 15 | 1<<4 = 31.
		for (int i=array.length-1; i >=0; i--) {
			value = digitValue(array[i], radix);
			if (value == -1) {
				throw new FunctionException((byte) 5);
			}
			result |= (((long)value) << shiftVal);
			shiftVal += shift;
		}
		// 2's complement
		if (digitValue(array[0], radix) >= radix / 2 && array.length == maxLength) {
			// A full 10-digit input whose first digit holds the top bit is sign-extended;
			// "FFFFFFFFFF" becomes -1.
			result |= -1L << shiftVal;
		}
		
		return result;
	}

	/**
	 * Returns -1 for any computed value outside 0..radix-1; upper- and lower-case letters are both
	 * accepted.
	 */
	private static final int digitValue(char letter, int radix) {
		int value;
		if (letter >= 'a') { // if the letter is small letter.
			value = letter - 'a' + 10;
		} else if (letter >= 'A'){ // if the letter is large letter.
			value = letter - 'A' + 10;
		} else {
			value = letter - '0';
		}
		if (value < 0 || value >= radix) {
			return -1;
		}
		return value;
	}
		
		
	/**
	 * placeNum -1 means as few digits as needed; shift is bits per digit.
	 */
	private static final String formatDigits(long number, int shift, int placeNum) throws FunctionException {
		try {
			char[] array = new char[maxLength];
			int pos = maxLength;			
			// radix - 1 selects the lowest digit, e.g. 0xF for hex.
			long masker = (1 << shift) - 1;

			if (number >= 0) {
				// The do-while emits at least one digit, so 0 formats as "0".
				do {
					array[--pos] = digits[(int)(number & masker)];
					number >>>= shift;
				} while (number != 0);

				if (placeNum == -1) {
					return new String(array, pos, maxLength - pos);
				} else {
					if (maxLength - pos > placeNum) {
						throw new FunctionException((byte) 5);
					} else {
						// Pads with '0' up to placeNum, e.g. 255 in hex with 4 places gives
						// "00FF".
						int zeroIdx = maxLength - placeNum;
						for(int i=pos-1; i>=zeroIdx; i--) {	// fill the front of stream with '0'
							array[i]='0';
						}
						return new String(array, zeroIdx, placeNum);
					}
				}
			} else { // if the number is negative, the result always has maxLength digits.
				// Exactly 10 low digits are written and placeNum is ignored, e.g. -1 in binary
				// gives "1111111111".
				do {	
					array[--pos] = digits[(int)(number & masker)];
					number >>>= shift;
				} while (pos != 0);
				return new String(array, 0, maxLength);
			} 
		} catch (Exception e) {
			// A positive value needing more than 10 digits overruns array; that and any other
			// exception become error 5.
			throw new FunctionException((byte) 5);
		}					
	}			
}
