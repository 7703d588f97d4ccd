/*
 * Static regex predicates for form input such as phone numbers, account names, emails, ID numbers,
 * URLs, dates and numeric formats. Most methods return false for null or empty input and then call
 * Pattern.matches. That call needs the whole string to match, so patterns without ^ and $ still
 * behave as anchored. isFloatByTwoPoint, isUnlawfulChar and isSpecializaChar instead trim first:
 * they return false for whitespace-only input and throw NullPointerException for null. isExec has
 * no guard at all, and each call compiles its pattern anew.
 */
package com.android.sqws.utils;

import java.util.regex.Pattern;

public class ValidateTools {


    public static boolean isPhone(String str) {  //座机
        if (null == str || "".equals(str)) return false;
        // Accepts three forms. The first is 0 plus 2–3 digits and a hyphen or whitespace, or 0
        // plus 2–4 digits in parentheses, followed by 6–8 digits, as in "010-12345678". The second
        // is a 6–8 digit number not starting with 0. The third is 11 digits starting 1–9 with an
        // optional leading 0.
        String regex = "^(?:0[0-9]{2,3}[-\\s]{1}|\\(0[0-9]{2,4}\\))[0-9]{6,8}$|^[1-9]{1}[0-9]{5,7}$|^0?[1-9]{1}[0-9]{10}$";
        return Pattern.matches(regex, str);
    }

    /**
     * 帐号合法文本
     * 长度为5-20个字符，由字母、数字、点、下划线组成、字母开头不区分大小写
     */
    public static boolean isRegisterUserName(String string) {
        if (null == string || "".equals(string)) return false;
        // One letter plus 4–19 letters, digits, dots or underscores gives 5–20 characters, so
        // "a.b_1" passes and "1abcd" fails.
        String regex = "^[a-zA-Z]{1}([a-zA-Z0-9]|[._]){4,19}$";
        return Pattern.matches(regex, string);
    }

    /**
     * 手机号码
     */
    public static boolean isMobile(String string) {
        if (null == string || "".equals(string)) return false;
        // An optional prefix "0", "(ddd)" or "ddd-", then a 1, a digit 3–9 and nine more digits:
        // 11 digits in all.
        String regex = "^(0|(\\(\\d{3}\\))|(\\d{3}\\-))?1[3456789]\\d{9}";
        return Pattern.matches(regex, string);
    }

    /**
     * 邮箱
     */
    public static boolean isEmail(String string) {
        if (null == string || "".equals(string)) return false;
        String regex = "(?:\\w[-._\\w]*\\w@\\w[-._\\w]*\\w\\.\\w{2,3}$)";
        return Pattern.matches(regex, string);
    }

    /**
     * 身份证号码
     */
    public static boolean isIDCard(String IDCard) {
        if (null == IDCard || "".equals(IDCard)) return false;
        // The alternatives are not grouped, but because the whole string must match, input passes
        // only as exactly 10, 13 or 15 digits, or as 17 digits plus a digit, X or x.
        String regex = "^\\d{10}|\\d{13}|\\d{15}|\\d{17}[\\dXx]$";
        return Pattern.matches(regex, IDCard);
    }

    /**
     * URL地址
     */
    public static boolean isUrl(String str) {
        if (null == str || "".equals(str)) return false;
        // A scheme of word characters, a host without / or :, an optional colon with any digits,
        // then a path without # or whitespace, so any fragment makes the match fail.
        String regex = "(\\w+)://([^/:]+)(:\\d*)?([^#\\s]*)";
        return Pattern.matches(regex, str);
    }

    /***
     * 判断Http，ftp，https协议地址
     */
    public static boolean isHttpUrl(String str) {
        if (null == str || "".equals(str)) return false;
        String regex = "(http|https|ftp)://([^/:]+)(:\\d*)?([^#\\s]*)";
        return Pattern.matches(regex, str);
    }

    /**
     * 数字
     */
    public static boolean isNumber(String string) {
        if (null == string || "".equals(string)) return false;
        String regex = "^\\d+$";
        return Pattern.matches(regex, string);
    }

    /**
     * 日期，如 2010-04-04，20100404不能通过
     */
    public static boolean isDate(String str) {
        if (null == str || "".equals(str)) return false;
        // The year is 19xx, 20xx or any two digits, and each separator is a hyphen or one
        // whitespace character. Month and day are limited only in their first digit, to 0–1 and
        // 0–3.
        String regex = "^((((19){1}|(20){1})\\d{2})|\\d{2})[-\\s]{1}[01]{1}\\d{1}[-\\s]{1}[0-3]{1}\\d{1}$";
        return Pattern.matches(regex, str);
    }

    /**
     * 邮政编码
     */
    public static boolean isZip(String str) {
        if (null == str || "".equals(str)) return false;
        String regex = "^[0-9]{6}$";
        return Pattern.matches(regex, str);
    }

    /**
     * 首字符不是特殊字符或空白，且至少2个字符
     */
    public static boolean isNonSpecialChar(String str) {
        if (null == str || "".equals(str)) return false;
        // The first character must not be a quote, a comma, a character in the range from : to <,
        // >, or whitespace. The .+ then needs at least one more character.
        String regex = "^[^'\"\\;,:-<>\\s].+$";
        return Pattern.matches(regex, str);
    }

    /**
     * 正整数
     */
    public static boolean isPositiveIntegers(String str) {
        if (null == str || "".equals(str)) return false;
        // Digits with at least one non-zero digit; leading zeros pass, so "007" is true and "0" is
        // false.
        String regex = "^[0-9]*[1-9][0-9]*$";
        return Pattern.matches(regex, str);
    }

    /**
     * 非正整数
     */
    public static boolean isNonPositiveIntegers(String str) {
        if (null == str || "".equals(str)) return false;
        // A minus followed by digits, or only zeros; "-0" passes here but fails
        // isNegativeIntegers.
        String regex = "^((-\\d+)|(0+))$";
        return Pattern.matches(regex, str);
    }

    /**
     * 负整数
     */
    public static boolean isNegativeIntegers(String str) {
        if (null == str || "".equals(str)) return false;
        String regex = "^-[0-9]*[1-9][0-9]*$";
        return Pattern.matches(regex, str);
    }

    /**
     * 整数
     */
    public static boolean isInteger(String str) {
        if (null == str || "".equals(str)) return false;
        String regex = "^-?\\d+$";
        return Pattern.matches(regex, str);
    }

    /**
     * 非负浮点数
     */
    public static boolean isNonNegativeRationalNumbers(String str) {
        if (null == str || "".equals(str)) return false;
        // Digits are required on both sides of a dot, so "1." and ".5" fail.
        String regex = "^\\d+(\\.\\d+)?$";
        return Pattern.matches(regex, str);
    }

    /**
     * 正浮点数
     */
    public static boolean isPositiveRationalNumbers(String str) {
        if (null == str || "".equals(str)) return false;
        // Needs a non-zero digit somewhere: "0.5" and "5" pass, while "0.0" fails.
        String regex = "^(([0-9]+\\.[0-9]*[1-9][0-9]*)|([0-9]*[1-9][0-9]*\\.[0-9]+)|([0-9]*[1-9][0-9]*))$";
        return Pattern.matches(regex, str);
    }

    /**
     * 非正浮点数
     */
    public static boolean isNonPositiveRationalNumbers(String str) {
        if (null == str || "".equals(str)) return false;
        // Negative decimals, or zero written as zeros with an optional all-zero fraction, such as
        // "-0.5" or "0.00".
        String regex = "^((-\\d+(\\.\\d+)?)|(0+(\\.0+)?))$";
        return Pattern.matches(regex, str);
    }

    /**
     * QQ
     */
    public static boolean isQQ(String str) {
        if (null == str || "".equals(str)) return false;
        // 5–10 digits with no leading zero.
        String regex = "^[1-9]\\d{4,9}$";
        return Pattern.matches(regex, str);
    }

    /**
     * 英文字母
     */
    public static boolean isLetter(String str) {
        if (null == str || "".equals(str)) return false;
        String regex = "^[A-Za-z]+$";
        return Pattern.matches(regex, str);
    }

    /**
     * 英文大写字母
     */
    public static boolean isUpwardLetter(String str) {
        if (null == str || "".equals(str)) return false;
        String regex = "^[A-Z]+$";
        return Pattern.matches(regex, str);
    }

    /**
     * 英文小写字母
     */
    public static boolean isLowerLetter(String str) {
        if (null == str || "".equals(str)) return false;
        String regex = "^[a-z]+$";
        return Pattern.matches(regex, str);
    }

    /**
     * 汉字
     */
    public static boolean isChinese(String str) {
        if (null == str || "".equals(str)) return false;
        // Covers the CJK Unified Ideographs, Extension A and Compatibility Ideographs blocks.
        String regex = "^[\u3400-\u4DBF\u4E00-\u9FFF\uF900-\uFAFF]+$";
        return Pattern.matches(regex, str);
    }

    /**
     * 验证数字输入(验证小数点后2位)
     * ^[0-9]+(\.[0-9]{1,2})?$此表达式验证小数点后保留1到2位数字，如果小数点后位数超出2位则不允许输入
     *
     * @param str
     * @return -- true:验证输入类型相同 false：验证输入类型不相同
     */
    public static boolean isFloatByTwoPoint(String str) {
        if (str.trim().equals("")) return false;
        String regex = "^[0-9]+(\\.[0-9]{1,2})?$";
        return Pattern.matches(regex, str);
    }

    /**
     * @return true:整个字符串匹配正则表达式
     */
    public static boolean isExec(String strValue, String regexp) {
        // With no guard, an invalid regexp throws PatternSyntaxException and a null strValue
        // throws NullPointerException.
        return Pattern.matches(regexp, strValue);
    }

    /**
     * 非法字符验证
     * ^[^'\"\\;,:-<>~!@#$%^&*()_+=/{}?.\s]*$  验证在输入中是否含有非法字符
     *
     * @param str
     * @return true:不含非法字符
     */
    public static boolean isUnlawfulChar(String str) {
        if (str.trim().equals("")) return false;
        // The class also holds the range from : to <. The * would accept an empty string, but the
        // trim check rejects that first; letters, digits, hyphens and CJK text pass.
        String regex = "^[^'\"\\;,:-<>~!@#$%^&*()_+=/{}?.\\s]*$";
        return Pattern.matches(regex, str);
    }

    /**
     * 特殊字符验证，（小数点后只能是1个0）
     * 如果输入 2.0则为true，如过12.1则为false
     *
     * @param str
     * @return
     */
    public static boolean isSpecializaChar(String str) {
        if (str.trim().equals("")) return false;
        // Integer digits, optionally followed by exactly ".0", so "2.00" fails.
        String regex = "^[0-9]+(\\.[0]{1})?$";
        return Pattern.matches(regex, str);
    }

    public static void main(String[] args) {
        // Prints false, because the value starts with 2 and isMobile needs a 1 after the optional
        // prefix.
        System.out.println(ValidateTools.isMobile("27712126410"));
    }
}
