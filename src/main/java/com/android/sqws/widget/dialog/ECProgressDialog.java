/*
 * Modal waiting dialog whose content view and text field are set up in the constructor, so
 * setPressText can change the message at any time after construction, before or while it shows.
 */
package com.android.sqws.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.android.sqws.R;

/**
 * 等待框：转圈进度条和一行提示文字 (default 加载中…). A touch outside does not close it.
 */
public class ECProgressDialog extends Dialog {
    private final TextView tvText;

    public ECProgressDialog(Context context) {
        super(context, R.style.SqwsDialogTheme);
        setContentView(R.layout.dialog_ec_progress);
        tvText = findViewById(R.id.ec_progress_text);
        setCanceledOnTouchOutside(false);
    }

    public void setPressText(String text) {
        tvText.setText(text);
    }
}
