// Stand-in for the Yuntongxun (Cloopen) IM demo's ECPreferences (com.yuntongxun.ecdemo.common.utils):
// the IM settings, kept in the app's shared preferences file "ecdemo".
package com.yuntongxun.ecdemo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.sqws.ui.ApplicationController;

public class ECPreferences {

    public static SharedPreferences getSharedPreferences() {
        return ApplicationController.getInstance().getSharedPreferences("ecdemo", Context.MODE_PRIVATE);
    }
}
