/*
 * Parsing, rounding and formatting helpers for numbers. The string parsers return a default (0
 * unless one is passed) for empty or unparseable text instead of throwing. The rounding methods
 * scale the value, apply Math.round or a truncating cast, then divide back.
 */
package com.peldadex.btcomlib.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Random;
import java.util.regex.Pattern;

public class NumUtils {

    public static int string2Int(String s) {
        return string2Int(s, 0);
    }

    public static int string2Int(String s, int def) {
        if (TextUtils.isEmpty(s))
            return def;
        int i;
        try {
            // Any parse failure, including overflow or non-numeric text, yields def.
            i = Integer.parseInt(s);
        } catch (Exception e) {
            i = def;
        }
        return i;
    }

    public static String toHexString(int num) {
        String s;
        try {
            s = Integer.toHexString(num);
        } catch (Exception e) {
            s = "";
        }
        return s;
    }

    public static float string2Float(String s) {
        if (TextUtils.isEmpty(s))
            return 0;
        float i;
        try {
            i = Float.parseFloat(s);
        } catch (Exception e) {
            i = 0;
        }
        return i;
    }

    public static long string2Long(String s) {
        if (TextUtils.isEmpty(s))
            return 0;
        long i;
        try {
            i = Long.parseLong(s);
        } catch (Exception e) {
            i = 0;
        }
        return i;
    }

    public static String disFlZero(float num, String def) {
        // Zero is shown as the placeholder def; other values use float's string form, so 2.5f
        // gives "2.5".
        if (num == 0)
            return def;
        else
            return num + "";
    }

    public static String disIntZero(int num, String def) {
        if (num == 0)
            return def;
        else
            return num + "";
    }

    public static float granthanZero(float num) {
        return num < 0 ? 0 : num;
    }

    /**
     * 确保用户没有输入负数
     */
    public static float g0Bl1(float num) {
        return numBaoLiuWei1(granthanZero(num));
    }

    /**
     * 确保用户没有输入负数
     */
    public static int g0Bl0(float num) {
        // The cast truncates after clamping, so 3.9 gives 3 and -2 gives 0.
        return (int) granthanZero(num);
    }

    public static int numBaoLiuWei0(float f) {
        // Math.round rounds half up, so 2.5 gives 3.
        return (int) (Math.round(1 * f) / 1d);
    }

    public static float numBaoLiuWei1(float f) {
        // 1.25f scales to 12.5, rounds to 13 and divides back to 1.3.
        return (float) (Math.round(10 * f) / 10d);
    }


    public static float numBaoLiuWei2(float f) {
        return (float) (Math.round(100 * f) / 100d);
    }


    public static float numBaoLiuWei6(final double f) {
        // The parameter is a double, so Math.round returns a long and the value scaled by one
        // million does not overflow an int.
        return (float) (Math.round(1000_000 * f) / 1000_000d);
    }

    /**
     * Shared static pattern; "0.00" always shows two decimals and a leading zero, so 0.5 gives
     * "0.50".
     */
    public static final DecimalFormat df2 = new DecimalFormat("0.00");

    public static String floatDis2XSH(float f) {
        return df2.format(f);
    }

    public static String floatDis2XSH_2(float f, String s) {
        if (f <= 0) {
            return s;
        }
        return df2.format(f);
    }

    public static float numBaoLiuWei2_down(float f) {
        float result;
        // Truncates instead of rounding: 1.239 scales to 123 and gives 1.23, and -1.239 gives
        // -1.23.
        int t = (int) (100 * f);
        result = (float) (t * 1d / 100d);
        return result;
    }

    public static float numBaoLiuWeiDown1(float f) {
        float result;
        int t = (int) (10 * f);
        // Truncates to one decimal, then rounds once more to drop the float error left by the
        // division.
        result = numBaoLiuWei1((float) (t * 1d / 10d));
        return result;
    }

    public static float randomF(float min, float max) {
        float p = getRandom().nextFloat();
        // Maps nextFloat's [0, 1) range onto [min, max).
        return (max - min) * p + min;
    }

    /**
     * Created on first use by getRandom and then shared by all calls.
     */
    private static Random random;

    private static Random getRandom() {
        if (random == null)
            random = new Random();
        return random;
    }

    public static int hexStr2dec(String numStr) {
        // A leading 0x or 0X is stripped before parsing in base 16, so "0x1F" gives 31; invalid
        // text throws NumberFormatException rather than returning a default.
        return Integer.parseInt(numStr.replaceAll("^0[x|X]", ""), 16);
    }


    /**
     * 判断一个字符串是否是数字
     */
    public static boolean isInteger(String str) {
        // The digit part uses *, so an empty string or a lone sign also matches.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }
}
