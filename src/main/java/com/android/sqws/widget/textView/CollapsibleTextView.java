/*
 * Shows text in a vertical layout with a toggle under it. setDesc shows the full text, then waits
 * for layout to count its lines; past three lines it reveals the toggle and collapses. Each toggle
 * click flips expanded, and applyState sets the line limit and the label together.
 */
package com.android.sqws.widget.textView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqws.R;

/**
 * 可折叠文本：超过 3 行时只显示前 3 行，下方的“展开/收起”切换全文。
 */
public class CollapsibleTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;
    private final TextView descView;
    private final TextView toggleView;
    private boolean expanded;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_collapsible_text_view, this, true);
        descView = findViewById(R.id.widget_collapsible_desc);
        toggleView = findViewById(R.id.widget_collapsible_toggle);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                applyState();
            }
        });
    }

    /**
     * 设置文字，默认折叠
     */
    public void setDesc(CharSequence desc, TextView.BufferType bufferType) {
        descView.setText(desc, bufferType);
        // The limit is lifted before counting, so a limit left from earlier text cannot hold the
        // count at three and hide the toggle.
        descView.setMaxLines(Integer.MAX_VALUE);
        expanded = false;
        toggleView.setVisibility(GONE);
        // The line count is known only after layout.
        descView.post(new Runnable() {
            @Override
            public void run() {
                // Text of three lines or fewer stays fully shown with no toggle.
                if (descView.getLineCount() > COLLAPSED_LINES) {
                    toggleView.setVisibility(VISIBLE);
                    applyState();
                }
            }
        });
    }

    private void applyState() {
        descView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleView.setText(expanded ? R.string.widget_collapsible_shrink : R.string.widget_collapsible_spread);
    }
}
