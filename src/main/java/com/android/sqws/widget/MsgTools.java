/*
 * Shows a short text Toast, and does nothing when the context is null.
 */
package com.android.sqws.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示消息
 */
public class MsgTools {

    /**
     * 显示 Toast；duration 为毫秒，超过 2 秒按长提示显示。页面已关闭（context 为 null）时不显示
     */
    public static void toast(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }
        // Toast has only two lengths: 3000 ms maps to LENGTH_LONG, while 2000 ms or less maps to
        // LENGTH_SHORT.
        Toast.makeText(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
