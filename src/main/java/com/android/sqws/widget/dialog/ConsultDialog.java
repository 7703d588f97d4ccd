package com.android.sqws.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.sqws.R;

/**
 * 留言对话框（咨询、签约申请）：标题、提示、留言输入框和 取消 / 发送 两个按钮.
 * 按钮只在设置后显示；点击时以本对话框和 BUTTON_POSITIVE / BUTTON_NEGATIVE 调用其监听，由监听关闭对话框.
 * 留言内容由 Builder.getView() 取得.
 */
public class ConsultDialog extends Dialog {

    public ConsultDialog(Context context) {
        super(context, R.style.SqwsDialogTheme);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        private EditText editText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** 留言输入框（create() 之后才有） */
        public EditText getView() {
            return editText;
        }

        public ConsultDialog create() {
            final ConsultDialog dialog = new ConsultDialog(context);
            View root = LayoutInflater.from(context).inflate(R.layout.dialog_consult, null);
            TextView tvTitle = root.findViewById(R.id.consult_title);
            tvTitle.setText(title);
            tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
            TextView tvMessage = root.findViewById(R.id.consult_message);
            tvMessage.setText(message);
            tvMessage.setVisibility(message == null ? View.GONE : View.VISIBLE);
            editText = root.findViewById(R.id.consult_input);
            ConformDialog.Builder.bindButton(dialog, (TextView) root.findViewById(R.id.consult_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            ConformDialog.Builder.bindButton(dialog, (TextView) root.findViewById(R.id.consult_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(root);
            return dialog;
        }
    }
}
