/*
 * A variant of the level strip for up to seven colours in which the fourth bar is narrow. It reads
 * color1 to color7 from the same LevelColorView attribute set and caches sizes in onLayout. onDraw
 * divides the width into 6.3 units: six bars one unit wide and the bar at index 3 only 0.3 units.
 * setLevel picks the bar whose colour fills the triangle marker drawn under its centre.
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

public class LevelColorView2 extends View {
    private Paint mPaint;
    private List<Integer> colors;
    private int mWidth;
    private int mHeight;
    private int interval;
    int sjxWidth = DipUtil.dip2px(getContext(),10);
    int sjxHeight = DipUtil.dip2px(getContext(),10);
    private int level = -1;

    public LevelColorView2(Context context) {
        this(context, null);
    }

    public LevelColorView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelColorView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        colors = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        // Shares the LevelColorView styleable, so both views read the same colour attributes, with
        // color7 also read here.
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
            } else if (index == R.styleable.LevelColorView_color7) {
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
        if (level < 0 || level > colors.size()) {
            return;
        }
        this.level = level;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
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
        float left;
        float right;
        int top = 0;
        int buttom = (int) (mHeight*15.0/42);
        // The width is split into 6.3 units; at 630 px each unit is 100 px.
        float itemWidth = (float) (mWidth / 6.3);
        for (int i = 0; i < colors.size(); i++) {
            mPaint.setColor(colors.get(i));
            // Bars up to index 3 start at their index; later ones start 0.7 units earlier because
            // bar 3 is short, so index 4 starts at 3.3 units, 330 px at 630 px width.
            left = i>3?i-1+0.3f:i;
            // interval / 2 is integer division before it is added to the float edge.
            left = left*itemWidth + interval / 2;
            if (i == 0) {
                left = 0;
            }
            // Bars 0 to 2 end one unit after their index and later ones 0.3 units after: bar 3
            // spans 3 to 3.3 units (300 to 330 px), and bar 5 spans 4.3 to 5.3.
            right = i<=2?i+1f : i+0.3f;
            right = right*itemWidth - interval / 2;
            if (i == colors.size() - 1) {

                // The last bar reaches the right edge; with fewer than seven colours it stretches
                // to fill the rest of the width.
                right = mWidth;
            }
            canvas.drawRect(left, top, right, buttom, mPaint);
        }
        if (level<0||level>=colors.size()){
            return;
        }
        mPaint.setColor(colors.get(level));
        path2.reset();
        float left2 = 0;
        // The marker centre follows the uneven layout: level 1 gives 1.5 units, level 3 gives 3.15
        // (the middle of the narrow bar, 315 px), and level 5 gives 4.8, the middle of 4.3 to 5.3.
        if (level<=2){
            left2 = itemWidth*((float)(level+0.5));
        }else if(level==3){
            left2 = itemWidth*((float)(level+0.15));
        }else{
            left2 = itemWidth*((float)(level-1+0.3+0.5));
        }
        path2.moveTo(left2, (float) (mHeight*23.0/42));
        path2.lineTo(left2 + sjxWidth, (float) (mHeight*23.0/42) + sjxHeight);
        path2.lineTo(left2 - sjxWidth, (float) (mHeight*23.0/42) + sjxHeight);
        path2.close(); // 使这些点构成封闭的三角形

        canvas.drawPath(path2, mPaint);
    }
    /**
     * Reset before each marker so the path holds only the current triangle.
     */
    Path path2=new Path();
}
