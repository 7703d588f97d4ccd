/*
 * Draws a sleep timeline as one strip. setDatas copies the units and asks for a redraw. onDraw
 * scales the span between the first unit's startTime and the last unit's endTime to the width
 * inside the padding, and fills one rectangle per unit in the colour of its type.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.peldadex.btcomlib.models.bluetooth.bean.SleepUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠条: one horizontal bar from the first unit's start to the last unit's end, each unit drawn
 * in the colour of its state over the width its time takes.
 */
public class LineBar extends View {

    private static final int COLOR_AWAKE = Color.parseColor("#FFC107");
    private static final int COLOR_LIGHT = Color.parseColor("#64B5F6");
    private static final int COLOR_DEEP = Color.parseColor("#3F51B5");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<SleepUnit> datas = new ArrayList<>();

    public LineBar(Context context) {
        this(context, null);
    }

    public LineBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDatas(List<SleepUnit> datas) {
        this.datas.clear();
        // The caller's list is copied, so later changes to it show only after another setDatas
        // call. A null list clears the bar.
        if (datas != null) this.datas.addAll(datas);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (datas.isEmpty()) return;
        // Only the first and last entries set the ends of the span, so units are expected in time
        // order. A unit outside that span is drawn past the padding.
        long start = datas.get(0).startTime;
        long total = datas.get(datas.size() - 1).endTime - start;
        // A span of zero or less draws nothing, which also keeps the division below from dividing
        // by zero.
        if (total <= 0) return;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        for (SleepUnit unit : datas) {
            // Example: width 300 and a span of 8 hours. A unit from hour 2 to hour 3 gets left =
            // padding + 300 * 2 / 8 = padding + 75 and right = padding + 112.5.
            float left = getPaddingLeft() + width * (unit.startTime - start) / total;
            float right = getPaddingLeft() + width * (unit.endTime - start) / total;
            // Any type other than TYPE_DEEP or TYPE_LIGHT is drawn in the awake colour.
            paint.setColor(unit.type == SleepUnit.TYPE_DEEP ? COLOR_DEEP
                    : unit.type == SleepUnit.TYPE_LIGHT ? COLOR_LIGHT : COLOR_AWAKE);
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
