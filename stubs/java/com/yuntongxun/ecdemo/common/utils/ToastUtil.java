// Stand-in for the Yuntongxun (Cloopen) IM demo's ToastUtil (com.yuntongxun.ecdemo.common.utils):
// shows a string resource as a toast.
package com.yuntongxun.ecdemo.common.utils;

import android.widget.Toast;

import com.android.sqws.ui.ApplicationController;

public class ToastUtil {

    public static void showMessage(int resId) {
        Toast.makeText(ApplicationController.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
