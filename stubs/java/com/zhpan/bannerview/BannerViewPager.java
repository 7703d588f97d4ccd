// Stand-in for BannerViewPager of the zhpan BannerViewPager library (com.zhpan.bannerview,
// 3.5.x API): a RelativeLayout holding an androidx ViewPager2 whose pages come from a
// BaseBannerAdapter, with an IndicatorView that follows the current page. The pages do not loop
// or turn by themselves, so the scroll duration, interval and lifecycle settings are taken and
// not used; the indicator always draws dots, so its style, slide mode and gravity are ignored
// too (the layout places it).
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 viewPager;
    private final List<ViewPager2.OnPageChangeCallback> pageChangeCallbacks = new ArrayList<>();
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener onPageClickListener;
    private IndicatorView indicatorView;
    private Integer indicatorNormalColor;
    private Integer indicatorCheckedColor;
    private int indicatorRadius = -1;
    private boolean disallowParentInterceptDownEvent;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (ViewPager2.OnPageChangeCallback callback : pageChangeCallbacks) {
                    callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                pageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager2.OnPageChangeCallback callback : pageChangeCallbacks) {
                    callback.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        return this;
    }

    public BannerViewPager<T> setOffScreenPageLimit(int offScreenPageLimit) {
        viewPager.setOffscreenPageLimit(offScreenPageLimit);
        return this;
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        return this;
    }

    public BannerViewPager<T> setIndicatorStyle(int indicatorStyle) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        return this;
    }

    public BannerViewPager<T> setIndicatorGravity(int gravity) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderRadius(int radius) {
        this.indicatorRadius = radius;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        this.indicatorNormalColor = normalColor;
        this.indicatorCheckedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T> setIndicatorView(IndicatorView indicatorView) {
        this.indicatorView = indicatorView;
        return this;
    }

    /** With true, a touch that starts on the banner is not taken over by its parents. */
    public BannerViewPager<T> disallowParentInterceptDownEvent(boolean disallow) {
        this.disallowParentInterceptDownEvent = disallow;
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        pageChangeCallbacks.add(callback);
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
        return this;
    }

    public void create() {
        adapter.pageClickListener = onPageClickListener;
        viewPager.setAdapter(adapter);
        // When no IndicatorView was set, this stub shows no indicator at all, unlike the zhpan
        // library, which adds its own built-in indicator to the banner.
        if (indicatorView != null) {
            if (indicatorNormalColor != null) {
                indicatorView.setSliderColor(indicatorNormalColor, indicatorCheckedColor);
            }
            if (indicatorRadius >= 0) {
                indicatorView.setSliderRadius(indicatorRadius);
            }
            indicatorView.setPageSize(adapter.getItemCount());
        }
    }

    public List<T> getData() {
        return adapter == null ? new ArrayList<T>() : adapter.getData();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /** Shows the given items as the pages, from the first. */
    public void refreshData(List<? extends T> list) {
        if (adapter == null) {
            return;
        }
        adapter.setData(list);
        if (indicatorView != null) {
            indicatorView.setPageSize(adapter.getItemCount());
        }
        viewPager.setCurrentItem(0, false);
    }

    private void pageSelected(int position) {
        if (indicatorView != null) {
            indicatorView.onPageSelected(position);
        }
        for (ViewPager2.OnPageChangeCallback callback : pageChangeCallbacks) {
            callback.onPageSelected(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disallowParentInterceptDownEvent && ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
