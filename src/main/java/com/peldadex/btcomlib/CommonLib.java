package com.peldadex.btcomlib;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Library-wide state: the application context its utilities read and the debug switch. The host
 * application calls init(Context) once when it starts.
 */
public class CommonLib {

    public static Context APPContext;
    public static boolean isDebug;

    public static void init(Context context) {
        APPContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Debug follows the debuggable flag of the host application's build.
        isDebug = (APPContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // The library's database (bracelet history, cached blood pressure, bound devices).
        FlowManager.init(APPContext);
    }
}
