/*
 * Draws a graph-paper grid from fields that subclasses fill in. mSGridWidth is the step between
 * lines, mWidth and mHeight bound the area, and every fifth line in each direction is drawn
 * thicker.
 */
package com.android.sqws.widget.ecg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 心电图背景：按子类算好的格宽画心电图纸（小格细线，每 5 小格一条粗线）。
 */
public class ECGBackgroudView extends View {
    protected Paint mPaint;
    protected Path mPath;
    protected int mWidth;
    protected int mHeight;
    /** 大格宽度 */
    protected int mGridWidth;
    /** 小格宽度 */
    protected int mSGridWidth;
    private final Paint gridPaint = new Paint();

    public ECGBackgroudView(Context context) {
        this(context, null);
    }

    public ECGBackgroudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ECGBackgroudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.rgb(0xF4, 0xB4, 0xB4));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A step of zero or less would never advance x or y, so nothing is drawn until a positive
        // width is set.
        if (mSGridWidth <= 0) {
            return;
        }
        // With mSGridWidth 10 and mWidth 105, vertical lines fall at x 0 to 100, and the ones at
        // 0, 50 and 100 get stroke width 2.
        for (int x = 0, i = 0; x <= mWidth; x += mSGridWidth, i++) {
            gridPaint.setStrokeWidth(i % 5 == 0 ? 2 : 1);
            canvas.drawLine(x, 0, x, mHeight, gridPaint);
        }
        for (int y = 0, i = 0; y <= mHeight; y += mSGridWidth, i++) {
            gridPaint.setStrokeWidth(i % 5 == 0 ? 2 : 1);
            canvas.drawLine(0, y, mWidth, y, gridPaint);
        }
    }
}
