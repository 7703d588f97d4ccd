/*
 * Keeps horizontal chart drags inside the line chart. At touch down it asks the parent not to
 * intercept. On each move it gives control back to the parent if the movement so far is more
 * vertical than horizontal.
 */
package com.android.sqws.widget.MyHelloCharts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * 折线图：hellocharts 的 LineChartView，放在竖向滚动的页面里时，横向拖动图表不被外层拦截。
 */
public class GLineChartView extends LineChartView {

    /**
     * Where the current gesture started; each move is compared against this point.
     */
    private float downX, downY;

    public GLineChartView(Context context) {
        super(context);
    }

    public GLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Done at touch down so the parent cannot take the first moves before the
                // direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A mostly vertical drag goes back to the scrolling parent.
                if (Math.abs(event.getY() - downY) > Math.abs(event.getX() - downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // The chart always receives the event here; the requests above only affect whether later
        // events reach it.
        return super.dispatchTouchEvent(event);
    }
}
