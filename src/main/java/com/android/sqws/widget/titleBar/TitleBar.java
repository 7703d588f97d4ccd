/*
 * Builds a page header from the widget_title_bar layout: a back icon on the left and a title that
 * comes from the tb_title attribute or from a later setTitle call.
 */
package com.android.sqws.widget.titleBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sqws.R;

/**
 * 页面标题栏：左侧返回图标（id iv_left），中间标题（tb_title）。
 */
public class TitleBar extends RelativeLayout {

    private final ImageView ivLeft;
    private final TextView tvTitle;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this, true);
        ivLeft = findViewById(R.id.iv_left);
        tvTitle = findViewById(R.id.widget_title_bar_title);
        // tb_title is read only once here; when attrs is null or the attribute is absent, the
        // title stays empty until setTitle is called.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        tvTitle.setText(ta.getString(R.styleable.TitleBar_tb_title));
        ta.recycle();
    }

    /**
     * 左侧图标的点击事件，回调里 v.getId() 为 R.id.iv_left
     */
    public void setLeftIconOnClickListener(OnClickListener listener) {
        // Only the left icon gets the listener; the title has no click handling.
        ivLeft.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
