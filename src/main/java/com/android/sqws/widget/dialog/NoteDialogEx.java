package com.android.sqws.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.android.sqws.R;

/**
 * 提示对话框 with a title, a short lead message ({@link #dialog_msg}, which the caller may make
 * clickable), a long scrolling message and 不同意 / 同意 buttons. The buttons and the lead message
 * are public so the caller sets their listeners.
 */
public class NoteDialogEx extends Dialog {
    public final TextView dialog_msg;
    public final TextView dialog_cancel;
    public final TextView dialog_buttons;
    private final TextView tvTitle;
    private final TextView tvMessage;

    public NoteDialogEx(Context context) {
        super(context, R.style.SqwsDialogTheme);
        setContentView(R.layout.dialog_note_ex);
        tvTitle = findViewById(R.id.note_title);
        tvMessage = findViewById(R.id.note_message);
        dialog_msg = findViewById(R.id.dialog_msg);
        dialog_cancel = findViewById(R.id.dialog_cancel);
        dialog_buttons = findViewById(R.id.dialog_buttons);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /** Gravity of the long message. */
    public void setMessageGravity(int gravity) {
        tvMessage.setGravity(gravity);
    }

    /** The lead message above the long one. */
    public void setMsg(CharSequence msg) {
        dialog_msg.setText(msg);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }
}
