package com.android.sqws.utils;

import android.content.res.Resources;

/**
 * dp 与 px 换算（按屏幕密度，四舍五入为整数像素）
 */
public class DensityUtil {

    /**
     * 例如密度 2.0 时 200dp 得到 400px，密度 1.5 时 1dp 得到 2px（1.5 四舍五入）
     */
    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
