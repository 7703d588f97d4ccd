package com.yuntongxun.ecdemo.ui.addfriend;

/**
 * 显示医生咨询未回复等消息
 */
public class ShowConsultMessageDialogActivity extends NoticeDialogActivity {
}
