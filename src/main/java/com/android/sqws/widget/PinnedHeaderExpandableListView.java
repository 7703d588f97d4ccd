/*
 * Pins a group header over an ExpandableListView. On each scroll, the group of the first visible
 * row is asked from the adapter for its group view. That view is measured to the list width and
 * laid out at the top. dispatchDraw paints it over the rows, shifted up while the next group's
 * header slides into it.
 */
package com.android.sqws.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组标题吸顶的 ExpandableListView：第一个可见分组的标题固定画在列表顶部，下一个分组标题到达时把它推上去。
 * The pinned header is the adapter's own group view for that group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    private View headerView;        //吸顶的分组标题
    private int headerGroup = -1;   //headerView 当前显示的分组
    private int headerOffset;       //被下一个分组标题推上去的距离

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list listens to its own scrolling; a later setOnScrollListener call replaces this
        // one and stops header updates.
        setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // Dropped so a view from the old adapter is not passed to the new adapter as a view to
        // reuse.
        headerView = null;
        super.setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateHeader(firstVisibleItem);
    }

    private void updateHeader(int firstVisibleItem) {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        // headerGroup of -1 makes dispatchDraw skip the header.
        if (adapter == null || adapter.getGroupCount() == 0 || getChildCount() == 0) {
            headerGroup = -1;
            return;
        }
        long packed = getExpandableListPosition(firstVisibleItem);
        int group = getPackedPositionGroup(packed);
        if (group < 0) {
            headerGroup = -1;
            return;
        }
        // The previous header view is passed back to the adapter for reuse.
        headerView = adapter.getGroupView(group, isGroupExpanded(group), headerView, this);
        headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // It is laid out by hand because it is only drawn, never added as a child.
        headerView.layout(0, 0, getWidth(), headerView.getMeasuredHeight());
        headerGroup = group;
        headerOffset = 0;
        // When the next visible row is the next group's header, push the pinned one up.
        if (getChildCount() > 1) {
            long nextPacked = getExpandableListPosition(firstVisibleItem + 1);
            if (getPackedPositionType(nextPacked) == PACKED_POSITION_TYPE_GROUP
                    && getPackedPositionGroup(nextPacked) != group) {
                int nextTop = getChildAt(1).getTop();
                if (nextTop < headerView.getMeasuredHeight()) {
                    // For example, a 60 px header with the next header's top at 40 gives -20,
                    // which draws the pinned header 20 px higher.
                    headerOffset = nextTop - headerView.getMeasuredHeight();
                }
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the rows so the header covers them.
        super.dispatchDraw(canvas);
        if (headerView != null && headerGroup >= 0) {
            canvas.save();
            canvas.translate(0, headerOffset);
            headerView.draw(canvas);
            canvas.restore();
        }
    }
}
