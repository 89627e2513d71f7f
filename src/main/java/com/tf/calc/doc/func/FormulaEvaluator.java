/*
 * FormulaEvaluator: the start of the program. It does the formula engine's part and no more: it
 * parses each formula, finds the function class by name, converts the arguments, calls the
 * function on a sheet of the chosen date system and prints the value as a cell shows it.
 */
package com.tf.calc.doc.func;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.format.NumberFormatter;
import com.tf.cvcalc.base.formula.ErrorValue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Evaluates formulas such as GCD(24,36) or NETWORKDAYS(41183,41334,{41235,41247}).
 * <p>
 * Usage: java -jar calc-functions.jar [--1904] 'FORMULA' ...
 */
public class FormulaEvaluator {

	/** A formula: an optional '=', the function name and the text between the parentheses. */
	private static final Pattern FORMULA = Pattern.compile("\\s*=?\\s*([A-Za-z0-9]+)\\s*\\((.*)\\)\\s*");

	/** The packages under com.tf.calc.doc.func.extended that hold the function classes. */
	private static final String[] PACKAGES = {"date", "eng", "financial", "info", "math"};

	/** The parameter types of a function that takes all its arguments as one array. */
	private static final int[] ONE_ARRAY = {6};

	/** The most significant digits a cell shows. */
	private static final int DIGITS = 15;

	/** The sheet the formulas are evaluated on. */
	private final Sheet sheet;

	/**
	 * Creates a new {@link FormulaEvaluator} object.
	 * @param is1904 true for the 1904 date system, false for the 1900 one.
	 */
	public FormulaEvaluator(boolean is1904) {
		sheet = new Sheet(new Book(is1904));
	}

	/**
	 * Prints the value of each formula given, one a line.
	 * @param args An optional --1904, then the formulas.
	 */
	public static void main(String[] args) {
		boolean is1904 = args.length > 0 && args[0].equals("--1904");
		FormulaEvaluator evaluator = new FormulaEvaluator(is1904);
		for (int i = is1904 ? 1 : 0; i < args.length; i++) {
			System.out.println(evaluator.evaluate(args[i]));
		}
	}

	/**
	 * @return the value of the formula as a cell shows it: #NAME? for an unknown function, #VALUE!
	 *         for arguments of the wrong type.
	 */
	public String evaluate(String formula) {
		Matcher matcher = FORMULA.matcher(formula);
		CalcFunction function = matcher.matches() ? find(matcher.group(1)) : null;
		if (function == null) {
			return new ErrorValue((byte) 4).toString();
		}
		try {
			List<Object> args = new ArrayList<Object>();
			for (String text : split(matcher.group(2))) {
				args.add(text.isEmpty() ? function.defaultArgument : convert(text));
			}
			if (Arrays.equals(function.getParamTypes(), ONE_ARRAY)) {
				args = Arrays.asList(toArray(args));
			}
			return format(function.evaluate(sheet, args.toArray(), 0, 0, 0));
		} catch (RuntimeException e) {
			return new ErrorValue((byte) 2).toString();
		}
	}

	/**
	 * @return a new function object of the class with that name, in any case, or null.
	 */
	private static CalcFunction find(String name) {
		for (int i = 0; i < PACKAGES.length; i++) {
			try {
				return (CalcFunction) Class.forName("com.tf.calc.doc.func.extended." + PACKAGES[i] + "."
						+ name.toUpperCase(Locale.ROOT)).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				// not in this package
			}
		}
		return null;
	}

	/**
	 * Splits at the commas outside quotes and braces; "f()" has no arguments, "f(1,)" two.
	 * @return the trimmed parts.
	 */
	private static List<String> split(String text) {
		List<String> parts = new ArrayList<String>();
		if (text.trim().isEmpty()) {
			return parts;
		}
		boolean quoted = false;
		int depth = 0;
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '"') {
				quoted = !quoted;
			} else if (!quoted && c == '{') {
				depth++;
			} else if (!quoted && c == '}') {
				depth--;
			} else if (!quoted && depth == 0 && c == ',') {
				parts.add(text.substring(start, i).trim());
				start = i + 1;
			}
		}
		parts.add(text.substring(start).trim());
		return parts;
	}

	/**
	 * @return "text" as a String, TRUE and FALSE as a Boolean, {a,b} as an array, else a Double.
	 */
	private static Object convert(String text) {
		if (text.startsWith("\"") && text.endsWith("\"") && text.length() > 1) {
			return text.substring(1, text.length() - 1).replace("\"\"", "\"");
		}
		if (text.startsWith("{") && text.endsWith("}")) {
			List<Object> items = new ArrayList<Object>();
			for (String item : split(text.substring(1, text.length() - 1))) {
				items.add(convert(item));
			}
			return toArray(items);
		}
		if (text.equalsIgnoreCase("TRUE") || text.equalsIgnoreCase("FALSE")) {
			return Boolean.valueOf(text);
		}
		return Double.valueOf(text);
	}

	/**
	 * Joins the values, arrays among them spread out, into one array.
	 * @return a String[] if any value is text, numbers written as a cell shows them and other
	 *         values as ""; else a double[], other values as 0.
	 */
	private static Object toArray(List<Object> values) {
		List<Object> items = new ArrayList<Object>();
		boolean text = false;
		for (Object value : values) {
			if (value instanceof double[]) {
				for (double d : (double[]) value) {
					items.add(Double.valueOf(d));
				}
			} else if (value instanceof String[]) {
				items.addAll(Arrays.asList((String[]) value));
			} else {
				items.add(value);
			}
			text |= value instanceof String || value instanceof String[];
		}
		String[] texts = new String[items.size()];
		double[] numbers = new double[items.size()];
		for (int i = 0; i < items.size(); i++) {
			Object item = items.get(i);
			texts[i] = (item instanceof String) ? (String) item : (item instanceof Number) ? format(item) : "";
			numbers[i] = (item instanceof Number) ? ((Number) item).doubleValue() : 0;
		}
		return text ? (Object) texts : numbers;
	}

	/**
	 * @return the value as a cell in General format shows it: 40589 not 40589.0, up to 15
	 *         significant digits, TRUE or FALSE, an error as its text, #NUM! for no finite number.
	 */
	private static String format(Object value) {
		if (value instanceof Number) {
			double number = ((Number) value).doubleValue();
			if (Double.isNaN(number) || Double.isInfinite(number)) {
				return new ErrorValue((byte) 5).toString();
			}
			return new NumberFormatter(number, DIGITS).getText();
		}
		if (value instanceof Boolean) {
			return value.toString().toUpperCase(Locale.ROOT);
		}
		return String.valueOf(value);
	}
}
