/*
 * Signing-request dialog. The patient agrees or refuses, and the answer is posted to its reply
 * address.
 */
package com.yuntongxun.ecdemo.ui.addfriend;

/**
 * 医生向患者发起签约请求：同意或拒绝
 */
public class SignDialogActivity extends NoticeDialogActivity {

	@Override
	protected String getReplyUrl() {
		return "http://www.server.example/drp/patient/replySignApply";
	}

	@Override
	protected String getApplyText() {
		return "医生向您发起签约请求";
	}
}
