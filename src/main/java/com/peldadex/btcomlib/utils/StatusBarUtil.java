/*
 * Makes the status bar a see-through black strip with content drawn beneath it, and switches its
 * icons between dark and light.
 */
package com.peldadex.btcomlib.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：沉浸式（半透明）状态栏与状态栏图标深浅色。
 */
public class StatusBarUtil {

    /**
     * 内容延伸到状态栏下方，状态栏为 alpha（0..255）的黑色。需在 setContentView 之后调用：
     * 布局根控件设为 fitsSystemWindows，内容不会被状态栏盖住。
     */
    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        // Below Android 5.0 the window is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor has no effect while the translucent flag is set, so it is cleared
        // first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window does not draw the status bar background, and the colour
        // below would be ignored.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // alpha 0 gives a fully clear bar and 255 solid black; 64 gives roughly a quarter-opaque
        // black.
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        View decorView = window.getDecorView();
        // ORing keeps flags already set, while LAYOUT_FULLSCREEN lets content extend under the
        // bar.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Before setContentView the content view has no child, so no padding is set and content
        // would sit under the bar.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            // Only the first child of the content view gets fitsSystemWindows, which pads it below
            // the bar.
            content.getChildAt(0).setFitsSystemWindows(true);
        }
    }

    /**
     * dark 为 true 时状态栏图标、文字为深色（适合浅色背景），false 为浅色。6.0 以下无效。
     */
    public static void setDarkStatusIcon(Activity activity, boolean dark) {
        // Light status bar icons need Android 6.0, so older versions return unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int vis = decorView.getSystemUiVisibility();
        if (dark) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing only this bit leaves the other visibility flags as they were.
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
    }
}
