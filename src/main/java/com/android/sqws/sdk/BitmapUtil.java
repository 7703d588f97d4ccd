/*
 * Converts between encoded image bytes and Bitmap objects: decoding goes through BitmapFactory,
 * and encoding compresses to PNG in memory.
 */
package com.android.sqws.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片与字节数组的互相转换
 */
public class BitmapUtil {

    /**
     * 字节数组解码为图片；为空或无法解码时返回 null
     */
    public static Bitmap Bytes2Bimap(byte[] b) {
        // Checking for empty input first avoids a decode call that could only fail.
        if (b == null || b.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /**
     * 图片压缩为 PNG 字节数组
     */
    public static byte[] getBitMapByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
