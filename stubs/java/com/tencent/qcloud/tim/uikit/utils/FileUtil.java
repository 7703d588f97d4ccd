// Stand-in for TUIKit's FileUtil (com.tencent.qcloud.tim.uikit.utils): makes the folder where chat
// files are kept, under the app's files folder (nothing before TUIKit.init).
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;

public class FileUtil {

    public static void initPath() {
        Context context = TUIKit.getAppContext();
        if (context != null) {
            new File(context.getFilesDir(), "tuikit").mkdirs();
        }
    }
}
