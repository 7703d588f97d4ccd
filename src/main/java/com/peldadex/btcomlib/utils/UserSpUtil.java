/*
 * Reads and writes keys in one private SharedPreferences file that is looked up again through the
 * application context on every call. Writes use apply, so the value can be read back at once and
 * reaches disk in the background. readLong returns 0 for a missing key.
 */
package com.peldadex.btcomlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldadex.btcomlib.CommonLib;

/**
 * Settings of the signed-in user (USER_ID, heart cycle, last synced times), kept apart from
 * SpUtil's device settings.
 */
public class UserSpUtil {

    private static final String SP_NAME = "btcomlib_user_sp";

    /**
     * CommonLib.APPContext must be set before the first call. Otherwise this line throws a
     * NullPointerException.
     */
    private static SharedPreferences sp() {
        return CommonLib.APPContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static int readInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static long readLong(String key) {
        return sp().getLong(key, 0L);
    }

    public static void writeLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void writeString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
