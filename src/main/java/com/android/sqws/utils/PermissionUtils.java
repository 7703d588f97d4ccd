/*
 * Requests a batch of runtime permissions under one fixed request code and reports back only when
 * all are granted. requestMultiPermissionsCommon asks only for those still missing, or calls back
 * at once if none are. The activity must forward its onRequestPermissionsResult to
 * requestPermissionsResult, which filters by that code and then either calls back or shows a
 * toast. Nothing is stored between the two calls, so the callback is passed to each.
 */
package com.android.sqws.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：一次申请一组权限，全部授予后回调 PermissionGrant
 */
public class PermissionUtils {
    /** 一组权限申请使用的请求码 */
    private static final int CODE_MULTI_PERMISSION = 100;

    /** 蓝牙扫描需要的定位权限 */
    public static final String[] requestPermissionsLocation = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * 申请 permissions 中尚未授予的权限；都已授予时直接回调 grant（grant 可为 null）
     */
    public static void requestMultiPermissionsCommon(Activity activity, String[] permissions, PermissionGrant grant) {
        if (activity == null || permissions == null) {
            return;
        }
        // Only missing permissions are collected, so the system dialog never repeats ones already
        // granted.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (grant != null) {
                grant.onPermissionGranted(CODE_MULTI_PERMISSION);
            }
            return;
        }
        // The outcome arrives later in the activity's onRequestPermissionsResult; grant is not
        // called on this path.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), CODE_MULTI_PERMISSION);
    }

    /**
     * 在 Activity.onRequestPermissionsResult 中调用：处理本工具发起的申请，全部授予时回调 grant，
     * 有被拒绝的则提示。其他请求码不处理。
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant grant) {
        // Results for other codes and empty result arrays return silently, with no toast or
        // callback.
        if (requestCode != CODE_MULTI_PERMISSION || activity == null || grantResults.length == 0) {
            return;
        }
        // A single denial is enough: the toast shows once, and grant is never called.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastSimple.show(activity, "部分权限未授予，相关功能可能无法使用，可到设置中开启");
                return;
            }
        }
        if (grant != null) {
            grant.onPermissionGranted(requestCode);
        }
    }
}
