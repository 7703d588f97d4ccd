/*
 * Converts QR payload text to and from DES-CBC ciphertext written as uppercase hex. encode and
 * decode each get a freshly initialised Cipher from cipher(mode), so no cipher state is shared
 * between calls.
 */
package com.android.sqws.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 二维码内容（账号、健康卡号）的 DES 加解密：DES/CBC/PKCS5Padding，密钥兼作 IV，
 * 密文以大写十六进制文本表示，可直接放进二维码里的 URL。
 */
public class EncryptDES {
    private static final String KEY = "sqwsQRCd";
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    /** 明文加密成十六进制密文，例如 11 位手机号得到 32 个十六进制字符 */
    public static String encode(String data) throws Exception {
        // PKCS5 padding rounds up to the next 8-byte block and always adds at least one byte. 11
        // UTF-8 bytes become 16, and exactly 8 bytes also become 16.
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking avoids sign extension, so every byte gives exactly two hex digits.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** 十六进制密文解密；不是合法密文时抛出异常 */
    public static String decode(String data) throws Exception {
        String hex = data.trim();
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("密文长度不正确");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // A non-hex pair throws NumberFormatException. Ciphertext whose length isn't a
            // multiple of 8 bytes, or whose padding is wrong, makes doFinal throw below.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = KEY.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(key));
        return cipher;
    }
}
