/*
 * Draws a horizontal strip of coloured bars, one per colour attribute, with a triangle marker
 * under the bar chosen by setLevel. Colours are collected once from the color1 to color6
 * attributes, and sizes are cached from the measured layout in onLayout. onDraw uses both to split
 * the width evenly and place the marker.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.DipUtil;

import java.util.ArrayList;
import java.util.List;

public class LevelColorView extends View {
    private Paint mPaint;
    private List<Integer> colors;
    private int mWidth;
    private int mHeight;
    private int interval;
    /**
     * Field initialisers run after the View constructor, so getContext() already returns the
     * context here; these hold the marker's half-width and height, 10dp each.
     */
    int sjxWidth = DipUtil.dip2px(getContext(),10);
    int sjxHeight = DipUtil.dip2px(getContext(),10);
    private int level = -1;

    public LevelColorView(Context context) {
        this(context, null);
    }

    public LevelColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        colors = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        // Only attributes actually set in XML are visited, so the bar count equals the number of
        // colours given, in the order the TypedArray reports them.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LevelColorView, defStyleAttr, 0);
        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = array.getIndex(i);
            int attrValue = -1;
            if (index == R.styleable.LevelColorView_color1) {
                attrValue = array.getColor(index, -1);
            } else if (index == R.styleable.LevelColorView_color2) {
                attrValue = array.getColor(index, -1);
            } else if (index == R.styleable.LevelColorView_color3) {
                attrValue = array.getColor(index, -1);
            } else if (index == R.styleable.LevelColorView_color4) {
                attrValue = array.getColor(index, -1);
            } else if (index == R.styleable.LevelColorView_color5) {
                attrValue = array.getColor(index, -1);
            } else if (index == R.styleable.LevelColorView_color6) {
                attrValue = array.getColor(index, -1);
            }
            if (attrValue != -1) {
                colors.add(attrValue);
            }
        }
        array.recycle();
    }


    public void setLevel(int level) {
        if (colors == null) {
            return;
        }
        // Out-of-range values are dropped and the previous level is kept; a new accepted level
        // triggers a redraw.
        if (level < 0 || level > colors.size()) {
            return;
        }
        this.level = level;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes are cached only when the bounds change; onDraw reads these cached values.
        if (changed) {
            initBase();
        }
    }

    private void initBase() {
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        interval = DipUtil.dip2px(getContext(), 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left;
        int right;
        int top = 0;
        // Bars fill the top 15/42 of the height; in a 420 px tall view they end at 150 px, and the
        // marker starts at 230 px.
        int buttom = (int) (mHeight*15.0/42);
        // Even split with integer division: 600 px over 6 colours gives 100 px each.
        int itemWidth = mWidth / colors.size();
        for (int i = 0; i < colors.size(); i++) {
            mPaint.setColor(colors.get(i));
            // Each inner edge is pulled in by half the gap, so with a 3 px gap (integer half 1)
            // bar 1 spans 101 to 199 px; the outer edges stay flush with the view.
            left = i * itemWidth + interval / 2;
            if (i == 0) {
                left = 0;
            }
            right = (i + 1) * itemWidth - interval / 2;
            if (i == colors.size() - 1) {
                // The last bar takes the remainder of the integer division; 605 px over 6 colours
                // makes the last bar 5 px wider.
                right = mWidth;
            }
            canvas.drawRect(left, top, right, buttom, mPaint);
        }
        // Without a level in range only the bars are drawn.
        if (level<0||level>=colors.size()){
            return;
        }
        mPaint.setColor(colors.get(level));
        path2.reset();
        // The apex sits at the horizontal centre of the chosen bar; level 2 with 100 px bars gives
        // x = 250. The base lies sjxHeight lower and is 2 * sjxWidth wide, so the triangle points
        // up at the bar.
        path2.moveTo((float) (itemWidth * (level + 0.5)), (float) (mHeight*23.0/42));
        path2.lineTo((float) (itemWidth * (level + 0.5) + sjxWidth), (float) (mHeight*23.0/42) + sjxHeight);
        path2.lineTo((float) (itemWidth * (level + 0.5) - sjxWidth), (float) (mHeight*23.0/42) + sjxHeight);
        path2.close(); // 使这些点构成封闭的三角形

        canvas.drawPath(path2, mPaint);
    }
    /**
     * Reused across draws; the reset in onDraw keeps old triangles from piling up in the path.
     */
    Path path2=new Path();
}
