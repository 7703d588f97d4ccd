/*
 * A hidden TextView badge that the constructor places over a target view. It removes the target
 * from its parent, puts a new FrameLayout at the same index with the target's old layout params,
 * and adds the target filling that frame with the badge above it. setBadgePosition sets the
 * badge's gravity in the frame, and show and hide only toggle visibility. With a null target, or
 * one without a parent, the badge is created but attached nowhere.
 */
package com.android.sqws.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标（小红点）：盖在目标控件上的 TextView，默认隐藏，show()/hide() 控制显示。
 * 创建时把目标控件换成一个 FrameLayout，里面放目标控件和角标。
 */
public class BadgeView extends TextView {

    private static final int POSITION_TOP_LEFT = 1;
    private static final int POSITION_TOP_RIGHT = 2;
    private static final int POSITION_BOTTOM_LEFT = 3;
    private static final int POSITION_BOTTOM_RIGHT = 4;
    private static final int POSITION_CENTER = 5;

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
        // FrameLayout params must be set before setBadgePosition, which casts getLayoutParams() to
        // FrameLayout.LayoutParams.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        setBadgePosition(POSITION_TOP_RIGHT);
        // getParent() is cast to ViewGroup, and the target must already be in a layout for the
        // wrapping to happen.
        ViewGroup parent = target == null ? null : (ViewGroup) target.getParent();
        if (parent != null) {
            // The index and params are read before removeView, so the frame takes the target's
            // exact slot and size in the parent.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            parent.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The badge is added last, so it is drawn above the target.
            container.addView(this);
        }
    }

    /** 角标位置：POSITION_TOP_LEFT … POSITION_CENTER */
    public void setBadgePosition(int position) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        // The values 1 to 5 pick a corner or the centre; any other value, like 2, gives top right.
        switch (position) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        // Setting the params again requests a new layout, so the new gravity applies.
        setLayoutParams(lp);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
