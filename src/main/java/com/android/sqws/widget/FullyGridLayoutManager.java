package com.android.sqws.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 完全展开的网格布局：RecyclerView 高度为 wrap_content 时（如放在 ScrollView 中）按全部行的高度测量，
 * 不在自身内部滚动，滚动交给外层容器。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        // GridLayoutManager auto-measures, so a wrap_content RecyclerView is as tall as all rows.
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
