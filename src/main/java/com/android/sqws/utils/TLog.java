/*
 * A thin wrapper over android.util.Log with a single on/off switch, plus a helper that builds tags
 * by prefixing a class's simple name with "SQWS_".
 */
package com.android.sqws.utils;

import android.util.Log;

/**
 * 应用日志输出，LOG_ENABLE 为 false 时不输出
 */
public class TLog {
    private static final String LOG_TAG = "SQWS";
    /**
     * A constant; with false, every d, i and e call does nothing.
     */
    private static final boolean LOG_ENABLE = true;

    /**
     * 以类名生成日志标签，例如 AppManager 得到 "SQWS_AppManager"
     */
    public static String getLogUtilsTag(Class<?> clazz) {
        return LOG_TAG + "_" + clazz.getSimpleName();
    }

    public static void d(String tag, String msg) {
        if (LOG_ENABLE) {
            // String.valueOf prints a null message as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
