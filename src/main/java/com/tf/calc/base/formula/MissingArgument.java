/*
 * MissingArgument: stands for an argument left empty in a formula, such as the fourth one in
 * ACCRINT(issue, first, settlement, rate, , frequency).
 */
package com.tf.calc.base.formula;

/**
 * An empty argument. Functions that set it as their default argument receive it in place of the
 * value that was left out.
 */
public final class MissingArgument {
}
