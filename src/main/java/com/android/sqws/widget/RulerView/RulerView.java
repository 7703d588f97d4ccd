/*
 * Draws a horizontal scale whose current value sits under a fixed centre pointer. currentScale is
 * the single state: dragging changes it directly by pixel distance. Releasing starts an
 * OverScroller fling in pixel units measured from minScale, and computeScroll turns its position
 * back into a value. The value is clamped to the range and snapped to a whole step when motion
 * ends. onDraw draws only the ticks near the visible window.
 */
package com.android.sqws.widget.RulerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import androidx.core.content.ContextCompat;

import com.android.sqws.R;

/**
 * 横向刻度尺选择器：左右拖动或快速滑动刻度，中间指针对准的值即 currentScale，松手后对齐到最近的刻度。
 * The range, the step of one small tick and the start value come from the rv_* layout attributes.
 * Every tenth tick is a long one with its value written under it.
 */
public class RulerView extends View {

    /**
     * 当前选中的刻度值
     */
    public float currentScale;
    /**
     * Range and step come from attributes; maxScale is never below minScale, and step is always
     * positive.
     */
    private final float minScale;       //最小值
    private final float maxScale;       //最大值
    private final float step;           //每一小格代表的值
    /**
     * 10 dp per tick, the factor between values and scroll pixels.
     */
    private final float gap;            //每一小格的宽度（像素）

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * X of the previous touch event; each move adds the difference since then.
     */
    private float lastX;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
        minScale = ta.getFloat(R.styleable.RulerView_rv_minValue, 0f);
        maxScale = Math.max(minScale, ta.getFloat(R.styleable.RulerView_rv_maxValue, 100f));
        float s = ta.getFloat(R.styleable.RulerView_rv_step, 1f);
        // A non-positive step falls back to 1, which keeps the divisions by step finite.
        step = s > 0 ? s : 1f;
        currentScale = ta.getFloat(R.styleable.RulerView_rv_value, minScale);
        ta.recycle();
        // The start value is snapped onto a tick and then held inside the range.
        currentScale = clamp(snap(currentScale));

        float density = getResources().getDisplayMetrics().density;
        gap = 10 * density;
        linePaint.setColor(ContextCompat.getColor(context, R.color.widget_ruler_line));
        linePaint.setStrokeWidth(density);
        textPaint.setColor(ContextCompat.getColor(context, R.color.widget_ruler_text));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(ContextCompat.getColor(context, R.color.widget_ruler_indicator));
        valuePaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.widget_ruler_indicator));
        indicatorPaint.setStrokeWidth(3 * density);
        scroller = new OverScroller(context);
    }

    private float clamp(float value) {
        return Math.max(minScale, Math.min(maxScale, value));
    }

    private float snap(float value) {
        // For example, min 0, step 0.5 and value 3.3 give 6.6, which rounds to 7 ticks and returns
        // 3.5.
        long ticks = Math.round((value - minScale) / step);
        // Rounded to 1/1000 so that 0.1 steps do not show as 5.6000004.
        return Math.round((minScale + ticks * step) * 1000f) / 1000f;
    }

    private String format(float value) {
        // Whole values with a step of 1 or more show no decimals; others show one decimal with a
        // dot, so 3 with step 0.5 shows as 3.0.
        return step >= 1 && value == (int) value ? String.valueOf((int) value) : String.format(java.util.Locale.US, "%.1f", value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 80 dp is used when the height is wrap_content, and is capped by an AT_MOST limit.
        int defaultHeight = (int) (80 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float valueBottom = valuePaint.getTextSize() * 1.1f;
        float rulerTop = valueBottom + 6 * getResources().getDisplayMetrics().density;
        float longTick = (getHeight() - rulerTop) * 0.5f;
        canvas.drawText(format(currentScale), centerX, valueBottom, valuePaint);
        canvas.drawLine(0, rulerTop, getWidth(), rulerTop, linePaint);

        // Only the ticks that fall inside the view are drawn.
        int total = Math.round((maxScale - minScale) / step);
        // Pixel distance from the minScale tick to the current value; for example, value 25, min
        // 0, step 1 and gap 20 give 500.
        float offset = (currentScale - minScale) / step * gap;
        // Continuing that example with centerX 300: first = 200 / 20 - 1 = 9 and last = 800 / 20 +
        // 1 = 41, limited to total, with one extra tick at each side.
        int first = Math.max(0, (int) ((offset - centerX) / gap) - 1);
        int last = Math.min(total, (int) ((offset + centerX) / gap) + 1);
        for (int i = first; i <= last; i++) {
            // Tick i lands on the centre exactly when it matches currentScale.
            float x = centerX + i * gap - offset;
            // Long ticks are counted from minScale, not from zero.
            boolean isLong = i % 10 == 0;
            canvas.drawLine(x, rulerTop, x, rulerTop + (isLong ? longTick : longTick / 2), linePaint);
            if (isLong) {
                // The label value is snapped so float noise does not show.
                canvas.drawText(format(snap(minScale + i * step)), x, rulerTop + longTick + textPaint.getTextSize() * 1.2f, textPaint);
            }
        }
        canvas.drawLine(centerX, rulerTop, centerX, rulerTop + longTick * 1.2f, indicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            // Created on the first event of a gesture and released on up or cancel.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling so the finger takes over.
                scroller.forceFinished(true);
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging left moves the ruler left, so the value under the pointer grows.
                currentScale = clamp(currentScale - (event.getX() - lastX) / gap * step);
                lastX = event.getX();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // The scroller runs in pixels from minScale, from 0 to maxX.
                int startX = Math.round((currentScale - minScale) / step * gap);
                int maxX = Math.round((maxScale - minScale) / step * gap);
                // The velocity is negated because moving right lowers the value.
                scroller.fling(startX, 0, -velocityX, 0, 0, maxX, 0, 0);
                if (scroller.isFinished()) {
                    // When no fling starts, the value is snapped now; otherwise computeScroll
                    // snaps it when the fling ends.
                    currentScale = snap(currentScale);
                }
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Converts the scroller's pixel position back into a value, the inverse of startX
            // above.
            currentScale = clamp(minScale + scroller.getCurrX() / gap * step);
            if (scroller.isFinished()) {
                currentScale = snap(currentScale);
            }
            invalidate();
        }
    }
}
