/*
 * Tells whether a service is running by searching the system's list of running services for its
 * class name.
 */
package com.peldadex.btcomlib.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Service 工具
 */
public class ServiceUtil {

    /**
     * 判断服务是否在运行
     *
     * @param className the service's full class name
     */
    public static boolean isRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        // Integer.MAX_VALUE asks for the whole list, so the search is not cut short.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        // Both a missing ActivityManager and a null list report the service as not running.
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo info : services) {
            // Only an exact full class name matches; a simple name such as "MyService" never does.
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
