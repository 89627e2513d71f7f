/*
 * CalcFunction: the base class of every worksheet function. The formula engine creates a
 * function, converts the cell's arguments and calls evaluate.
 */
package com.tf.calc.doc.func;

import com.tf.calc.base.formula.MissingArgument;
import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.Sheet;

/**
 * A worksheet function.
 */
public abstract class CalcFunction {

	/** The result type of a function whose results are text. */
	public static final int TYPE_STRING = 1;

	/** The function type of a function with its own argument handling. */
	public static final int SPECIAL_TYPE = 1;

	/** The evaluation mode of a function evaluated the alternate way. */
	public static final int ALTERNATE_EVALUATION_MODE = 1;

	/** The hint shown for an optional argument. */
	protected static final String optionalArgumentHint = "[]";

	/** An empty argument, for functions that take it as their default argument. */
	public static final MissingArgument MISSING_ARGUMENT = new MissingArgument();

	/** The #VALUE! error. */
	protected static final FunctionException INVALID_VALUE = new FunctionException((byte) 2);

	/** What an empty argument is passed as; null unless a constructor sets it. */
	protected Object defaultArgument;

	/** The type of the results. */
	protected int resultType;

	/** The hint shown for the arguments. */
	protected String argumentHint;

	/** The function type. */
	protected int functionType;

	/** The evaluation mode. */
	protected int evaluationMode;

	/** The kind of arguments the function takes. */
	private byte argumentKind;

	/** The category of the function. */
	private byte category;

	/**
	 * @param argumentKind The kind of arguments the function takes.
	 */
	protected void setArgumentKind(byte argumentKind) {
		this.argumentKind = argumentKind;
	}

	/**
	 * @param category The category of the function.
	 */
	protected void setCategory(byte category) {
		this.category = category;
	}

	/**
	 * @return the types of the parameters; {6} takes all the arguments as one array.
	 */
	public abstract int[] getParamTypes();

	/**
	 * @return the type of the result.
	 */
	public abstract int getReturnType();

	/**
	 * @return true if the result may change on every evaluation.
	 */
	public boolean isVolatile() {
		return false;
	}

	/**
	 * Evaluates the function.
	 * @param sheet The sheet the formula is on.
	 * @param args The converted arguments.
	 * @param row The row of the formula's cell.
	 * @param col The column of the formula's cell.
	 * @param sheetIndex The index of the formula's sheet.
	 * @return the result: a number, text, a boolean or an ErrorValue.
	 */
	protected abstract Object evaluate(Sheet sheet, Object[] args, int row, int col, int sheetIndex);

	/**
	 * @return the number truncated toward zero to an int.
	 */
	protected static int toInt(Number number) {
		return (int) number.doubleValue();
	}

	/**
	 * @return the number truncated toward zero to a long.
	 */
	protected static long toLong(Number number) {
		return (long) number.doubleValue();
	}
}
