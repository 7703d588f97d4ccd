/*
 * Group-transfer request dialog. It supplies the reply address and the text shown after the
 * applicant's name.
 */
package com.yuntongxun.ecdemo.ui.addfriend;

/**
 * 申请转群：同意或拒绝
 */
public class DoctorApplyTransGroupDialogActivity extends NoticeDialogActivity {

	@Override
	protected String getReplyUrl() {
		return "http://www.server.example/drp/patient/replyTransGroupApply";
	}

	@Override
	protected String getApplyText() {
		return "申请转群";
	}
}
