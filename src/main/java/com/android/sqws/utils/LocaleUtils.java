/*
 * Stores the chosen UI locale as language and country strings in a private preferences file and
 * reads them back. The language key alone decides whether a choice exists.
 */
package com.android.sqws.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * 用户选择的界面语言，保存在本地；未选择（跟随系统）时为 null
 */
public class LocaleUtils {
    private static final String PREFS_NAME = "locale";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";

    public static Locale getUserLocale(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String language = sp.getString(KEY_LANGUAGE, null);
        if (language == null) {
            return null;
        }
        // A stored language without a country gives a Locale with an empty country, for example
        // language "zh" alone.
        return new Locale(language, sp.getString(KEY_COUNTRY, ""));
    }

    /** locale 为 null 时清除选择，恢复跟随系统 */
    public static void saveUserLocale(Context context, Locale locale) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (locale == null) {
            editor.remove(KEY_LANGUAGE).remove(KEY_COUNTRY);
        } else {
            editor.putString(KEY_LANGUAGE, locale.getLanguage()).putString(KEY_COUNTRY, locale.getCountry());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read made right after sees the new choice.
        editor.apply();
    }
}
