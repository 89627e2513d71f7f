package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.basic.math.ROUND;
import com.tf.calc.doc.func.standard.math.COSH;
import com.tf.calc.doc.func.standard.math.SINH;
import com.tf.cvcalc.base.format.NumberFormatter;

/**
 * Complex number with a real and an imaginary part.
 */
public class Comp
{
	/**
	 * Mutable: every update method below overwrites these parts in place, so the value before an
	 * operation is not kept anywhere.
	 */
	private double real;
	private double imag;
	/**
	 * true means the suffix 'i' and false means 'j'; add, subtract, multiply and divide reject
	 * operands whose suffixes differ with error 5.
	 */
	private boolean useI;
	
	/**
	 * Change-of-base divisors for log10() and log2().
	 */
	private static final double LN10 = Math.log(10);
	private static final double LN2 = Math.log(2);

	/**
	 * Comstructor.
	 * @param real
	 * @param imag
	 */
	public Comp(double real, double imag)
	{
		// Defaults to the 'i' suffix.
		this(real, imag, true);
	}
	
	/**
	 * Comstructor.
	 * @param real
	 * @param imag
	 * @param useI
	 */
	public Comp(double real, double imag, boolean useI)
	{
		this.real = real;
		this.imag = imag;
		this.useI = useI;
	}

	/**
	 * @return java.lang.String
	 */
	public String format() throws FunctionException
	{
		try
		{
			return format(real, imag, useI);
		}
		catch (FunctionException e)
		{
			throw e;
		}
	}
	
	/**
	 * @return java.lang.String
	 */
	public static String format(double real, double imag, boolean useI) throws FunctionException
	{
		String suffix = useI ? "i" : "j";
		
		// Non-finite parts are rejected with error 5 before any text is built.
		if (Double.isInfinite(real) || Double.isNaN(real) ||
				Double.isInfinite(imag) || Double.isNaN(imag)) {
			throw new FunctionException((byte) 5);
		}
			
		String realStr = null;
		String imagStr = null;
		
		// A zero real part is left out unless the whole number is zero, so 0+2i formats as the
		// imaginary part alone and 0+0i as "0".
		if (real == 0.0)
		{
			if (imag != 0.0) realStr = null;
			else realStr = "0";
		}
		else{
			
			NumberFormatter realNb = new NumberFormatter(real, 16);
			realStr = realNb.getText();
		}
		
		// Unit imaginary parts drop the coefficient: 3+1i gives "3+i" and 3-1i gives "3-i".
		if (imag == 0.0)
		{
			imagStr = null;
		}
		else if (imag == 1.0)
		{
			imagStr = suffix;
		}
		else if (imag == -1.0)
		{
			imagStr = "-" + suffix;
		}
		else
		{
			
			NumberFormatter imagNb = new NumberFormatter(imag, 16);
			imagStr = imagNb.getText() + suffix;
		}
		
		// Only a positive imaginary part gets an explicit '+'; a negative one is appended with no
		// separator.
		if (realStr == null) return imagStr;
		else if (imagStr == null) return realStr;
		else if (imag > 0.0) return realStr + "+" + imagStr;
		else return realStr + imagStr;
	}
	
	/**
	 * static method:
	 * parse the given string representation of a complex number.
	 * @param complex
	 * @return Comp
	 */
	final public static Comp parse(String complex) throws FunctionException
	{
		try
		{
			double real = 0;
			double imag = 0;
			boolean useI = true;
			int index = 0;

			// A null or empty string throws inside this try and becomes error 5, as does any span
			// Double.valueOf rejects.
			char[] cArr = complex.toCharArray();

			// find number part
			int i = index;
			// A leading minus stays in the span starting at i, so it becomes part of the first
			// number.
			if (cArr[index] == '-') index++;
			index = scanNumber(cArr, index);

			// decode real part
			if (index != cArr.length)
			{
				// Stopping on the suffix means the whole text is one imaginary term, e.g. "5j"
				// gives 0+5j, a bare "i" gives 0+1i and "-i" gives 0-1i; text after it is error 5.
				if (cArr[index] == 'i' || cArr[index] == 'j')
				{
					if (index != cArr.length - 1) throw new FunctionException((byte) 5);
					// complex = [+ | -] [real] [i | j]
					if (index == i)
						imag = 1.0;
					else if (index == i + 1 && cArr[i] == '-')
						imag = -1.0;
					else
						imag = Double.valueOf(new String(cArr, i, index-i)).doubleValue();
					if (cArr[index] == 'j')
						useI = false;
				}
				else
				{
					// complex = [real] [+ | -] [[real] [i | j]]
					real = Double.valueOf(new String(cArr, i, index-i)).doubleValue();

					// b records the operator between the parts; its sign is applied to the
					// imaginary value afterwards rather than parsed with it.
					boolean b;
					if (cArr[index] == '+') b = true;
					else if (cArr[index] == '-') b = false;
					else throw new FunctionException((byte) 5);

					// decode imaginary part
					index++;
					i = index;
					int len = cArr.length;
					// The suffix must be the last character, so text such as "3+4" is error 5.
					if (cArr[len-1] != 'i' && cArr[len-1] != 'j') throw new FunctionException((byte) 5);

					if (i == len-1) imag = (b) ? 1.0 : -1.0;
					else
					{
						// Parses the text between the operator and the suffix, e.g. "3-4.5i" gives
						// real 3 and imag -4.5.
						imag = Double.valueOf(new String(cArr, i, len-1-i)).doubleValue();
						if (!b) imag = -imag;
					}
					if (cArr[len-1] == 'j') useI = false;
				}
			}
			else real = Double.valueOf(new String(cArr, i, index-i)).doubleValue();

			return new Comp(real, imag, useI);
		}
		catch (FunctionException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new FunctionException((byte) 5);
		}
	}
	
	/**
	 * query:
	 * get Real part.
	 * @return double
	 */
	final public double getReal()
	{
		return real;
	}

	/**
	 * query:
	 * get imaginary part.
	 * @return double
	 */
	final public double getImag()
	{
		return imag;
	}
	
	/**
	 * query:
	 * get value useI.
	 * @return boolean
	 */
	final public boolean isUseI()
	{
		return useI;
	}
	
	/**
	 * update:
	 * set real part.
	 * @param real
	 */
	final public void setReal(double real)
	{
		this.real = real;
	}

	/**
	 * update:
	 * set imaginary part.
	 * @param imag
	 */
	final public void setImag(double imag)
	{
		this.imag = imag;
	}
	
	/**
	 * update:
	 * set value useI.
	 * @param useI
	 */
	final public void setUseI(boolean useI)
	{
		this.useI = useI;
	}

	/**
	 * query:
	 * Returns the absolute value of this complex number.
	 * @return double
	 */
	final public double abs()
	{
		return Math.sqrt(real * real + imag * imag);
	}

	/**
	 * query:
	 * Returns the argument (in radian) of this complex number.
	 * @return double
	 */
	final public double arg()
	{
		double radian;

		// A zero real part maps to plus or minus pi/2 by the sign of imag, which also keeps the
		// division below from dividing by zero.
		if (real == 0.0)
		{
			if (imag > 0.0) return Math.PI / 2;
			else return -Math.PI / 2;
		}
		else
		{
			// atan only covers (-pi/2, pi/2); a negative real part is moved by pi into its
			// quadrant, e.g. -1-1i gives pi/4 - pi = -3pi/4 and -1 gives pi.
			radian = Math.atan(imag / real);
			if (real < 0.0)
			{
				if (imag >= 0.0) radian += Math.PI;
				else radian -= Math.PI;
			}
			return radian;
		}
	}

	/**
	 * update:
	 * Replaces this complex number with its conjugate.
	 */
	final public void conjugate()
	{
		imag = -imag;
	}


	/**
	 * update:
	 * Replaces this complex number with its cosine (in radian).
	 */
	final public void cos() throws FunctionException
	{
		try
		{
			// cos(a+bi) = cos a cosh b - i sin a sinh b.
			double real_temp = Math.cos(real) * COSH.cosh(imag);
			double imag_temp = - Math.sin(real) * SINH.sinh(imag);

			real = real_temp;
			imag = imag_temp;
		}
		catch (FunctionException e)
		{
			throw e;
		}
	}

	/**
	 * update:
	 * Divides this complex number by the given one.
	 */
	final public void divide(Comp c) throws FunctionException
	{
		if (useI != c.isUseI()) throw new FunctionException((byte) 5);

		// Multiplies by the conjugate of c over |c|^2: (a+bi)/(c+di) = ((ac+bd) + (bc-ad)i) /
		// (c^2+d^2). A zero divisor leaves non-finite parts, which format() rejects.
		double d = c.getReal() * c.getReal() + c.getImag() * c.getImag();

		double real_temp = (real * c.getReal() + imag * c.getImag()) / d;
		double imag_temp = (imag * c.getReal() - real * c.getImag()) / d;

		real = real_temp;
		imag = imag_temp;
	}

	/**
	 * update:
	 * Replaces this complex number with its exponentiation.
	 */
	final public void exp()
	{
		double modulus = Math.exp(real);
		double real_temp = modulus * Math.cos(imag);
		double imag_temp = modulus * Math.sin(imag);

		real = real_temp;
		imag = imag_temp;
	}

	/**
	 * update:
	 * Replaces this complex number with its natural logarithm.
	 */
	final public void log()
	{
		// Principal natural log ln|z| + i arg(z); the imaginary part therefore lies in (-pi, pi].
		double real_temp = Math.log(abs());
		double imag_temp = arg();

		real = real_temp;
		imag = imag_temp;
	}

	/**
	 * update:
	 * Replaces this complex number with its log-base-10.
	 */
	final public void log10()
	{
		double real_temp = Math.log(abs()) / LN10;
		double imag_temp = arg() / LN10;

		real = real_temp;
		imag = imag_temp;
	}

	/**
	 * update:
	 * Replaces this complex number with its log-base-2.
	 */
	final public void log2()
	{
		double real_temp = Math.log(abs()) / LN2;
		double imag_temp = arg() / LN2;

		real = real_temp;
		imag = imag_temp;
	}

	/**
	 * update:
	 * Adds the given complex number to this one.
	 */
	final public void add(Comp c) throws FunctionException
	{
		if (useI != c.isUseI()) throw new FunctionException((byte) 5);

		real += c.getReal();
		imag += c.getImag();
	}
	
	/**
	 * update:
	 * Replaces this complex number with its n-th power.
	 */
	final public void pow(double n)
	{
		// De Moivre: |z|^n (cos n*arg + i sin n*arg), e.g. (1+i)^2 = 2(cos pi/2 + i sin pi/2),
		// about 2i.
		double modulus = Math.pow(abs(), n);
		double arg = n * arg();
		double real_temp = modulus * Math.cos(arg);
		double imag_temp = modulus * Math.sin(arg);

		real = real_temp;
		imag = imag_temp;
	}
					
	/**
	 * update:
	 * Multiplies this complex number by the given one.
	 */
	final public void multiply(Comp c) throws FunctionException
	{
		if (useI != c.isUseI()) throw new FunctionException((byte) 5);

		// Both new parts read the old real and imag, so they go into temporaries before either
		// field is overwritten.
		double real_temp = real * c.getReal() - imag * c.getImag();
		double imag_temp = real * c.getImag() + imag * c.getReal();

		real = real_temp;
		imag = imag_temp;
	}

	/**
	 * update:
	 * Replaces this complex number with its sine (in radian).
	 */
	final public void sin() throws FunctionException
	{
		try
		{
			// sin(a+bi) = sin a cosh b + i cos a sinh b.
			double real_temp = Math.sin(real) * COSH.cosh(imag);
			double imag_temp = Math.cos(real) * SINH.sinh(imag);

			real = real_temp;
			imag = imag_temp;
		}
		catch (FunctionException e)
		{
			throw e;
		}
	}

	/**
	 * update:
	 * Replaces this complex number with its square root.
	 */
	final public void sqrt()
	{
		// Principal root from half the argument, so -4 (arg pi) gives 2(cos pi/2 + i sin pi/2),
		// about 2i.
		double modulus = Math.sqrt(abs());
		double arg = arg() / 2.0;
		double real_temp = modulus * Math.cos(arg);
		double imag_temp = modulus * Math.sin(arg);

		real = real_temp;
		imag = imag_temp;
	}
	
	/**
	 * update:
	 * Subtracts the given complex number from this one.
	 */
	final public void subtract(Comp c) throws FunctionException
	{
		if (useI != c.isUseI()) throw new FunctionException((byte) 5);

		double real_temp = real - c.getReal();
		double imag_temp = imag - c.getImag();

		real = real_temp;
		imag = imag_temp;
	}

	/**
	 * update:
	 * Sets the real and imaginary parts to the given values rounded to 13 digits,
	 * printing the values before and after. If rounding fails, the given values are set as they are.
	 * @param _real
	 * @param _imag
	 */
	final private void setRounded(double _real, double _imag)
	{
		try
		{
			System.out.println("================setCompensatedValeu====================");
			System.out.println("before");
			System.out.println("m_real = " + _real);
			System.out.println("m_image = " + _imag);
			
			real = ROUND.round(_real, 13);
			imag = ROUND.round(_imag, 13);
			
			System.out.println("after");
			System.out.println("m_real = " + real);
			System.out.println("m_image = " + imag);
		}
		catch (FunctionException e)
		{
			real = _real;
			imag = _imag;
		}
	}	
	
	/**
	 * static method:
	 * Returns an index which points to the character after the last digit of the given number
	 * by scanning given char array from the given index.
	 * @param numArr: a char array which contains a number string
	 * @param index: a default index from which scanning is done
	 * @return index
	 */
	final private static int scanNumber(char[] numArr, int index)
	{
		try
		{
			while (true)
			{
				// Digits and dots are accepted in any count; Double.valueOf later rejects a
				// malformed span such as "1.2.3", which parse turns into error 5.
				if ((numArr[index] >= '0' && numArr[index] <= '9') || numArr[index] == '.')
				{
					index++;
				}
				else if (numArr[index] == 'E' || numArr[index] == 'e')
				{
					// skip the exponent marker and its sign, if any
					if (numArr[index + 1] == '+' || numArr[index + 1] == '-') index += 2;
					else index++;
				}
				else
				{
					return index;
				}
			}
		}
		catch (Exception e)
		{
			// Running off the end means the number reaches the end of the string; an exponent
			// marker as the last character lands here too.
			return numArr.length;
		}

	}
}
