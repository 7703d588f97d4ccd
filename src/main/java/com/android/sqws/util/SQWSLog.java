/*
 * Writes debug log lines under the fixed tag "SQWS", and logs the text "null" when the message is
 * null.
 */
package com.android.sqws.util;

import android.util.Log;

/**
 * 旧版模块使用的日志输出，统一使用 "SQWS" 标签
 */
public class SQWSLog {
    private static final String TAG = "SQWS";

    public static void d(String msg) {
        Log.d(TAG, msg == null ? "null" : msg);
    }
}
