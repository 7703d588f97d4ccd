/*
 * Renders a CODE_128 barcode with ZXing into a white ARGB bitmap. When displayCode is set, the
 * content text is drawn in a 40-pixel band at the bottom, and the bars fill the rest of the
 * requested height. Empty content, non-positive sizes or any encoding exception give null.
 */
package com.android.sqws.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 条形码图片（CODE_128，黑条白底）
 */
public class Barcode {
    /** 条码下方文字占的高度（像素） */
    private static final int TEXT_HEIGHT = 40;

    /**
     * @param content     条码内容，如会员卡号
     * @param width       图片宽度（像素）
     * @param height      图片高度（像素）
     * @param displayCode true 时在条码下方画出内容文字（计入 height）
     * @return 条码图片；内容为空或无法编码时为 null
     */
    public static Bitmap getBarcodeBitmap(String content, int width, int height, boolean displayCode) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        // With text, the bars get height − 40 pixels. For example, 200 leaves 160, and anything at
        // or below 40 leaves 1. Without text, the bars get the full height.
        int barHeight = displayCode ? Math.max(1, height - TEXT_HEIGHT) : height;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A zero margin lets the bars span the bitmap's full width, with no quiet zone added.
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, barHeight, hints);
            // The matrix can be larger than requested, so its own size is used for the pixel array
            // and the bitmap width.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // The bitmap is cleared to white first, so the text band under the bars has a white
            // background.
            Bitmap bitmap = Bitmap.createBitmap(w, displayCode ? height : h, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            if (displayCode) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                paint.setTextSize(TEXT_HEIGHT * 0.7f);
                paint.setTextAlign(Paint.Align.CENTER);
                // The text is 28 pixels tall (40 × 0.7). It is centred horizontally, with its
                // baseline 10 pixels above the bottom, so at y = 190 for a height of 200.
                new Canvas(bitmap).drawText(content, w / 2f, height - TEXT_HEIGHT * 0.25f, paint);
            }
            return bitmap;
        } catch (Exception e) {
            // Content that CODE_128 cannot encode throws, and the method returns null.
            e.printStackTrace();
            return null;
        }
    }
}
