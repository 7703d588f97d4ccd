// Stand-in for the Yuntongxun (Cloopen) IM demo's SDKCoreHelper (com.yuntongxun.ecdemo.ui): the
// IM sign-in. The IM is not rebuilt and there is no IM server: signing in the account set in
// CCPAppManager always succeeds, and there are no conversations.
package com.yuntongxun.ecdemo.ui;

import android.content.Context;
import android.util.Log;

import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecsdk.ECInitParams;

public class SDKCoreHelper {

    private static final String TAG = "SDKCoreHelper";

    public static void init(Context context, ECInitParams.LoginMode mode) {
        String user = CCPAppManager.getClientUser() == null ? null : CCPAppManager.getClientUser().getUserId();
        Log.d(TAG, "IM login " + mode + " as " + user + ": connected");
    }
}
