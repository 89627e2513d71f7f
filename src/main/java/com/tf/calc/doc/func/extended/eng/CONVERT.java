/*
 * Converts a number between measurement units. It first finds the source unit name in UNIT_NAMES,
 * optionally after a one-character metric prefix, and then looks for the target only in that same
 * group. For most groups the value is multiplied by the source prefix and factor, then divided by
 * the target factor and prefix. Those values come from CONVERSION_FACTORS and PREFIX_MULTIPLIERS,
 * which must stay parallel to UNIT_NAMES and PREFIX_SYMBOLS. Temperature has no factors and uses
 * fixed formulas instead, and unit errors surface as code 6.
 */
package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;

/**
 * Converts a number from one unit of measurement to another.
 */
public class CONVERT extends CalcFunction {

    /**
     * Creates a new instance.
     */

    public CONVERT() {

        super();
        setArgumentKind((byte) 66);
        setCategory((byte) 1);
    }

    /**
     * {@inheritDoc} 
     */

    @Override
    public int[] getParamTypes() {

        return (new int[] { 3, 3, 3 });
    }

    /**
     * {@inheritDoc} 
     */

    @Override
    public int getReturnType() {

        return 3;
    }

    /**
     * {@inheritDoc} 
     */

    @Override
	public boolean isVolatile() {

        return false;
    }

    /**
     * {@inheritDoc} 
     */

    @Override
    protected final Object evaluate(Sheet sheet, Object[] args, int row, int col, int sheetIndex) {

        try {
            double number = ((Number) args[0]).doubleValue();
            String fromUnit = (String) args[1];
            String toUnit = (String) args[2];
            // Any FunctionException from convertUnits, such as error 6 for an unknown or
            // mismatched unit, is returned as an ErrorValue rather than thrown.
            return new Double(convertUnits(number, fromUnit, toUnit));
        } catch (FunctionException e) {
            return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
        }
    }

    /**
     * The source unit fixes the group and index in UNIT_NAMES. Only that group is searched for the
     * target unit, so units from different groups raise error 6.
     */
    public static final synchronized double convertUnits(double number, String fromUnit, String toUnit) throws FunctionException {
        // -1 marks "not found" for group and unit. For the prefix it means no prefix, which the
        // formula below turns into index 0 of PREFIX_MULTIPLIERS.
        int group = -1;
        int from = -1;
        int fromPrefix = -1;
        // a unit matches either exactly or after a one-character prefix
        search: for (int g = 0; g < UNIT_NAMES.length; g++) {
            // Groups and units are tried in table order and the first hit wins. So "mm" resolves
            // as prefix 'm' on "m" in group 1, giving a multiplier of 0.001.
            for (int u = 0; u < UNIT_NAMES[g].length; u++) {
                // Trace for "km": nothing in group 0 matches. In group 1, "m" sits at position 1,
                // so the exact test fails but the prefix test passes, and 'k' gives prefix 5.
                int position = fromUnit.indexOf(UNIT_NAMES[g][u]);
                // An indexOf of 0 with equal length means fromUnit equals the unit name exactly,
                // for example "mi".
                if (position == 0 && UNIT_NAMES[g][u].length() == fromUnit.length()) {
                    group = g;
                    from = u;
                    break search;
                } else if (!fromUnit.startsWith(UNIT_NAMES[g][u], 1) || UNIT_NAMES[g][u].length() != fromUnit.length() - 1)
                    continue;
                // Otherwise the name must fill fromUnit after its first character, and that
                // character is looked up as a prefix. A first character that is not a prefix is no
                // match, and the search continues.
                fromPrefix = prefixIndex(fromUnit.charAt(0));
                if (fromPrefix != -1) {
                    group = g;
                    from = u;
                    break search;
                }
            }
        }

        // Reached when no name in any group matched, either exactly or after a known prefix.
        if (group == -1)
            throw new FunctionException((byte) 6);
        // toPrefix also starts at -1, so an unprefixed target divides by 1.0.
        int to = -1;
        int toPrefix = -1;
        // The target search mirrors the source search but stays inside that group.
        for (int u = 0; u < UNIT_NAMES[group].length; u++) {
            int position = toUnit.indexOf(UNIT_NAMES[group][u]);
            if (position == 0 && UNIT_NAMES[group][u].length() == toUnit.length()) {
                to = u;
                break;
            } else {
                if (!toUnit.startsWith(UNIT_NAMES[group][u], 1) || UNIT_NAMES[group][u].length() != toUnit.length() - 1)
                    continue;
                toPrefix = prefixIndex(toUnit.charAt(0));
                if (toPrefix != -1) {
                    to = u;
                    break;
                }
            }
        }

        // A target from another group, such as "m" to "g", lands here as error 6 because only the
        // source group was searched.
        if (to == -1) {
            throw new FunctionException((byte) 6);
        } else {
            double result;
            // Group 8 is the temperature row, whose CONVERSION_FACTORS entry is empty, so it must
            // go through convertTemperature; this index has to move with the {"C","F","K"} row.
            // Prefixes found for these units are not applied on this path. For other groups, 1
            // "kg" to "lbm" gives 1 * 1000 * 0.001 / (0.45359237 * 1.0), about 2.2046.
            if (group == 8)
                result = convertTemperature(number, from, to);
            else
                result = (number * PREFIX_MULTIPLIERS[fromPrefix + 1] * CONVERSION_FACTORS[group][from]) / (CONVERSION_FACTORS[group][to] * PREFIX_MULTIPLIERS[toPrefix + 1]);
            return result;
        }
    }

    /**
     * Returns the position of c1 in PREFIX_SYMBOLS, or -1 when it is not a prefix; callers add 1
     * to read PREFIX_MULTIPLIERS. Like every static helper here, it is synchronized on the class,
     * so concurrent calls run one at a time.
     */
    private static final synchronized int prefixIndex(char c1) {
        for (int i = 0; i < PREFIX_SYMBOLS.length; i++)
            if (PREFIX_SYMBOLS[i] == c1)
                return i;

        return -1;
    }

    /**
     * i and j are positions in the {"C","F","K"} row: 0 Celsius, 1 Fahrenheit, 2 Kelvin.
     * Conversions between F and K pass through Celsius, so 32 F gives 0 C and then 273.15 K.
     */
    private static final synchronized double convertTemperature(double d, int i, int j) {
        if (i == 0) {
            if (j == 1)
                return celsiusToFahrenheit(d);
            if (j == 2)
                return celsiusToKelvin(d);
        } else if (i == 1) {
            if (j == 0)
                return fahrenheitToCelsius(d);
            if (j == 2)
                return celsiusToKelvin(fahrenheitToCelsius(d));
        } else if (i == 2) {
            if (j == 0)
                return kelvinToCelsius(d);
            if (j == 1)
                return celsiusToFahrenheit(kelvinToCelsius(d));
        }
        // Reached when source and target are the same unit, so the value is returned unchanged.
        return d;
    }

    private static final synchronized double celsiusToFahrenheit(double d) {
        // Example: 100 C gives 1.8 * 100 + 32 = 212 F; fahrenheitToCelsius below is the inverse.
        return 1.8D * d + 32D;
    }

    private static final synchronized double fahrenheitToCelsius(double d) {
        return 5D / 9D * (d - 32D);
    }

    private static final synchronized double celsiusToKelvin(double d) {
        // The literal is the double nearest 273.15, the Celsius-to-Kelvin offset.
        return d + 273.14999999999998D;
    }

    private static final synchronized double kelvinToCelsius(double d) {
        return d - 273.14999999999998D;
    }

    /**
     * Each row is one group of convertible units. The row order defines the group indices,
     * including the hard-coded 8 for temperature, and within a row the order must match
     * CONVERSION_FACTORS.
     */
    private static final String UNIT_NAMES[][] = {
            {
                "g", "sg", "lbm", "u", "ozm"
            },

            {
                "m", "mi", "Nmi", "in", "ft", "yd", "ang", "Pica"
            },

            {
                "yr", "day", "hr", "mn", "sec"
            },

            {
                "Pa", "atm", "mmHg"
            },

            {
                "N", "dyn", "lbf"
            }, {
                "J", "e", "c", "cal", "eV", "HPh", "Wh", "flb", "BTU"
            }, {
                "HP", "W"
            }, {
                "T", "ga"
            }, {
                "C", "F", "K"
            }, {
                "tsp", "tbs", "oz", "cup", "pt", "qt", "gal", "l"
            }
    };

    /**
     * Factors are meaningful only within a row: the source factor multiplies and the target factor
     * divides, so "mi" to "ft" is 1609.344 / 0.3048 = 5280. The empty row at index 8 is never read
     * because temperature takes its own path.
     */
    private static final double CONVERSION_FACTORS[][] = {

            {
                0.001D, 14.593842420000001D, 0.45359237000000002D, 1.661E-27D, 0.028349515207973199D
            }, {
                1.0D, 1609.3440000000001D, 1852D, 0.025400000000000002D, 0.30480000000000002D, 0.9144D, 1E-10D, 0.0254D / 72D
            },

            {
                31557600D, 86400D, 3600D, 60D, 1.0D
            },

            {
                1.0D, 101325D, 101325D / 760D
            },

            {
                1.0D, 9.9999999999999995E-6D, 4.4482219999999998D
            }, {
                1.0D, 1E-7D, 4.18399101363672D, 4.1867999999999999D, 1.6021900014700001E-19D, 2684520D, 3600D, 0.042139999999999997D,
                1055.05585262D
            },

            {
                745.70000000000005D, 1.0D
            },

            {
                1.0D, 9.9999999999999995E-5D
            },

            new double[0],

            {
                4.92892159375E-3D, 1.478676478125E-2D, 2.95735295625E-2D, 0.2365882365D, 0.47317647300000002D, 0.94635294599999997D,
                3.7854117839999999D, 1.0D
            }
    };

    /**
     * The order must match PREFIX_MULTIPLIERS shifted by one, so 'k' at index 5 scales by
     * PREFIX_MULTIPLIERS[6], which is 1000.
     */
    private static final char PREFIX_SYMBOLS[] = {
        'E', 'P', 'T', 'G', 'M', 'k', 'h', 'e', 'd', 'c', 'm', 'u', 'n', 'p', 'f', 'a'
    };

    /**
     * Entry 0 is 1.0 for no prefix (index -1 + 1). The other 16 entries follow PREFIX_SYMBOLS,
     * from 1e18 for 'E' down to 1e-18 for 'a'.
     */
    private static final double PREFIX_MULTIPLIERS[] = {
        1.0D, 1.e+18D, 1.e+15D, 1.e+12D, 1.e+09D, 1.e+06D, 1000.0D, 100.0D, 10.0D, 0.10D, 0.010D, 0.0010D, 0.00000100D, 0.00000000100D,
        0.00000000000100D, 0.00000000000000100D, 0.000000000000000001D
    };
}
