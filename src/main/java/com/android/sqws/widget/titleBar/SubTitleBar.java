/*
 * Lays out a section header row from the widget_sub_title_bar layout: a title on the left and an
 * optional right-hand part whose text and visibility come from XML attributes. The right part
 * starts hidden unless stb_rightText has a value, and setRightLayoutOnClickListener makes it
 * visible and clickable.
 */
package com.android.sqws.widget.titleBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqws.R;

/**
 * 分组小标题：左侧标题（stb_title），右侧可选的文字和箭头（id layout_right）。
 * The right part shows when stb_rightText is set or a right click listener is given.
 */
public class SubTitleBar extends LinearLayout {

    private final View layoutRight;

    public SubTitleBar(Context context) {
        this(context, null);
    }

    public SubTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.widget_sub_title_bar, this, true);
        TextView tvTitle = findViewById(R.id.widget_sub_title_text);
        TextView tvRight = findViewById(R.id.widget_sub_title_right_text);
        layoutRight = findViewById(R.id.layout_right);
        // With the one-argument constructor attrs is null, so both getString calls return null:
        // the title is empty and the right part is hidden.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SubTitleBar);
        tvTitle.setText(ta.getString(R.styleable.SubTitleBar_stb_title));
        String rightText = ta.getString(R.styleable.SubTitleBar_stb_rightText);
        ta.recycle();
        tvRight.setText(rightText);
        layoutRight.setVisibility(rightText == null ? GONE : VISIBLE);
    }

    /**
     * 右侧的点击事件，回调里 v.getId() 为 R.id.layout_right
     */
    public void setRightLayoutOnClickListener(OnClickListener listener) {
        // Visibility is forced on here, so the right part shows even when no right text was set,
        // and passing a null listener still leaves it visible.
        layoutRight.setVisibility(VISIBLE);
        layoutRight.setOnClickListener(listener);
    }
}
