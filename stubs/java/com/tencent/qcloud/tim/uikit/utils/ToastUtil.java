// Stand-in for TUIKit's ToastUtil (com.tencent.qcloud.tim.uikit.utils): a long toast, shown on the
// main thread with the context given to TUIKit.init (only logged before init).
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class ToastUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void toastLongMessage(final String message) {
        final Context context = TUIKit.getAppContext();
        if (context == null) {
            Log.i("ToastUtil", message);
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
