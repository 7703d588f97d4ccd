/*
 * A process-wide singleton that keeps one pending callback and request code between
 * chekPermissions and onRequestPermissionsResult. chekPermissions stores both, then either reports
 * success at once or starts the system request. The activity must forward its result here, where
 * it is matched against the stored code and delivered once. A second chekPermissions before the
 * first result arrives replaces the stored callback and code.
 */
package com.android.sqws.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限检查（单例）：chekPermissions 记下回调，结果在 onRequestPermissionsResult 中交给它
 */
public class PermissionsUtils2 {
    private static PermissionsUtils2 instance;
    private IPermissionsResult mPermissionsResult;
    /**
     * Starts at -1 while mPermissionsResult starts null, so any result that arrives before the
     * first chekPermissions is ignored.
     */
    private int mRequestCode = -1;

    public interface IPermissionsResult {
        /** 权限全部授予 */
        void passPermissons();

        /** 有权限被拒绝 */
        void forbitPermissons();
    }

    public static synchronized PermissionsUtils2 getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils2();
        }
        return instance;
    }

    /**
     * 都已授予时直接回调 passPermissons，否则以 requestCode 申请未授予的权限
     */
    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult, int requestCode) {
        // Stored before the check, so the fields hold this callback and code whichever branch runs
        // below.
        mPermissionsResult = permissionsResult;
        mRequestCode = requestCode;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            permissionsResult.passPermissons();
        } else {
            ActivityCompat.requestPermissions(context, denied.toArray(new String[0]), requestCode);
        }
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mRequestCode || mPermissionsResult == null) {
            return;
        }
        IPermissionsResult result = mPermissionsResult;
        // The field is cleared before the callback runs. Each result is therefore delivered once,
        // and a callback that calls chekPermissions again keeps its newly stored callback.
        mPermissionsResult = null;
        // An empty result array counts as a denial here, whereas PermissionUtils ignores it.
        if (grantResults.length == 0) {
            result.forbitPermissons();
            return;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result.forbitPermissons();
                return;
            }
        }
        result.passPermissons();
    }
}
