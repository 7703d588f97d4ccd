/*
 * Three checks of how numeric a string is. isNum accepts digits only. isNumber also allows a
 * leading minus and a fractional part. isNumeric accepts anything Double.parseDouble reads as a
 * finite value.
 */
package com.android.sqws.utils;

import java.util.regex.Pattern;

/**
 * 数值字符串判断（null 与空串都不是数值）
 */
public class NumUtil {
    private static final Pattern INTEGER = Pattern.compile("^\\d+$");
    private static final Pattern DECIMAL = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    /**
     * 只由数字组成，可直接 Integer.parseInt，例如 "3"、"012"；"1.5"、"-1" 不是
     */
    public static boolean isNum(String str) {
        return str != null && INTEGER.matcher(str).matches();
    }

    /**
     * 整数或小数，可带负号，例如 "98"、"36.5"、"-2"；".5"、"1."、"1e3"、" 1" 不是
     */
    public static boolean isNumber(String str) {
        return str != null && DECIMAL.matcher(str).matches();
    }

    /**
     * Double.parseDouble 能解析出的有限数值，例如 "36.5"、" 37 "、".5"、"1e2"；"NaN"、"abc" 不是
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.trim().isEmpty()) {
            return false;
        }
        try {
            // parseDouble trims whitespace and accepts exponents, so "1e400" parses to Infinity;
            // the check below rejects it.
            double d = Double.parseDouble(str);
            return !Double.isNaN(d) && !Double.isInfinite(d);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
