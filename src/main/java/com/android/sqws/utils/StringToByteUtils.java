/*
 * Turns a string into uppercase hexadecimal text of its UTF-8 bytes, two characters per byte; null
 * gives an empty string.
 */
package com.android.sqws.utils;

import java.nio.charset.StandardCharsets;

/**
 * 字符串与十六进制文本的转换
 */
public class StringToByteUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 字符串的 UTF-8 字节转成大写十六进制文本，每字节两位，无分隔，例如 "1" 得到 "31"，"A1" 得到 "4131"
     */
    public static String str2HexStr(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : str.getBytes(StandardCharsets.UTF_8)) {
            // The masks keep negative bytes in range: byte 0xE4 gives (0xE0 >> 4) = 14 and 4,
            // which is "E4".
            sb.append(HEX[(b & 0xF0) >> 4]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }
}
