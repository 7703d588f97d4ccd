/*
 * Converts between dp and px using the system display density, so no Context is needed, and hides
 * the soft keyboard for a view's window.
 */
package com.android.sqws.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 设备相关：dp/px 换算（不取整）与软键盘
 */
public class TDevice {

    public static float dp2px(float dp) {
        // The result is not rounded: 10dp at density 2.75 gives 27.5.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float px2dp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    /** 收起 view 所在窗口的软键盘 */
    public static void hideSoftInputFromWindow(View view) {
        if (view == null) {
            return;
        }
        // The keyboard is closed through the view's window token, so any view in the same window
        // can be passed.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
