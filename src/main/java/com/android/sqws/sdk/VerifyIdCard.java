/*
 * Validates mainland ID numbers: a 15-character number must be all digits with a real past birth
 * date, and an 18-character number must also pass a weighted check character.
 */
package com.android.sqws.sdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号码校验：15 位（全数字、出生日期有效）或 18 位（前 17 位数字、出生日期有效、校验码正确）
 */
public class VerifyIdCard {

    /**
     * Digit i of the first 17 is multiplied by WEIGHTS[i]. The sum modulo 11 then indexes
     * CHECK_CODES, so a remainder of 0 expects '1' and a remainder of 2 expects 'X'.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public boolean verify(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (idcard.length() == 15) {
            // Old 15-digit numbers store a two-digit year, so "800101" at positions 6–11 is
            // checked as 19800101.
            return idcard.matches("\\d{15}") && isDate("19" + idcard.substring(6, 12));
        }
        // The last character may be 'X', so only the first 17 must be digits. The birth date is at
        // positions 6–13.
        if (idcard.length() != 18 || !idcard.substring(0, 17).matches("\\d{17}")
                || !isDate(idcard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        // Upper-casing the last character lets a lowercase 'x' match the 'X' check code.
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }

    /** yyyyMMdd 是否为不晚于今天的有效日期 */
    private boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects dates such as 19800230 instead of rolling them over into March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // A birth date later than today is rejected.
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
