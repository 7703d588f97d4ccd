/*
 * Family-join request dialog. The reply is posted to its address, and nothing else is stored
 * afterwards.
 */
package com.yuntongxun.ecdemo.ui.addfriend;

/**
 * 群成员申请加入家庭：同意或拒绝
 */
public class FamilyDialogActivity extends NoticeDialogActivity {

	@Override
	protected String getReplyUrl() {
		return "http://www.server.example/drp/patient/replyFamilyApply";
	}

	@Override
	protected String getApplyText() {
		return "申请加入家庭";
	}
}
