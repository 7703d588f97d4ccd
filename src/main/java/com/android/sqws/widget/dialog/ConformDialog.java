package com.android.sqws.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.sqws.R;

/**
 * 确认对话框：标题、提示内容和 取消 / 确定 两个按钮. A button shows only when it has been set.
 * Tapping a button calls its listener with this dialog and DialogInterface.BUTTON_POSITIVE or
 * BUTTON_NEGATIVE; the listener dismisses the dialog itself.
 */
public class ConformDialog extends Dialog {

    public ConformDialog(Context context) {
        super(context, R.style.SqwsDialogTheme);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getText(message);
            return this;
        }

        /**
         * @param isHtml true shows the message as HTML, for texts that mark a name or a number
         *               with tags
         */
        public Builder setMessage(String message, boolean isHtml) {
            this.message = isHtml ? Html.fromHtml(message) : message;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getText(text);
            this.positiveListener = listener;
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

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            this.negativeText = context.getText(text);
            this.negativeListener = listener;
            return this;
        }

        /** Builds a new dialog from the values set so far; the builder can be reused. */
        public ConformDialog create() {
            final ConformDialog dialog = new ConformDialog(context);
            View root = LayoutInflater.from(context).inflate(R.layout.dialog_conform, null);
            TextView tvTitle = root.findViewById(R.id.conform_title);
            tvTitle.setText(title);
            tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
            ((TextView) root.findViewById(R.id.conform_message)).setText(message);
            bindButton(dialog, (TextView) root.findViewById(R.id.conform_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (TextView) root.findViewById(R.id.conform_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(root);
            return dialog;
        }

        /** The button shows text and calls listener with which (or closes the dialog); no text hides it. */
        static void bindButton(final Dialog dialog, TextView button, CharSequence text,
                                final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
