package com.android.sqws.sdk;

/**
 * 字符串判空
 */
public class StringUtils {

    /**
     * 为 null、空串或只有空白字符时返回 true
     */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }

    /**
     * 为 null 或长度为 0 时返回 true（可用于 String、Editable、StringBuilder）
     */
    public static boolean isNullOrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
