package com.android.sqws.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqws.R;

/**
 * 下拉刷新列表：列表头是一行提示文字；在列表顶部下拉超过一定距离后松开，
 * 调用 OnRefreshListener.onRefresh()，刷新完成后由调用方调用 onRefreshComplete()。
 */
public class ScrollListView extends ListView {

    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final TextView headerView;
    private final int refreshDistance;
    private OnRefreshListener refreshListener;
    private int state = STATE_DONE;
    private float startY = -1;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public ScrollListView(Context context) {
        this(context, null);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        headerView.setPadding(0, padding, 0, padding);
        headerView.setText(R.string.scroll_list_pull);
        refreshDistance = padding * 8;
        addHeaderView(headerView, null, false);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** 刷新完成，恢复提示文字 */
    public void onRefreshComplete() {
        state = STATE_DONE;
        headerView.setText(R.string.scroll_list_pull);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != STATE_REFRESHING && startY >= 0) {
                    boolean far = ev.getY() - startY >= refreshDistance;
                    state = far ? STATE_RELEASE : STATE_PULL;
                    headerView.setText(far ? R.string.scroll_list_release : R.string.scroll_list_pull);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (ev.getAction() == MotionEvent.ACTION_UP && state == STATE_RELEASE && refreshListener != null) {
                    state = STATE_REFRESHING;
                    headerView.setText(R.string.widget_load_list_refreshing);
                    refreshListener.onRefresh();
                } else if (state != STATE_REFRESHING) {
                    state = STATE_DONE;
                }
                startY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
