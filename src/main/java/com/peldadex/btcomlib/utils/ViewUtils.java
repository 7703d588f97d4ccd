/*
 * Small helpers for TextView text, text size and view visibility that do nothing when the view
 * passed in is null.
 */
package com.peldadex.btcomlib.utils;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * 控件的常用操作，传入 null 时什么也不做。
 */
public class ViewUtils {

    /**
     * null 文本显示为空串。
     */
    public static void setTextViewStr(TextView textView, String str) {
        if (textView != null) {
            textView.setText(str == null ? "" : str);
        }
    }

    public static void displayView(View view) {
        // The view's current state is checked first, so a view that is already visible or gone
        // gets no setVisibility call at all.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void goneView(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * size 的单位是 sp。
     */
    public static void setTextSize(TextView textView, int size) {
        if (textView != null) {
            // COMPLEX_UNIT_SP makes the size follow the user's font scale. For example, 18 means
            // 18sp rather than 18 pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }
}
