package com.tf.calc.doc.func.extended.eng;

import com.tf.calc.base.func.FunctionException;

/**
 * Class to support the creation of bessel functions.
 */
class Bessel {

    /** Constant for 'PI'. */
    public static final double PI = 3.14159265358979323846264338327950288;

    /** Constant for '2 * PI'. */
    public static final double TWO_PI = 6.28318530717958647692528676655900576;

    /** Constant for 'PI / 2'. */
    public static final double HALF_PI = 1.5707963267948966192313216916395144;

    /** Constant for 'PI / 4'. */
    public static final double QUARTER_PI = 0.78539816339744830961566084581975722;

    /** Constant for '2 / PI'. */
    public static final double TWO_OVER_PI = 0.63661977236758138243288790111603117;

    /** Constant for the maximum value for which the serie approximation can be used. */
    public static final double SERIES_LIMIT = 30.0;

    /** Tolerance level below which the serie approximation terminates. */
    public static final double EPSILON = 1.0E-10;

    /** Max. number of iterations allowed in a serie approximation. */
    public static final int MAX_ITERATIONS = 1000;

    /**
     * Private constructor since this class only exposes static functions.
     */

    private Bessel() {
    }

    /**
     * Calculates the Bessel function.
     * 
     * @param d Value of argument x.
     * @param i Order.
     * @return Results of Bessel function.
     * @throws FunctionException if the order is negative
     */

    public static double besselJ(double d, int i) throws FunctionException {

        // A negative order throws error code 5, and the calling functions turn it into a
        // FormulaError.
        if (i < 0) {
            throw new FunctionException((byte) 5);
        }

        double result = 0;

        // Up to |x| = 30 the power series is summed. Above that, only the leading asymptotic term
        // is used.
        if (Math.abs(d) <= SERIES_LIMIT) {

            // n! is held in a double, so high orders do not overflow.
            double factorial = factorial(i);

            double xTemp = d / 2.0;
            xTemp = Math.pow(xTemp, i);

            // The first term is (x/2)^n / n!. For example, x = 2 and n = 1 give 1.
            double sum = xTemp / factorial;
            double tmp = sum;

            double q = (-d * d / 4.0);

            int m = 1;

            // At least one term past the first is always added. The loop stops when a term drops
            // to EPSILON or below, or after MAX_ITERATIONS terms.
            do {
                // Each term is the previous one times -x²/4 / (m(m+n)), so no power or factorial
                // is recomputed. For x = 2, n = 0 the terms are 1, -1, 0.25, -0.0278, and so on.
                tmp = tmp * q / (m * (m + i));
                sum += tmp;

            } while ((Math.abs(tmp) > EPSILON) && (++m < MAX_ITERATIONS));

            result = sum;
        } else {

            double x = Math.abs(d);
            // This is the asymptotic form sqrt(2/(πx)) cos(x − nπ/2 − π/4), evaluated at |x|.
            double phiN = Math.sqrt(TWO_OVER_PI / x) * Math.cos(x - i * HALF_PI - QUARTER_PI);
            // J_n(−x) = (−1)^n J_n(x), so odd orders flip sign for negative x.
            if ((i & 0x1) > 0 && d < 0.0) {
                phiN = -phiN;
            }
            result = phiN;
        }

        return result;
    }

    /**
     * Calculates the modified Bessel function.
     * 
     * @param d Value of argument x.
     * @param i Order.
     * @return Results of Bessel function.
     * @throws FunctionException if the order is negative
     */

    public static double besselI(double d, int i) throws FunctionException {

        if (i < 0) {
            throw new FunctionException((byte) 5);
        }
        double result = 0;

        if (Math.abs(d) <= SERIES_LIMIT) {

            double factorial = factorial(i);

            double xTemp = d / 2.0;
            xTemp = Math.pow(xTemp, i);

            double sum = xTemp / factorial;
            double tmp = sum;

            // This is the same series as besselJ but with +x²/4, so every term has the sign of the
            // first.
            double q = (d * d / 4.0);

            int m = 1;

            do {
                tmp = tmp * q / (m * (m + i));
                sum += tmp;

            } while ((Math.abs(tmp) > EPSILON) && (++m < MAX_ITERATIONS));

            result = sum;
        } else {

            double x = Math.abs(d);
            // This is the leading asymptotic term e^x / sqrt(2πx), evaluated at |x|. Odd orders
            // are negated for negative x, as in besselJ.
            double phiN = Math.exp(x) / Math.sqrt(TWO_PI * x);
            if ((i & 0x1) > 0 && d < 0.0) {
                phiN = -phiN;
            }
            result = phiN;
        }

        return result;
    }

    /**
     * Calculates the modified Bessel function K0 with a polynomial approximation.
     * 
     * @param d Value of argument x.
     * @return Result of the function.
     */

    public static double besselK0(double d) throws FunctionException {

        double result = 0;

        // For x up to 2, the log form is used, which needs x > 0. x = 0 gives infinity and
        // negative x gives NaN.
        if (d <= 2.0) {

            double d1 = d * 0.5;
            double d2 = d1 * d1;
            result = ((-(naturalLog(d1)) * besselI(d, 0)) + (-0.57721566 + d2 * (0.42278420 + d2 * (0.23069756 + d2 * (0.03488590 + d2 * (0.00262698 +
                    d2 * (0.00010750 + d2 * 0.00000740)))))));

        } else {

            // Above 2, the result is e^-x / sqrt(x) times a polynomial in 2/x.
            double d3 = 2.0 / d;
            result = Math.exp(-d) / Math.sqrt(d) * (1.25331414 + d3 * (-0.07832358 + d3 * (0.02189568 + d3 * (-0.01062446 + d3 * (0.00587872 + d3 * (-0.00251540 +
                    d3 * 0.00053208))))));
        }

        return result;
    }

    /**
     * Calculates the modified Bessel function K1 with a polynomial approximation.
     * 
     * @param d Value of argument x.
     * @return Result of the function.
     */

    public static double besselK1(double d) throws FunctionException {

        double result = 0;

        if (d <= 2.0) {

            double d1 = d * 0.5;
            double d2 = d1 * d1;
            result = ((naturalLog(d1) * besselI(d, 1)) + ((1.0 + d2 * (0.15443144 + d2 * (-0.67278579 + d2 * (-0.18156897 + d2 * (-0.01919402 +
                    d2 * (-0.00110404 + d2 * (-0.00004686))))))) / d));

        } else {

            double d3 = 2.0 / d;
            result = Math.exp(-d) / Math.sqrt(d) * (1.25331414 + d3 * (0.23498619 + d3 * (-0.03655620 + d3 * (0.01504268 + d3 * (-0.00780353 + d3 * (0.00325614 +
                    d3 * (-0.00068245)))))));
        }

        return result;
    }

    /**
     * Calculates the modified Bessel function Kn by upward recurrence from K0 and K1.
     * 
     * @param d Value of argument x.
     * @param i Order.
     * @return Result of the function.
     */

    public static double besselK(double d, int i) throws FunctionException {

        double result = 0;

        // Orders above 1 use K_(k+1) = K_(k−1) + (2k/x) K_k, starting from K0 and K1. For example,
        // K2(2) = K0(2) + K1(2). A negative order skips the loop and returns K1.
        switch (i) {

        case 0:
            result = besselK0(d);
            break;

        case 1:
            result = besselK1(d);
            break;

        default:
            double d1 = 2.0 / d;
            double d2 = besselK0(d);
            double d3 = besselK1(d);
            for (int k = 1; k < i; k++) {

                double d4 = d2 + (k * d1 * d3);
                d2 = d3;
                d3 = d4;
            }

            result = d3;
            break;
        }

        return result;
    }

    /**
     * Returns the natural logarithm of the given value.
     * 
     * @param d Value.
     * @return Natural logarithm of the value.
     */

    private static double naturalLog(double d) {

        return Math.log(d);
    }

    /**
     * Calculates the Bessel function Y0 with a rational approximation below 8 and an asymptotic
     * expansion above.
     * 
     * @param d Value of argument x.
     * @return Result of the function.
     */

    public static double besselY0(double d) throws FunctionException {

        double result = 0;

        // Below 8 the result is a rational function plus (2/π) J0(x) ln x, where 0.636619772 is
        // 2/π.
        if (d < 8.0) {

            double d1 = d * d;
            double d2 = -2.957821389E09 + d1 * (7.062834065E09 + d1 * (-5.123598036E08 + d1 * (1.087988129E07 + d1 * (-86327.92757 +
                            d1 * 228.4622733))));
            double d3 = 4.0076544269E10 + d1 * (7.452499648E08 + d1 * (7.189466438E06 + d1 * (47447.2647 + d1 * (226.1030244 + d1))));
            result = (d2 / d3) + (0.636619772 * besselJ(d, 0) * naturalLog(d));

        } else {

            double d4 = 8.0 / d;
            double d5 = d4 * d4;
            // 0.785398164 is π/4.
            double d6 = d - 0.785398164;
            result = Math.sqrt(0.636619772 / d) * (Math.sin(d6) * (1.0 + d5 * (-0.001098628627 +
                    d5 * (2.734510407e-05 + d5 * (-2.073370639e-06 + d5 *
                            2.093887211e-07)))) + d4 * Math.cos(d6) * (-0.01562499995 +
                    d5 * (0.0001430488765 + d5 * (-6.911147651e-06 + d5 * (7.621095161e-07 + d5 * (-9.34945152e-08))))));
        }

        return result;
    }

    /**
     * Calculates the Bessel function Y1 with a rational approximation below 8 and an asymptotic
     * expansion above.
     * 
     * @param d Value of argument x.
     * @return Result of the function.
     */

    public static double besselY1(double d) throws FunctionException {

        double result = 0.0;

        if (d < 8.0) {

            double d1 = d * d;
            double d2 = (-4.900604943E12 + d1 * (1.27527439E12 + d1 * (-5.153438139E10 + d1 * (7.349264551E08 + d1 * (-4.237922726E06 +
                            d1 * 8511.937935)))));
            d2 *= d;
            double d3 = (2.49958057e13 + d1 * (4.244419664e11 + d1 * (3.733650367e9 + d1 * (2.245904002e7 + d1 * (102042.605 +
                            d1 * (354.9632885 + d1))))));
            result = (d2 / d3) + 0.636619772 * (besselJ(d, 1) * naturalLog(d) - 1.0 / d);

        } else {

            double d4 = 8.0 / d;
            double d5 = d4 * d4;
            // 2.356194491 is 3π/4.
            double d6 = d - 2.356194491;
            double phi1 = Math.sqrt(0.636619772 / d) * (Math.sin(d6) * (1.0 + d5 * (0.00183105 + d5 * (-3.516396496e-05 +
                    d5 * (2.457520174e-06 + d5 * (-2.40337019E-7))))) + d4 * Math.cos(d6) * (0.04687499995 + d5 * (-0.0002002690873 +
                    d5 * (8.449199096e-06 + d5 * (-8.8228987e-07 + d5 * 1.05787412e-07)))));

            result = phi1;
        }

        return result;
    }

    /**
     * Calculates the Bessel function Yn by upward recurrence from Y0 and Y1.
     * 
     * @param d Value of argument x.
     * @param i Order.
     * @return Result of the function.
     */

    public static double besselY(double d, int i) throws FunctionException {

        double result = 0.0;

        // Orders above 1 use Y_(n+1) = (2n/x) Y_n − Y_(n−1), working upward from Y0 and Y1. For
        // example, Y2 = (2/x) Y1 − Y0. A negative order returns Y1.
        switch (i) {

        case 0:
            result = besselY0(d);
            break;

        case 1:
            result = besselY1(d);
            break;

        default:

            double d4 = 2.0 / d;
            double phi2 = besselY0(d);
            double phi3 = besselY1(d);
            for (int n = 1; n < i; n++) {

                double phin = (n * d4 * phi3) - phi2;

                phi2 = phi3;
                phi3 = phin;
            }

            result = phi3;

            break;
        }

        return result;
    }

    /**
     * Calculates the factorial used by besselJ and besselI.
     * 
     * @param i Value.
     * @return Factorial of the value.
     */

    private static double factorial(int i) {

        double result = 1;

        // Orders 0 and 1 skip the loop and return 1.
        for (int n = i; n > 1; n -= 1) {

            result *= n;
        }

        return result;
    }

    /**
     * Integrates numerically with successively halved step sizes until two consecutive passes
     * agree.
     * 
     * @param d Value of first argument.
     * @param i Value of second argument.
     * @return Result of numerical integration function.
     */

    public static double besselKIntegral(double d, int i) {

        double y = 0.0;

        double kz[] = new double[8];
        double ffa[] = new double[8];
        double ffb[] = new double[8];

        kz[7] = 0.043460648;
        kz[6] = 0.207002315;
        kz[5] = 0.0765625;
        kz[4] = 0.172974537;

        // The weights are symmetric, so kz[k] equals kz[7 − k].
        kz[0] = kz[7];
        kz[1] = kz[6];
        kz[2] = kz[5];
        kz[3] = kz[4];

        int m = 5;

        double h = PI / 10.0;

        double aa = 10;
        double bb = 10;

        do {

            // m doubles on each pass starting at 10, while h halves after each pass. So m·h, the
            // span covered, stays π.
            m *= 2;

            double aa1 = 0.0;
            double bb1 = 0.0;

            // Each subinterval is sampled at eight points spaced h/7, which include both of its
            // ends.
            double dd = h / 7.0;
            int k = 0;

            for (int n1 = 1; n1 < (m + 1); n1 += 1) {

                double aa2 = 0.0;
                double bb2 = 0.0;

                for (k = 0; k < 8; k += 1) {

                    double x3 = (h * (n1 - 1)) + (dd * k);
                    ffa[k] = Math.cos(i * x3) * (Math.exp(-d * Math.sin(x3)) + Math.exp(d * Math.sin(x3)));
                    aa2 = aa2 + (h * kz[k] * ffa[k]);
                    ffb[k] = Math.sin(i * x3) * (-Math.exp(-d * Math.sin(x3)) + Math.exp(d * Math.sin(x3)));
                    bb2 = bb2 + (h * kz[k] * ffb[k]);
                }

                aa1 = aa1 + aa2;
                bb1 = bb1 + bb2;
            }

            y = ((aa1 * Math.cos((3 * PI * i) / 2.0)) - (bb1 * Math.cos((3 * PI * (i + 1)) / 2.0))) / 2.0 / PI;

            // This pass's sums are compared with the previous pass's, which are stored crosswise
            // in aa and bb. Because both start at 10, the first pass continues. The loop also ends
            // once h falls to EPSILON.
            if (((Math.abs(aa - bb1) < EPSILON)) && ((Math.abs(bb - aa1) < EPSILON))) {

                break;

            } else {

                aa = bb1;
                bb = aa1;
            }

            h = h / 2.0;
        } while (h > EPSILON);

        return y;
    }
}
