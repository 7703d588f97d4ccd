/*
 * Input checks for mobile numbers, digit strings, amounts with up to two decimals, and a single
 * capital letter. Each public method passes its pattern to one helper, which rejects null and then
 * requires the whole string to match.
 */
package com.android.sqws.utils;

import java.util.regex.Pattern;

/**
 * 输入校验用的正则（null 一律不通过）
 */
public class RegexUtils {
    /** 大陆手机号：11 位，1 开头，第二位 3-9 */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";
    /** 非负整数 */
    private static final String REGEX_DIGIT = "^\\d+$";
    /** 整数或最多两位小数 */
    private static final String REGEX_DECIMALS2 = "^\\d+(\\.\\d{1,2})?$";
    /** 单个大写英文字母 */
    private static final String REGEX_CAPITAL_LETTER = "^[A-Z]$";

    public static boolean checkMobile(String mobile) {
        return matches(REGEX_MOBILE, mobile);
    }

    public static boolean checkDigit(String digit) {
        return matches(REGEX_DIGIT, digit);
    }

    /**
     * 例如 "5"、"5.2"、"5.26" 通过；"5.266"、"-1"、"" 不通过
     */
    public static boolean checkDecimals2(String decimals) {
        return matches(REGEX_DECIMALS2, decimals);
    }

    /** 用于联系人按首字母分组，例如 "Z" 通过，"z"、"#" 不通过 */
    public static boolean checkCapitalLetter(String letter) {
        return matches(REGEX_CAPITAL_LETTER, letter);
    }

    private static boolean matches(String regex, String input) {
        // Pattern.matches compiles the pattern on each call and must match the entire input, e.g.
        // checkDigit("12a") fails. Every pattern needs at least one character, so "" always fails.
        return input != null && Pattern.matches(regex, input);
    }
}
