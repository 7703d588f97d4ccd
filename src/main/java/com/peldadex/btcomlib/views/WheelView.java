/*
 * A column of fixed-height text rows with snapping and a fixed selection band. setItems builds the
 * rows, padded with offset blank rows at each end. onMeasure shows exactly offset * 2 + 1 rows,
 * and every scroll change recolours the row nearest the middle. When the finger lifts, scrollCheck
 * polls until scrolling stops, snaps to the nearest row and reports that item. setSeletion scrolls
 * in code and does not report to the listener.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldadex.btcomlib.utils.DipUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动的一列文字，停下后吸附到最近的一行，中间一行为选中项。
 * offset 为选中行上下各留的行数，可见行数为 offset * 2 + 1；列表前后各补 offset 个空行，
 * 使第一项和最后一项也能滚到中间。
 */
public class WheelView extends ScrollView {
    private static final int CHECK_DELAY = 50;
    private static final int COLOR_SELECTED = 0xff333333;
    private static final int COLOR_NORMAL = 0xffbbbbbb;

    /**
     * The ScrollView's only child, holding every row including the blank padding rows.
     */
    private LinearLayout views;
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    /**
     * 选中行在全部行（含前面的空行）中的下标，items 中的下标为 selectedIndex - offset。
     */
    private int selectedIndex = 1;
    /**
     * 40dp in pixels, fixed at construction. Row height, the snap step and the measured height are
     * all multiples of it.
     */
    private int itemHeight;
    /**
     * The last scroll position seen by scrollCheck. A run that finds the same value treats
     * scrolling as stopped.
     */
    private int initialY;
    private Paint linePaint;
    private OnWheelViewListener onWheelViewListener;

    /**
     * 手指抬起后每 50ms 看一次滚动位置，位置不再变化即为停下，再吸附到最近的一行。
     */
    private final Runnable scrollCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != initialY) {
                initialY = y;
                postDelayed(this, CHECK_DELAY);
                return;
            }
            // Example with itemHeight 120. At y 250 the remainder is 10 and divided is 2, so the
            // view scrolls back to 240. At y 310 the remainder 70 is over 60, so divided becomes 3
            // and the view scrolls to 360. Offset is added because scroll 0 puts the first real
            // item in the middle.
            int remainder = y % itemHeight;
            int divided = y / itemHeight;
            if (remainder > itemHeight / 2) {
                divided++;
            }
            selectedIndex = divided + offset;
            // onSelected runs at once, before the smooth scroll ends, because selectedIndex
            // already holds the target row.
            if (remainder != 0) {
                smoothScrollTo(0, divided * itemHeight);
            }
            onSelected();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Rows are created with this height, so it must be set before any row exists.
        itemHeight = DipUtil.dip2px(context, 40);
        setVerticalScrollBarEnabled(false);
        // Overscroll is turned off so the scroll position never goes past the content's edges.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(DipUtil.dip2px(context, 1));
    }

    /**
     * 需在 setItems 之前设置。
     */
    public void setOffset(int offset) {
        // Negative values become 0, which shows one row with no padding. setItems uses offset to
        // add the blank rows, so offset has to be set first.
        this.offset = Math.max(0, offset);
    }

    public void setItems(List<String> list) {
        // A fresh copy, so later changes to the caller's list do not reach the wheel.
        items = new ArrayList<>();
        if (list != null) {
            items.addAll(list);
        }
        views.removeAllViews();
        for (int i = 0; i < offset; i++) {
            views.addView(createItemView(""));
        }
        for (String item : items) {
            views.addView(createItemView(item));
        }
        for (int i = 0; i < offset; i++) {
            views.addView(createItemView(""));
        }
        // The selection resets to the first item but the scroll position does not change. The
        // colours are taken from the current scroll position.
        selectedIndex = offset;
        refreshItemColors(getScrollY());
        requestLayout();
    }

    /**
     * position 为 items 中的下标，超出范围时取最近的一项。只滚动，不回调监听。
     */
    public void setSeletion(int position) {
        // Out-of-range positions are clamped: with 5 items, 10 becomes 4 and -3 becomes 0. An
        // empty list also gives 0.
        final int p = Math.max(0, Math.min(position, items.size() - 1));
        selectedIndex = p + offset;
        // Posted so the scroll runs after pending layout. ScrollView clamps scrollTo to the
        // child's measured size, which is zero before layout.
        post(new Runnable() {
            @Override
            public void run() {
                // Item p sits in the middle band after scrolling down p rows, because offset blank
                // rows fill the space above it.
                scrollTo(0, p * itemHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private TextView createItemView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setGravity(Gravity.CENTER);
        tv.setText(item);
        return tv;
    }

    private void refreshItemColors(int y) {
        // Adding half a row before dividing rounds to the nearest row. With itemHeight 120, y 250
        // gives (250 + 60) / 120 = 2, plus offset. Every child is a TextView, since only
        // createItemView adds them.
        int position = (y + itemHeight / 2) / itemHeight + offset;
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private void onSelected() {
        int index = selectedIndex - offset;
        // The range check skips blank padding rows and an empty item list.
        if (onWheelViewListener != null && index >= 0 && index < items.size()) {
            onWheelViewListener.onSelected(index, items.get(index));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to offset * 2 + 1 rows whatever the parent asks; for offset 1 that
        // is 3 rows. The width follows the parent's spec.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new vertical scroll, so the highlight follows each step of a drag or fling.
        refreshItemColors(t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Removing any pending check first keeps a single polling chain running. Recording the
        // position now lets the first check notice a fling that is still moving.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(scrollCheck);
            initialY = getScrollY();
            postDelayed(scrollCheck, CHECK_DELAY);
        }
        // The event still goes to ScrollView, so dragging and flinging work as usual.
        return super.onTouchEvent(ev);
    }

    /**
     * 选中行的上下两条分隔线，画在可见区域内固定的位置。
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The canvas moves with the scrolled content, so adding getScrollY keeps both lines still
        // on screen around the middle row.
        float top = getScrollY() + itemHeight * offset;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    public interface OnWheelViewListener {
        /**
         * @param selectedIndex items 中的下标
         * @param item          选中的文字
         */
        void onSelected(int selectedIndex, String item);
    }
}
