// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk). There is no push server here:
// initialize() starts nothing and only says so, in the log and to the debug logger if one is set.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {

    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private IUserLoggerInterface logger;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        log("push initialize: no push service in this build, no messages will arrive");
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    private void log(String message) {
        Log.i(TAG, message);
        if (logger != null) {
            logger.log(message);
        }
    }
}
