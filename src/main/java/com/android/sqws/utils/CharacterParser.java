/*
 * Converts Chinese text to pinyin through one shared instance from getInstance. getSelling walks
 * the input one char at a time and converts only chars in the CJK Unified Ideographs block, which
 * isHan checks. Every other char is copied unchanged. The branch is chosen by the running SDK
 * level: either a lazily built ICU transliterator, or gbInitial's range lookup on the char's
 * two-byte GB2312 code.
 */
package com.android.sqws.utils;

import android.icu.text.Transliterator;
import android.os.Build;

import java.nio.charset.Charset;

/**
 * 汉字转拼音，用于医生/联系人列表按 A-Z 分组排序。
 * Android 10 及以上用系统的 "Han-Latin" 转写得到完整拼音（"张三" 得到 "zhangsan"）；
 * 更低版本按 GB2312 一级汉字的区位范围只取每个字的拼音首字母（"张三" 得到 "zs"）。
 * 非汉字原样保留，不认识的汉字保留原字。
 */
public class CharacterParser {
    /** GB2312 一级汉字各拼音首字母的起始区位码，最后一个为一级汉字的结束位置 */
    private static final int[] GB_BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * Letter i covers codes from GB_BOUNDS[i] up to, but not including, GB_BOUNDS[i + 1]. The
     * table has 24 bounds and 23 letters, so the loop in gbInitial never reads past the end.
     */
    private static final String GB_LETTERS = "abcdefghjklmnopqrstwxyz";

    private static CharacterParser instance;
    private Transliterator transliterator;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * 把字符串中的汉字转成小写拼音（无空格）
     */
    public synchronized String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (transliterator == null) {
                // Built on first use and then reused. getSelling is synchronized, so creating it
                // and each transliterate call run on one thread at a time.
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < chs.length(); i++) {
                String c = chs.substring(i, i + 1);
                // Each char is converted on its own, so the syllables are joined with no
                // separator, and trim drops any space around a syllable.
                sb.append(isHan(c.charAt(0)) ? transliterator.transliterate(c).trim().toLowerCase() : c);
            }
            return sb.toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            sb.append(isHan(c) ? gbInitial(c) : String.valueOf(c));
        }
        return sb.toString();
    }

    private static boolean isHan(char c) {
        return Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS;
    }

    private static String gbInitial(char c) {
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length == 2) {
            // Masking with 0xFF stops each signed byte from sign-extending. Bytes 0xB0 and 0xB0
            // give code 0xB0B0, which lies in [0xB0A1, 0xB0C5) and yields "a".
            int code = (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF);
            for (int i = 0; i < GB_LETTERS.length(); i++) {
                if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                    return String.valueOf(GB_LETTERS.charAt(i));
                }
            }
        }
        // A char that doesn't encode to exactly two bytes, or whose code falls outside every
        // range, comes back unchanged.
        return String.valueOf(c);
    }
}
