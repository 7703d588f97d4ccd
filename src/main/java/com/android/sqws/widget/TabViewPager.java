/*
 * Pager that ignores all touch: it never intercepts its children's touches and consumes none
 * itself. Pages therefore change only from code such as setCurrentItem, and child views get every
 * drag.
 */
package com.android.sqws.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 只能通过标签切换页面的 ViewPager：不响应左右滑动，页面里的图表可以自由横向拖动。
 */
public class TabViewPager extends ViewPager {

    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
