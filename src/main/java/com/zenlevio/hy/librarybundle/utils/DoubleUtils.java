/*
 * Turns text or a Double into a BigDecimal, then either rounds it with HALF_UP to a fixed scale or
 * strips trailing zeros. The result is always printed in plain, non-exponent form.
 */
package com.zenlevio.hy.librarybundle.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Numbers (amounts) as text. Missing or unreadable values count as 0.
 */
public class DoubleUtils {

    private static BigDecimal toDecimal(String value) {
        try {
            // The text is trimmed first. Null, empty or non-numeric text throws and falls back to
            // zero, so getStringTwo(null) gives "0.00".
            return new BigDecimal(value.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    private static BigDecimal toDecimal(Double value) {
        // valueOf goes through Double.toString, so 0.1 stays 0.1 instead of the long binary
        // expansion.
        return value == null ? BigDecimal.ZERO : BigDecimal.valueOf(value);
    }

    /**
     * Two decimals: "12.5" gives "12.50".
     */
    public static String getStringTwo(String value) {
        // HALF_UP rounds halves away from zero: "2.345" gives "2.35".
        return toDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String getDoubleTwo(Double value) {
        return toDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * One decimal: "10" gives "10.0".
     */
    public static String getDataOne(String value) {
        return toDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * No decimals: "3.0" gives "3".
     */
    public static String getDataZero(String value) {
        return toDecimal(value).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Without trailing zeros: 9.50 gives "9.5", 100.0 gives "100".
     */
    public static String clearZero(Double value) {
        BigDecimal decimal = toDecimal(value).stripTrailingZeros();
        // Any zero, including a missing value, gives "0". toPlainString keeps 100 from printing as
        // 1E+2 after stripping.
        return decimal.signum() == 0 ? "0" : decimal.toPlainString();
    }
}
