/*
 * Tab strip tied to one ViewPager, either the androidx one or the support-v4 one. Binding a pager
 * reads each page title into a row of equal-width TextView tabs and registers a page listener.
 * While a page is swiped, that listener stores the page position and swipe fraction, scrolls the
 * strip and redraws. onDraw then moves the indicator bar between the current tab and the next one.
 * Selecting a page recolours the tabs. Tapping a tab switches the bound pager's page and then
 * notifies the optional click listener.
 */
package com.android.sqws.widget.PagerSliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.sqws.R;

/**
 * 与 ViewPager（androidx，或旧版页面的 support-v4）联动的标签栏：标签等宽排列，选中标签变色，下方指示条随页面滑动。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    /**
     * When set, tab clicks use this pager; supportPager is used only when this one is null.
     */
    private ViewPager pager;
    private android.support.v4.view.ViewPager supportPager;
    private android.support.v4.view.ViewPager.OnPageChangeListener delegatePageListener;
    private OnClickTabListener onClickTabListener;
    /**
     * Written by onPagerScrolled, selectedTab and buildTabs, and read by onDraw to place the
     * indicator.
     */
    private int currentPosition;
    private float currentPositionOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the strip's width, so weighted tabs fill the screen when there
        // are only a few.
        setFillViewport(true);
        // Makes sure onDraw, which paints the indicator, is called for this container.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = getResources().getDimensionPixelSize(R.dimen.widget_tab_indicator_height);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.widget_tab_selected));
    }

    /** 点击标签的回调 */
    public interface OnClickTabListener {
        void onClickTab(View tab, int position);
    }

    /**
     * 绑定 ViewPager，标签文字取自适配器的 getPageTitle
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            // Throws before any listener is added, so an adapterless pager leaves the strip
            // without tabs.
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                onPagerScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
            }
        });
        // Titles are read once here, so pages added later get no tab unless tabs are built again.
        CharSequence[] titles = new CharSequence[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = adapter.getPageTitle(i);
        }
        buildTabs(titles, pager.getCurrentItem());
    }

    /**
     * 绑定旧版页面的 ViewPager（support-v4），标签文字取自适配器的 getPageTitle
     */
    public void setViewPager(android.support.v4.view.ViewPager pager) {
        this.supportPager = pager;
        android.support.v4.view.PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Unlike the androidx branch, every callback is also forwarded to delegatePageListener
        // when one is set.
        pager.addOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                onPagerScrolled(position, positionOffset);
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        CharSequence[] titles = new CharSequence[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = adapter.getPageTitle(i);
        }
        buildTabs(titles, pager.getCurrentItem());
    }

    /** 旧版 ViewPager 翻页时另外通知的监听 */
    public void setOnPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener listener) {
        // Only the support-v4 pager's listener calls this delegate.
        this.delegatePageListener = listener;
    }

    public void setOnClickTabListener(OnClickTabListener listener) {
        this.onClickTabListener = listener;
    }

    /** 选中第 position 个标签（只改标签样式） */
    public void selectedTab(int position) {
        // Changes only the colours and the indicator, not the pager's page or the strip's scroll
        // position.
        currentPosition = position;
        currentPositionOffset = 0f;
        updateTabStyles(position);
    }

    /** 滚动到第 position 个标签，再偏移 offset 像素；还没有该标签时不滚动 */
    public void scrollToChild(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Jumps at once to the position, unlike the smooth scroll used while swiping.
            scrollTo(tab.getLeft() + offset, 0);
        }
    }

    private void onPagerScrolled(int position, float positionOffset) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Keeps the swipe point about one third in from the left edge; for example, tab left
            // 300, width 200, offset 0.5 and strip width 900 give 300 + 100 - 300 = 100.
            smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 3, 0);
        }
        invalidate();
    }

    private void buildTabs(CharSequence[] titles, int current) {
        // Clearing first lets a second binding replace the tabs instead of adding more.
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Each click handler keeps its own copy of the index.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = titles[i];
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = getResources().getDimensionPixelSize(R.dimen.widget_tab_padding);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pager != null) {
                        pager.setCurrentItem(position);
                    } else {
                        supportPager.setCurrentItem(position);
                    }
                    if (onClickTabListener != null) {
                        onClickTabListener.onClickTab(v, position);
                    }
                }
            });
            // Zero width with weight 1 gives every tab the same share of the row.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        currentPosition = current;
        currentPositionOffset = 0f;
        // Runs after currentPosition is set, so the first draw places the indicator under the
        // pager's current page.
        updateTabStyles(currentPosition);
    }

    private void updateTabStyles(int selected) {
        // Casting is sound because buildTabs adds only TextViews to this container.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == selected ? R.color.widget_tab_selected : R.color.widget_tab_unselected));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        // While swiping, the indicator moves between the current tab and the next one.
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && next != null) {
            // Interpolates both edges; for example, current 0 to 200, next 200 to 450 and offset
            // 0.4 give an indicator from 80 to 300.
            left = left + currentPositionOffset * (next.getLeft() - left);
            right = right + currentPositionOffset * (next.getRight() - right);
        }
        // The bar is indicatorHeight pixels tall and sits on the strip's bottom edge.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
