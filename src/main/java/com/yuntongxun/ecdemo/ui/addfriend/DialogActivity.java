/*
 * Friend-request dialog. Agree or refuse posts the reply to its own address. After the server
 * accepts a "1" reply, the sender is stored as a contact.
 */
package com.yuntongxun.ecdemo.ui.addfriend;

import android.content.Context;

import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

/**
 * 有人申请加好友：同意后对方成为好友，存进联系人
 */
public class DialogActivity extends NoticeDialogActivity {

	@Override
	protected String getReplyUrl() {
		return "http://www.server.example/drp/patient/replyFriendApply";
	}

	@Override
	protected String getApplyText() {
		return "申请添加好友";
	}

	@Override
	protected void onReplied(String result) {
		// A "0" reply stores nothing. commit writes the flag synchronously before the screen
		// finishes.
		if ("1".equals(result)) {
			ECContacts contact = new ECContacts(getIntent().getStringExtra("friend"));
			contact.setNickname(getIntent().getStringExtra("name"));
			contact.setRemark(getIntent().getStringExtra("remark"));// remark是头像地址
			contact.setType(2);// 朋友
			ContactSqlManager.insertContact(contact);
			getSharedPreferences("contactStatus", Context.MODE_PRIVATE).edit().putBoolean("flag", true).commit();
		}
	}
}
