/*
 * Shows short toasts from any thread. Every overload ends in show(context, msg, gravity), which
 * builds the toast in a Runnable with the application context. That Runnable runs at once on the
 * main thread and is posted to a main-looper Handler from any other thread.
 */
package com.android.sqws.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * 简单提示：短时 Toast，可在任意线程调用（非主线程时转到主线程显示）
 */
public class ToastSimple {
    /**
     * A single Handler bound to the main looper when the class loads, shared by every call.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** 没有 Context 时使用应用的 Context */
    public static void show(String msg) {
        show(Utils.getApp(), msg);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, String msg) {
        show(context, msg, 0);
    }

    /**
     * @param gravity 提示的位置，例如 Gravity.CENTER；0（无位置）时使用系统默认位置
     */
    public static void show(Context context, final String msg, final int gravity) {
        // The application context is held so a posted task does not keep the caller's context; the
        // caller's own context is used if getApplicationContext returns null.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // A null message shows as an empty toast.
                Toast toast = Toast.makeText(appContext, msg == null ? "" : msg, Toast.LENGTH_SHORT);
                if (gravity != 0) {
                    toast.setGravity(gravity, 0, 0);
                }
                toast.show();
            }
        };
        // Comparing loopers detects the main thread: there the toast shows synchronously, and from
        // any other thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }
}
