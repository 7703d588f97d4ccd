// Stand-in for LucklyRecyclerView (com.mrgao.luckrecyclerview): a FrameLayout holding an androidx
// RecyclerView (vertical LinearLayoutManager unless replaced), a footer line under it and an
// optional empty view, shown while the adapter has no items. Pulling down at the top of the list
// asks for a refresh, scrolling to its end while the footer shows asks for more; a tap on a row
// reports the row's adapter position.
package com.mrgao.luckrecyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pull-to-refresh is judged only when the finger lifts: the drag must run more than 64dp downward
 * from the press, with the list already at its top. The refreshing and loadingMore flags block
 * repeated requests until setRefreshComplete, or setLoadingComplete or setLoadingNoMore, clears
 * them; load-more also needs setFooterVisiable(true). Row click listeners are attached as each row
 * view is attached, and only if a listener was set by then.
 */
public class LucklyRecyclerView extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final RecyclerView recyclerView;
    private final TextView footer;
    private View emptyView;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnItemClickListener onItemClickListener;
    private boolean clickEmptyToRefresh;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float downY;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public LucklyRecyclerView(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public LucklyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // Moves the data observer to the new adapter, so the empty view follows changes in the
        // item count; adapters set through getOriginalRecyclerView() pass through this override
        // too.
        recyclerView = new RecyclerView(context) {
            @Override
            public void setAdapter(Adapter adapter) {
                if (getAdapter() != null) {
                    getAdapter().unregisterAdapterDataObserver(dataObserver);
                }
                super.setAdapter(adapter);
                if (adapter != null) {
                    adapter.registerAdapterDataObserver(dataObserver);
                }
                updateEmptyView();
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        column.addView(recyclerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        footer.setPadding(padding, padding, padding, padding);
        footer.setVisibility(GONE);
        column.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        final float pullDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downY = event.getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && event.getY() - downY > pullDistance && !recyclerView.canScrollVertically(-1)) {
                    refresh();
                }
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1) && footer.getVisibility() == VISIBLE
                        && !noMore && !loadingMore && !refreshing && loadMoreListener != null) {
                    loadingMore = true;
                    footer.setText("正在加载...");
                    loadMoreListener.onLoadMore();
                }
            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (onItemClickListener == null) {
                    return;
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = recyclerView.getChildAdapterPosition(v);
                        if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, position);
                        }
                    }
                });
                view.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = recyclerView.getChildAdapterPosition(v);
                        if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                            onItemClickListener.onItemLongClick(v, position);
                        }
                        return true;
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public RecyclerView getOriginalRecyclerView() {
        return recyclerView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** With true, a tap on the empty view asks for a refresh. */
    public void setOnClickEmptyOrErrorToRefresh(boolean clickToRefresh) {
        this.clickEmptyToRefresh = clickToRefresh;
    }

    public void setEmptyView(int layoutRes) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEmptyToRefresh) {
                    refresh();
                }
            }
        });
        addView(emptyView);
        updateEmptyView();
    }

    /** No more pages: the footer says so and scrolling to the end asks for nothing. */
    public void setLoadingNoMore() {
        noMore = true;
        loadingMore = false;
        footer.setText("没有更多了");
    }

    /** A page has been loaded; the footer shows the given text. */
    public void setLoadingComplete(String text) {
        loadingMore = false;
        footer.setText(text);
    }

    public void setFooterVisiable(boolean visible) {
        footer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRefreshComplete() {
        refreshing = false;
    }

    private void refresh() {
        if (!refreshing && onRefreshListener != null) {
            refreshing = true;
            onRefreshListener.onRefresh();
        }
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            emptyView.setVisibility(adapter != null && adapter.getItemCount() == 0 ? VISIBLE : GONE);
        }
    }
}
