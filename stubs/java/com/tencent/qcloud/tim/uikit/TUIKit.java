// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), Tencent's IM UI kit, which was a source
// module and was never published. There is no IM server here: login succeeds for a non-empty
// user id and signature and fails otherwise, logout always succeeds, and no messages arrive.
// Callbacks arrive on the main thread.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class TUIKit {

    private static final String TAG = "TUIKit";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Context appContext;

    public static void init(Context context, int sdkAppID) {
        appContext = context.getApplicationContext();
        Log.i(TAG, "init sdkAppID=" + sdkAppID + " (no IM server in this build)");
    }

    /** Nothing to shut down; the context stays for ToastUtil and FileUtil. */
    public static void unInit() {
        Log.i(TAG, "unInit");
    }

    /** The application context given to init, or null before init. */
    public static Context getAppContext() {
        return appContext;
    }

    public static void login(String userId, String userSig, final IUIKitCallBack callback) {
        final boolean ok = !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userSig);
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(TAG, -1, "userId or userSig is empty");
                }
            }
        });
    }

    public static void logout(final IUIKitCallBack callback) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }
}
