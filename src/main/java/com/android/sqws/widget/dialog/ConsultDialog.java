/*
 * Reuses the parent confirm-dialog builder but supplies the dialog_consult layout. Once the dialog
 * is built, it keeps a reference to that dialog's consult_input field so the caller can read the
 * typed message.
 */
package com.android.sqws.widget.dialog;

import android.content.Context;
import android.widget.EditText;

import com.android.sqws.R;

/**
 * 留言对话框（咨询、签约申请）：确认对话框加一个留言输入框，留言内容由 Builder.getView() 取得.
 */
public class ConsultDialog {

    public static class Builder extends ConformDialog.Builder {
        private EditText editText;

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected int layoutRes() {
            return R.layout.dialog_consult;
        }

        /** 留言输入框（create() 之后才有） */
        public EditText getView() {
            return editText;
        }

        @Override
        public ConformDialog create() {
            ConformDialog dialog = super.create();
            // Looked up in the dialog that super.create() returned, so dialog_consult must contain
            // consult_input. Calling create() again replaces the reference with the new dialog's
            // field.
            editText = dialog.findViewById(R.id.consult_input);
            return dialog;
        }
    }
}
