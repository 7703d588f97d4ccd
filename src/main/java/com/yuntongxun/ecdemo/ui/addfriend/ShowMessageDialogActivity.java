package com.yuntongxun.ecdemo.ui.addfriend;

/**
 * 显示转群、转医生结果等消息
 */
public class ShowMessageDialogActivity extends NoticeDialogActivity {
}
