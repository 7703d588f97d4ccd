/*
 * Message-only dialog with no reply address. OK sets haveBeenLogOut in the userInfo preferences,
 * calls AppManager.finishAllActivity, then finishes this screen.
 */
package com.yuntongxun.ecdemo.ui.addfriend;

import android.content.Context;

import com.android.sqws.app.AppManager;

/**
 * 本账号在其他设备登录：确定后记下已退出，关闭所有页面
 */
public class LogoutDialogActivity extends NoticeDialogActivity {

	@Override
	protected void onConfirm() {
		getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("haveBeenLogOut", true).commit();
		AppManager.finishAllActivity();
		finish();
	}
}
