/*
 * Converts dp and sp sizes to pixels using the display's density and its font-scaled density.
 */
package com.peldadex.btcomlib.utils;

import android.content.Context;

/**
 * dp / sp 与像素之间的换算，结果四舍五入到整像素。
 */
public class DipUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values: 10 dp at density 2.75 gives 27.5 +
        // 0.5, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
