// Stand-in for IndicatorView of the zhpan viewpagerindicator library (com.zhpan.indicator): a row
// of round dots, one a page, the current page's dot in the checked color. The stand-in
// BannerViewPager drives it.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageSize;
    private int current;
    private int radius;
    private int normalColor = 0xFFCCCCCC;
    private int checkedColor = 0xFF666666;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    public void setSliderRadius(int radius) {
        this.radius = radius;
        requestLayout();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        current = Math.min(current, Math.max(0, pageSize - 1));
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots 2r wide with 2r gaps between them.
        int width = pageSize > 0 ? (4 * pageSize - 2) * radius : 0;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(2 * radius + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Draws only round dots, 4 radii apart; the library's view also offers dash and round-rect
     * indicator styles.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < pageSize; i++) {
            paint.setColor(i == current ? checkedColor : normalColor);
            canvas.drawCircle(getPaddingLeft() + radius + 4 * radius * i, cy, radius, paint);
        }
    }
}
