/*
 * Builds the home-screen header from widget_title_home_bar and gives callers hooks for the avatar,
 * the user name, the title and two right-hand buttons. Unlike TitleBar it reads no XML attributes,
 * so the title and user name stay empty until setTitle and setUserName are called.
 */
package com.android.sqws.widget.titleBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sqws.R;

/**
 * 首页标题栏：左侧用户头像（id image_user_bg）和用户名，中间标题，右侧扫码（id lv_right）和报警（id title_bar_mydoctor）按钮。
 */
public class TitleHomeBar extends RelativeLayout {

    private final ImageView mUserIcon;
    private final TextView tvUserName;
    private final TextView tvTitle;

    public TitleHomeBar(Context context) {
        this(context, null);
    }

    public TitleHomeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_title_home_bar, this, true);
        mUserIcon = findViewById(R.id.image_user_bg);
        tvUserName = findViewById(R.id.widget_title_home_user_name);
        tvTitle = findViewById(R.id.widget_title_home_title);
    }

    /**
     * 头像的点击事件
     */
    public void setLeftIconOnClickListener(OnClickListener listener) {
        mUserIcon.setOnClickListener(listener);
    }

    /**
     * 扫码按钮的点击事件
     */
    public void setIconOnClickListener(OnClickListener listener) {
        // The button is looked up on each call rather than kept in a field, so it must exist in
        // the inflated layout for the listener to be set.
        findViewById(R.id.lv_right).setOnClickListener(listener);
    }

    /**
     * 报警按钮的点击事件
     */
    public void setBleOnClickListener(OnClickListener listener) {
        findViewById(R.id.title_bar_mydoctor).setOnClickListener(listener);
    }

    /**
     * Takes a string resource id, not text, so callers pass an R.string value.
     */
    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setUserName(String userName) {
        tvUserName.setText(userName);
    }

    public ImageView getmUserIcon() {
        return mUserIcon;
    }
}
