/*
 * Wraps an activity's content so the user can drag it right from the left edge to close the
 * activity. ViewDragHelper does the tracking: a drag can start only through onEdgeDragStarted, and
 * positions are clamped to [0, width]. On release the view settles either off-screen or back at 0,
 * and reaching left == width finishes the activity with no transition. attachToActivity must run
 * before any drag, since it sets both the content view and the activity.
 */
package com.android.sqws.base.swipe;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 侧滑返回：从屏幕左边缘向右拖动页面，超过三分之一宽度或向右快速滑动松手时页面滑出并关闭 Activity，
 * 否则弹回原位。
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Release threshold as a fraction of width; for example, at 1080 px wide the page must be past
     * 324 px to finish without a fling.
     */
    private static final float FINISH_RATIO = 0.3f;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return false; // 只从左边缘开始拖动（onEdgeDragStarted）
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                if (mEnable && mContentView != null) {
                    mDragHelper.captureChildView(mContentView, pointerId);
                }
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets the helper treat horizontal moves as drags; 0 disables
                // dragging while gestures are off.
                return mEnable ? getWidth() : 0;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Example with width 1080: a left of -20 becomes 0 and 1200 becomes 1080, so the
                // page never moves left of its place or past the edge.
                return Math.min(getWidth(), Math.max(0, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // isFinishing prevents a second finish call if the position reaches width again.
                if (left >= getWidth() && mActivity != null && !mActivity.isFinishing()) {
                    mActivity.finish();
                    mActivity.overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Any rightward velocity finishes the activity even below the threshold; with no
                // rightward velocity, the position decides.
                boolean finish = xvel > 0 || releasedChild.getLeft() > getWidth() * FINISH_RATIO;
                // computeScroll advances the settle animation frame by frame.
                mDragHelper.settleCapturedViewAt(finish ? getWidth() : 0, 0);
                invalidate();
            }
        });
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /** 把 Activity 的页面内容放进本布局，再把本布局放回 DecorView */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child, holding the window's whole content, is moved into this layout,
        // and this layout then becomes a child of the decor itself.
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /** 页面滑出屏幕后关闭 Activity */
    public void scrollToFinishActivity() {
        // With no content, or before layout when the width is 0, there is nothing to slide, so the
        // activity finishes directly.
        if (mContentView == null || getWidth() == 0) {
            if (mActivity != null) {
                mActivity.finish();
            }
            return;
        }
        mDragHelper.smoothSlideViewTo(mContentView, getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mEnable && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing each frame until the settle or slide animation ends.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
