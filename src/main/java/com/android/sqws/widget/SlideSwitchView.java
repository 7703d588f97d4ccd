/*
 * Custom-drawn two-state switch in which thumbPosition drives all drawing and is animated between
 * 0 and 1 whenever setChecked changes the checked flag. A tap reaches setChecked through
 * performClick. The checked flag and the listener call both happen at once, before the slide
 * finishes.
 */
package com.android.sqws.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.android.sqws.R;

/**
 * 滑动开关：点击后滑块滑到另一侧，开关状态改变时通知监听器。
 * setChecked also notifies the listener when it changes the state.
 */
public class SlideSwitchView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private float thumbPosition;    //滑块位置，0 为关（左），1 为开（右）
    private ValueAnimator animator;
    private OnSwitchChangedListener listener;

    public SlideSwitchView(Context context) {
        this(context, null);
    }

    public SlideSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 x 28 dp but lets the parent's measure spec win; at density 2 that is 100 x
        // 56 px unless the layout gives an exact size.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        float radius = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.widget_switch_off));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The "on" colour covers the track in proportion to the thumb position.
        paint.setColor(ContextCompat.getColor(getContext(), R.color.widget_switch_on));
        // Alpha is set after setColor because setColor replaces the alpha too; at thumbPosition
        // 0.5 the on colour is drawn at alpha 127 over the off track.
        paint.setAlpha((int) (255 * thumbPosition));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setAlpha(255);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.widget_switch_thumb));
        float margin = h * 0.1f;
        // The thumb centre moves from radius to w - radius: for w 100 and h 56 it goes from 28 to
        // 72, and the circle's radius is 28 - 5.6.
        float cx = radius + thumbPosition * (w - h);
        canvas.drawCircle(cx, radius, radius - margin, paint);
    }

    @Override
    public boolean performClick() {
        // A tap (clickable view, handled by View.onTouchEvent) flips the switch.
        setChecked(!checked);
        return super.performClick();
    }

    public void setChecked(boolean isChecked) {
        if (checked == isChecked) {
            return;
        }
        checked = isChecked;
        // Cancelling a running slide and starting the new one from the current thumbPosition lets
        // a quick second tap reverse smoothly from mid-way instead of jumping.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(thumbPosition, isChecked ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbPosition = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        if (listener != null) {
            listener.onSwitchChange(this, isChecked);
        }
    }

    public void setOnChangeListener(OnSwitchChangedListener listener) {
        this.listener = listener;
    }

    public interface OnSwitchChangedListener {
        void onSwitchChange(SlideSwitchView switchView, boolean isChecked);
    }
}
