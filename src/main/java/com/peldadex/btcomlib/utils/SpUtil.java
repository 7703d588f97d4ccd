/*
 * Reads and writes string and long settings in one private preferences file under the application
 * context.
 */
package com.peldadex.btcomlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldadex.btcomlib.CommonLib;

/**
 * App-wide settings of the library (bound device addresses, timers), in one preferences file.
 */
public class SpUtil {

    private static final String SP_NAME = "btcomlib_sp";

    /**
     * Looked up on every call through CommonLib.APPContext, so that context must be set before the
     * first read or write.
     */
    private static SharedPreferences sp() {
        return CommonLib.APPContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String readString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void writeString(String key, String value) {
        // apply writes to disk in the background, but a read in this process sees the new value at
        // once.
        sp().edit().putString(key, value).apply();
    }

    public static long readLong(String key) {
        // A key that was never written reads as 0.
        return sp().getLong(key, 0L);
    }

    public static void writeLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
