// Stand-in for the discontinued Umeng update SDK (com.umeng.update). There is no Umeng update
// server: update() finds no new version and only logs that.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

    private static final String TAG = "UmengUpdateAgent";

    public static void update(Context context) {
        Log.i(TAG, "update check: no update server in this build, no new version");
    }
}
