/*
 * Fragment base that wraps subclass content in a shared title layout. inflateRoot inflates
 * fragment_base_title and puts getContentLayoutId() inside its content frame, and initWidget
 * styles the bar from the abstract getters. Each getter returns a resource id, and 0 leaves that
 * part as the layout defines it.
 */
package com.android.sqws.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.sqws.R;

/**
 * 带标题栏的 Fragment 基类：标题栏由 getTitleRes() 等给出，内容为 getContentLayoutId()。
 */
public abstract class BaseTitleFragment extends BaseFragment {

    @Override
    protected final int getLayoutId() {
        // Final so every subclass shares the title frame; each subclass supplies its own layout
        // through getContentLayoutId.
        return R.layout.fragment_base_title;
    }

    @Override
    protected View inflateRoot(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(getLayoutId(), container, false);
        // The content is attached directly into the frame, so the ButterKnife binding in
        // onCreateView finds both title and content views from one root.
        inflater.inflate(getContentLayoutId(), (FrameLayout) root.findViewById(R.id.lay_title_content), true);
        return root;
    }

    @Override
    protected void initWidget(View root) {
        // Subclasses that override initWidget must call super, or the bar is left unstyled.
        View bar = root.findViewById(R.id.lay_title_bar);
        if (getBgColor() != 0) {
            bar.setBackgroundColor(ContextCompat.getColor(getContext(), getBgColor()));
        }
        // Runs after the color, so when both are set the drawable replaces the color.
        if (getBgDrawable() != 0) {
            bar.setBackgroundResource(getBgDrawable());
        }
        TextView title = root.findViewById(R.id.tv_title_text);
        if (getTitleRes() != 0) {
            title.setText(getTitleRes());
        }
        if (getTitleColor() != 0) {
            title.setTextColor(ContextCompat.getColor(getContext(), getTitleColor()));
        }
        TextView rightTitle = root.findViewById(R.id.tv_title_right);
        // The right title and the icon are made visible only when set; with 0 they keep the
        // layout's visibility.
        if (getRightTitleRes() != 0) {
            rightTitle.setText(getRightTitleRes());
            rightTitle.setVisibility(View.VISIBLE);
        }
        if (getRightTitleColor() != 0) {
            rightTitle.setTextColor(ContextCompat.getColor(getContext(), getRightTitleColor()));
        }
        if (getRightTitleSize() != 0) {
            // getRightTitleSize names a dimension resource, and its pixel value is applied as is,
            // with no further scaling.
            rightTitle.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(getRightTitleSize()));
        }
        ImageView icon = root.findViewById(R.id.iv_title_icon);
        if (getIconRes() != 0) {
            icon.setImageResource(getIconRes());
            icon.setVisibility(View.VISIBLE);
        }
    }

    protected abstract int getContentLayoutId();

    protected abstract int getTitleRes();

    protected abstract int getRightTitleRes();

    protected abstract int getBgColor();

    protected abstract int getTitleColor();

    protected abstract int getBgDrawable();

    protected abstract int getRightTitleColor();

    protected abstract int getRightTitleSize();

    protected abstract int getIconRes();

    /** 页面显示时拉取数据 */
    public abstract void fetchData();
}
