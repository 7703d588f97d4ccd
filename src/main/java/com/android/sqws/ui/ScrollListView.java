/*
 * Gives older layouts the LoadListView pull-to-refresh list under another name, passing both
 * constructors straight through.
 */
package com.android.sqws.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.android.sqws.widget.ListView.LoadListView;

/**
 * 旧版页面的下拉刷新列表：即 LoadListView（setonRefreshListener / onRefreshComplete）
 */
public class ScrollListView extends LoadListView {

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
