// Stand-in for the Yuntongxun (Cloopen) IM demo's ToastUtil (com.yuntongxun.ecdemo.common.utils):
// shows a string resource as a toast.
package com.yuntongxun.ecdemo.common.utils;

import com.android.sqws.ui.ApplicationController;
import com.android.sqws.utils.ToastSimple;

public class ToastUtil {

    public static void showMessage(int resId) {
        ToastSimple.show(ApplicationController.getInstance(), resId);
    }
}
