/*
 * Intercepts the back key for one Activity. A press stores its time and shows a prompt. A press
 * within 2000 ms of the stored time finishes the Activity and clears the time.
 */
package com.android.sqws.utils;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * 双击返回键退出：第一次按返回键只提示，2 秒内再按一次才关闭页面
 */
public class DoubleClickExitHelper {
    private static final long EXIT_INTERVAL = 2000;

    private final Activity mActivity;
    private long mLastBackTime = 0;

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * 只处理返回键，返回 true 表示事件已处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - mLastBackTime < EXIT_INTERVAL) {
            mLastBackTime = 0;
            mActivity.finish();
        } else {
            mLastBackTime = now;
            ToastSimple.show(mActivity, "再按一次退出程序");
        }
        // Back presses are always reported as handled, so the Activity's default back handling
        // never runs through this path.
        return true;
    }
}
