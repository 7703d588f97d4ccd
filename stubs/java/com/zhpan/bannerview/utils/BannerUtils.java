// Stand-in for BannerUtils of the zhpan BannerViewPager library (com.zhpan.bannerview.utils).
package com.zhpan.bannerview.utils;

import android.util.Log;

public class BannerUtils {

    public static void log(String msg) {
        Log.d("BannerView", msg);
    }
}
