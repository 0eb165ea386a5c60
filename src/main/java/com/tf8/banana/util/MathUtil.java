package com.tf8.banana.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on numeric strings (money and coins). A blank operand counts as 0.
 */
public class MathUtil {

    /**
     * Scale of a quotient: yuan with 2 decimals.
     */
    private static final int DIV_SCALE = 2;

    public static String add(String v1, String v2) {
        return toDecimal(v1).add(toDecimal(v2)).toPlainString();
    }

    /**
     * v1 / v2 rounded half-up to 2 decimals, trailing zeros dropped: "300"/"100" gives "3",
     * "50"/"100" gives "0.5", "1"/"3" gives "0.33". A zero divisor gives "0".
     */
    public static String div(String v1, String v2) {
        BigDecimal divisor = toDecimal(v2);
        if (divisor.signum() == 0) {
            return "0";
        }
        return strip(toDecimal(v1).divide(divisor, DIV_SCALE, RoundingMode.HALF_UP));
    }

    public static String mul(String v1, String v2) {
        return toDecimal(v1).multiply(toDecimal(v2)).toPlainString();
    }

    /**
     * v1 * v2 rounded half-up to the given number of decimals: ("10", "100", 0) gives "1000".
     */
    public static String mul(String v1, String v2, int scale) {
        return toDecimal(v1).multiply(toDecimal(v2)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Numeric comparison: negative, zero or positive as v1 is less than, equal to or greater
     * than v2.
     */
    public static int compareTo(String v1, String v2) {
        return toDecimal(v1).compareTo(toDecimal(v2));
    }

    /**
     * A numeric string rounded half-up to a whole number: "1300.0000" gives 1300.
     */
    public static Integer getInt(String v) {
        return toDecimal(v).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    private static BigDecimal toDecimal(String v) {
        if (CheckUtil.isBlank(v)) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(v.trim());
    }

    private static String strip(BigDecimal d) {
        if (d.signum() == 0) {
            return "0";
        }
        return d.stripTrailingZeros().toPlainString();
    }
}
