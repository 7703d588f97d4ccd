/*
 * A ListView with a pull-to-refresh header and a load-more footer, driven by a small state
 * machine. The header sits above the top, offset by its own measured height as negative top
 * padding. A drag that starts at the top pulls it down at half finger speed through NONE, PULL and
 * RELEASE. Lifting in RELEASE enters REFRESHING and calls the refresh listener. Stopping at the
 * bottom shows the footer and calls the load listener once. Callers end each cycle with
 * onRefreshComplete or loadComplete; until then no second refresh or load starts.
 */
package com.android.sqws.widget.ListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.sqws.R;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * It carries one header view (the pull-to-refresh row), so item positions in click callbacks are
 * one above the adapter index.
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {

    private static final int NONE = 0;          //正常状态
    private static final int PULL = 1;          //下拉中，未到刷新距离
    private static final int RELEASE = 2;       //松开即可刷新
    private static final int REFRESHING = 3;    //正在刷新

    private final View header;
    private final TextView headerTip;
    private final ProgressBar headerProgress;
    /**
     * Measured once; both the hidden offset and the release threshold depend on it.
     */
    private final int headerHeight;
    private final View footer;

    /**
     * One past the last visible position. It counts the header and footer rows and is updated by
     * onScroll.
     */
    private int lastVisibleItem;
    private int totalItemCount;
    private int scrollState;
    private boolean isLoading;
    private boolean isRemark;       //按下时列表是否在顶部
    /**
     * The Y position of the ACTION_DOWN that began at the top; pull distance is measured from it.
     */
    private float startY;
    private int state = NONE;

    private ILoadListener iLoadListener;
    private OnRefreshListener onRefreshListener;

    public LoadListView(Context context) {
        this(context, null);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public LoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        header = inflater.inflate(R.layout.widget_load_list_header, this, false);
        headerTip = header.findViewById(R.id.widget_load_list_header_tip);
        headerProgress = header.findViewById(R.id.widget_load_list_header_progress);
        // UNSPECIFIED specs measure the header at its natural size before any layout, so the
        // hiding offset is known at construction.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        setHeaderTopPadding(-headerHeight);
        // Passing false keeps the header from being selectable as a list item; the footer below is
        // added the same way.
        addHeaderView(header, null, false);

        footer = inflater.inflate(R.layout.widget_load_list_footer, this, false);
        // Only the inner layout is hidden; the footer row itself stays in the list.
        footer.findViewById(R.id.widget_load_list_footer_layout).setVisibility(GONE);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    private void setHeaderTopPadding(int top) {
        header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // e.g. with 20 rows (header, 18 items, footer), first 12 and 7 visible gives 19, which
        // meets the totalItemCount - 1 test in onScrollStateChanged.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // Stopped with the last row in view (the footer counts as a row and has no height while
        // hidden): show the footer and ask for the next page, when a page loader is set.
        if (lastVisibleItem >= totalItemCount - 1 && scrollState == SCROLL_STATE_IDLE && !isLoading
                && state != REFRESHING && iLoadListener != null) {
            // isLoading is set before onLoad runs, so later idle events cannot start another load
            // until loadComplete.
            isLoading = true;
            footer.findViewById(R.id.widget_load_list_footer_layout).setVisibility(VISIBLE);
            iLoadListener.onLoad();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull is tracked only when the gesture starts with the header row first on
                // screen.
                isRemark = getFirstVisiblePosition() == 0;
                if (isRemark) {
                    startY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting past the threshold starts a refresh and keeps the header fully shown;
                // lifting short of it snaps the header back.
                if (state == RELEASE) {
                    state = REFRESHING;
                    refreshViewByState();
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else if (state == PULL) {
                    state = NONE;
                    isRemark = false;
                    refreshViewByState();
                }
                break;
        }
        // super always runs, so normal scrolling and clicks continue alongside the pull.
        return super.onTouchEvent(ev);
    }

    private void onMove(MotionEvent ev) {
        if (!isRemark || state == REFRESHING) {
            return;
        }
        // The pull distance is halved so the header follows the finger at half speed.
        int space = (int) ((ev.getY() - startY) / 2);
        // e.g. a header 120px high with 200px of finger travel gives space 100 and padding -20, so
        // only the header's bottom 100px shows.
        int topPadding = space - headerHeight;
        switch (state) {
            case NONE:
                if (space > 0) {
                    state = PULL;
                    refreshViewByState();
                }
                break;
            case PULL:
                setHeaderTopPadding(topPadding);
                // With a 120px header, space must exceed 150, about 302px of finger travel. The
                // list must also be in a touch scroll.
                if (space > headerHeight + 30 && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    state = RELEASE;
                    refreshViewByState();
                } else if (space <= 0) {
                    state = NONE;
                    isRemark = false;
                    refreshViewByState();
                }
                break;
            case RELEASE:
                setHeaderTopPadding(topPadding);
                // A space exactly equal to the threshold keeps the current state in both
                // directions.
                if (space < headerHeight + 30) {
                    state = PULL;
                    refreshViewByState();
                }
                break;
        }
    }

    private void refreshViewByState() {
        switch (state) {
            case NONE:
                // NONE only hides the header; the tip text is rewritten on the next PULL.
                setHeaderTopPadding(-headerHeight);
                break;
            case PULL:
                headerTip.setText(R.string.widget_load_list_pull);
                headerProgress.setVisibility(GONE);
                break;
            case RELEASE:
                headerTip.setText(R.string.widget_load_list_release);
                headerProgress.setVisibility(GONE);
                break;
            case REFRESHING:
                // Padding 0 shows the header at its full height for as long as the refresh lasts.
                setHeaderTopPadding(0);
                headerTip.setText(R.string.widget_load_list_refreshing);
                headerProgress.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * 加载完毕，隐藏底部加载视图
     */
    public void loadComplete() {
        isLoading = false;
        // Must follow every onLoad; otherwise isLoading stays true and no further pages load.
        footer.findViewById(R.id.widget_load_list_footer_layout).setVisibility(GONE);
    }

    /**
     * 刷新完毕，收起顶部视图
     */
    public void onRefreshComplete() {
        // Hides the header and lets the next drag from the top start a pull again.
        state = NONE;
        isRemark = false;
        refreshViewByState();
    }

    public void setInterface(ILoadListener iLoadListener) {
        // Passing null turns load-more off, since onScrollStateChanged requires a listener.
        this.iLoadListener = iLoadListener;
    }

    public void setonRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * 加载更多的回调
     */
    public interface ILoadListener {
        void onLoad();
    }

    /**
     * 下拉刷新的回调
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
