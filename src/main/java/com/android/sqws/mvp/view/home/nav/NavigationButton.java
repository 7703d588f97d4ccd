/*
 * Builds one bottom-navigation tab from the layout_nav_item layout and keeps the icon, title and
 * badge views found there. init fills the icon and text and records the page class, deriving the
 * fragment tag from that class. The fragment instance is not created here: it stays null until a
 * caller passes one to setFragment and is then handed back unchanged by getFragment. setSelected
 * passes the selected state down to the icon and title so both switch together with the tab.
 */
package com.android.sqws.mvp.view.home.nav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.sqws.R;

/**
 * 底部导航的一个按钮：图标 + 文字 + 未读红点，并记住它对应的页面（Fragment 类和实例）
 */
public class NavigationButton extends FrameLayout {

    private ImageView mIconView;
    private TextView mTitleView;
    private TextView mDotView;
    /**
     * Null until setFragment is called; the button only holds the reference.
     */
    private Fragment mFragment;
    private Class<?> mClx;
    private String mTag;

    public NavigationButton(Context context) {
        this(context, null);
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true puts the item layout inside this FrameLayout, so the
        // findViewById calls below search that layout.
        LayoutInflater.from(context).inflate(R.layout.layout_nav_item, this, true);
        mIconView = findViewById(R.id.nav_iv_icon);
        mTitleView = findViewById(R.id.nav_tv_title);
        mDotView = findViewById(R.id.nav_tv_dot);
    }

    /**
     * @param resIcon  图标（按选中状态变色的 selector）
     * @param strTitle 文字
     * @param clx      对应页面的 Fragment 类，它的类名也是页面在 FragmentManager 里的 tag
     */
    public void init(int resIcon, int strTitle, Class<?> clx) {
        mIconView.setImageResource(resIcon);
        mTitleView.setText(strTitle);
        mClx = clx;
        // The tag is the fully qualified class name, so two buttons built with the same class
        // share one tag.
        mTag = clx.getName();
    }

    @Override
    public void setSelected(boolean selected) {
        // The child views do not take the state from the parent on their own, so the icon and
        // title are set directly to keep their selectors in step.
        super.setSelected(selected);
        mIconView.setSelected(selected);
        mTitleView.setSelected(selected);
    }

    /**
     * 显示未读数，0 时隐藏红点，超过 99 显示 99+
     */
    public void showRedDot(int count) {
        // Any count of zero or less hides the badge, and its text is still updated; for example 5
        // shows "5" and 150 shows "99+".
        mDotView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mDotView.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    public Class<?> getClx() {
        return mClx;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    public String getFragmentTag() {
        return mTag;
    }
}
