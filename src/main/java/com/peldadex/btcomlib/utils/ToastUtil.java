/*
 * Shows short text messages through two preset Toast objects, each holding a white-text TextView
 * with a rounded background, built once in init. Every show method reuses one of them, resetting
 * gravity and duration and replacing the text, so a new message takes over that toast. The show
 * methods use the first toast and the show2 methods the second, letting two messages run
 * separately. init must run before any show call, since both fields start as null.
 */
package com.peldadex.btcomlib.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.peldadex.btcomlib.R;

/**
 * <br>
 * <strong>Toast 工具类</strong><br>
 *
 */
public class ToastUtil {
    /**
     * Used by the show overloads and showGravity.
     */
    private static Toast mToast;
    /**
     * Used only by the show2 overloads.
     */
    private static Toast mToast2;


    public static void show(String strRes,int grivty) {
        show(strRes, Toast.LENGTH_SHORT, grivty);
    }

    public static void show(String strRes, int duration, int grivty) {

        // Gravity and duration are set on every call because the Toast is shared and keeps
        // whatever the last caller set; x and y offsets are always 0.
        mToast.setGravity(grivty, 0, 0);
        mToast.setDuration(duration);
        // The cast holds because init installs a TextView as the toast's view.
        TextView tv = (TextView) mToast.getView();
        tv.setText(strRes);
        mToast.show();
    }

    public static void show2(String strRes, int duration, int grivty) {

        mToast2.setGravity(grivty, 0, 0);
        mToast2.setDuration(duration);
        TextView tv = (TextView) mToast2.getView();
        tv.setText(strRes);
        mToast2.show();
    }

    public static void show(String strRes) {
        show(strRes, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void show2(String strRes) {
        show2(strRes, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void show(int strRes,int grivty) {
        show(strRes, Toast.LENGTH_SHORT, grivty);
    }

    public static void show(int strRes, int duration, int grivty) {

        mToast.setGravity(grivty, 0, 0);
        mToast.setDuration(duration);
        TextView tv = (TextView) mToast.getView();
        // The int overloads pass a string resource id, which TextView.setText resolves.
        tv.setText(strRes);
        mToast.show();
    }

    public static void show2(int strRes, int duration, int grivty) {

        mToast2.setGravity(grivty, 0, 0);
        mToast2.setDuration(duration);
        TextView tv = (TextView) mToast2.getView();
        tv.setText(strRes);
        mToast2.show();
    }

    public static void show(int strRes) {
        show(strRes, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void init(Context context) {
        mToast = new Toast(context);
        mToast.setDuration(Toast.LENGTH_SHORT);

        TextView tv = new TextView(context);
        tv.setBackgroundResource(R.drawable.sp_toast_bg_r6);
        tv.setTextColor(Color.WHITE);
        // Padding is in pixels: 20 left and right, 10 top and bottom.
        tv.setPadding(20, 10, 20, 10);
        tv.setGravity(Gravity.CENTER);

        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setView(tv);

        mToast2 = new Toast(context);
        mToast2.setDuration(Toast.LENGTH_SHORT);
        TextView tv2 = new TextView(context);
        tv2.setBackgroundResource(R.drawable.sp_toast_bg_r6);
        tv2.setTextColor(Color.WHITE);
        tv2.setPadding(20, 10, 20, 10);
        tv2.setGravity(Gravity.CENTER);

        mToast2.setGravity(Gravity.CENTER, 0, 0);
        mToast2.setView(tv2);
    }

    /**
     * Same as show(int, int): the first toast, short duration, the given gravity.
     */
    public static void showGravity(int strRes, int grivty) {
        show(strRes,grivty);
    }
}
