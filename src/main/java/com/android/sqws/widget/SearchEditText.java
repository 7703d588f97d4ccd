/*
 * Single-line text field whose keyboard action is set to search. The editor-action callback
 * installed in the constructor reports the trimmed text to whichever listener was last set through
 * setOnSearchClickListener.
 */
package com.android.sqws.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 搜索输入框：软键盘的“搜索”键或回车键提交当前输入（去掉首尾空格）。
 */
public class SearchEditText extends AppCompatEditText {

    /**
     * Null until set; a search action with no listener is still consumed but reports nothing.
     */
    private OnSearchClickListener listener;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        // Passing the AppCompat edit-text style attribute keeps the default EditText look for
        // fields built in code.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter arrives with a key event, and only its key-down counts, so the matching
                // key-up does not submit the text a second time.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                    if (listener != null) {
                        listener.onSearchClick(getText() == null ? "" : getText().toString().trim());
                    }
                    // Returning true consumes the action, so the keyboard's default handling for
                    // it does not run.
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.listener = listener;
    }

    public interface OnSearchClickListener {
        void onSearchClick(String query);
    }
}
