/*
 * Draws a live ECG trace over the grid drawn by ECGBackgroudView. Each sample passed to
 * setHeartDatas goes into a static list that every instance shares, and each one triggers a
 * redraw. onSizeChanged fits the grid cells to the view width, and initData then works out how
 * many samples fit across one lap and the pixel scale on each axis. onDraw copies the current lap
 * into data and draws it as one path, overwriting the previous lap from left to right with a gap
 * just after the newest point.
 */
package com.android.sqws.widget.ecg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.sqws.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 心率的折线图
 */
public class ECGView extends ECGBackgroudView {
    /**
     * Slot in data of the newest sample; the path breaks right after it, so the new lap and the
     * old one are not joined.
     */
    private static int showIndex;
    /**
     * This amplitude spans 2 big cells above and below the baseline; drawn values are clamped to
     * 80% of it, that is ±1.6.
     */
    private float MAX_VALUE = 2;
    private float HEART_LINE_STROKE_WIDTH = 3;
    private int intervalNumHeart = 50;
    /**
     * One lap of samples, one per x step; the slots after showIndex keep the previous lap's values
     * until they are overwritten.
     */
    private float[] data;
    /**
     * Static; initData empties it for a new view or a new size, and setHeartDatas drops whole laps
     * so only the current and previous lap are kept.
     */
    private static List<Float> refreshList = new ArrayList<>();
    int vSNum = 0;
    int hSNum = 0;
    private float intervalRowHeart = 0;
    private float intervalColumnHeart = 0;
    private static int mColumnNum = 21;
    private static int mColumnNumS = 5;
    float nowX;
    float nowY;

    public ECGView(Context context) {
        super(context);
        initData();
    }

    public ECGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public ECGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        // Example: at width 1080, 1080 / 21 = 51 px, the small cell is 51 / 5 = 10 px, the big
        // cell rounds down to 50 px, and 1080 / 50 keeps 21 columns; mColumnNum is static, so
        // every later resize of any instance uses the recomputed count.
        mGridWidth = mWidth / mColumnNum;
        mSGridWidth = mGridWidth / mColumnNumS;
        //解析宽高，以减少边空为准，所以以格纸宽度为准
        mGridWidth = mSGridWidth * mColumnNumS;
        mColumnNum = mWidth / mGridWidth;

        super.onSizeChanged(w, h, oldw, oldh);
        initData();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHeartRefresh(canvas);

    }

    private void initData() {
        refreshList.clear();
        try {
            // This is integer division; before layout the cell size can be zero, and the throw is
            // caught, which leaves the earlier values in place.
            vSNum = mWidth / mSGridWidth;
            hSNum = mHeight / mSGridWidth;

            if (vSNum < 1) {
                vSNum = 1;
            }
            //数据量
            intervalNumHeart = vSNum * 3 * 5;
            data = new float[intervalNumHeart];
            //横向每次推进间隔
            intervalRowHeart = (float) mWidth / data.length;
            //纵向单位间隔
            intervalColumnHeart = (mGridWidth * 4) / (2 * MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void drawHeartRefresh(Canvas canvas) {
        if (mPath == null) {
            mPath = new Path();
        } else {
            mPath.reset();
        }
        if (mPaint == null) {
            mPaint = new Paint();
        } else {
            mPaint.reset();
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getResources().getColor(R.color.hjk_monitor_ecg));
        mPaint.setStrokeWidth(HEART_LINE_STROKE_WIDTH);
        mPaint.setAntiAlias(true); // 消除锯齿
        // The baseline sits 60 small cells (12 big cells) down, so y = 600 with 10 px cells; the
        // first point is joined to this start.
        mPath.moveTo(0, mSGridWidth * 12 * 5);
        if (refreshList != null) {
            //数据填充+动画效果
            int nowIndex = refreshList.size();
            if (nowIndex < intervalNumHeart) {
                showIndex = nowIndex - 1;
            } else {
                // Example: with 100 samples per lap and 130 stored, showIndex = 129 % 100 = 29.
                showIndex = (nowIndex - 1) % (intervalNumHeart);
            }

            for (int i = 0; i < intervalNumHeart; i++) {
                if (i > refreshList.size() - 1) {
                    break;
                }
                if (nowIndex <= intervalNumHeart) {
                    data[i] = refreshList.get(i);
                } else {
                    // This is the start of the current lap: with 130 stored, times = 1, so
                    // data[0..29] take list items 100..129 and data[30..99] keep the older lap.
                    int times = (nowIndex - 1) / intervalNumHeart;
                    int temp = intervalNumHeart * times + i;
                    if (temp < nowIndex) {
                        data[i] = refreshList.get(temp);
                    }
                }
            }

            //数据画图
            for (int i = 0; i < data.length; i++) {
                nowX = i * intervalRowHeart;
                float dataValue = data[i];
                // Clamping keeps the trace within 1.6 big cells of the baseline.
                if (dataValue > 0) {
                    if (dataValue > MAX_VALUE * 0.8f) {
                        dataValue = MAX_VALUE * 0.8f;
                    }
                } else {
                    if (dataValue < -MAX_VALUE * 0.8f) {
                        dataValue = -MAX_VALUE * 0.8f;
                    }
                }
                nowY = mSGridWidth * 12 * 5 - (intervalColumnHeart * dataValue);

                // Lifting the pen at the slot after the newest sample leaves the sweep gap; with
                // an empty list showIndex is -1, so slot 0 starts a fresh subpath.
                if (i - 1 == showIndex) {
                    mPath.moveTo(nowX, nowY);
                } else {
                    mPath.lineTo(nowX, nowY);
                }
            }
            canvas.drawPath(mPath, mPaint);
        }
    }

    /**
     * 添加心率数据
     */
    public void setHeartDatas(float value) {
        refreshList.add(value);
        // Removing exactly one lap keeps lap boundaries at multiples of intervalNumHeart; for
        // example, with 100 per lap the 201st sample drops items 0..99, which leaves 101, and the
        // newest is drawn at slot 0.
        if (refreshList.size() > intervalNumHeart * 2) {
            refreshList.subList(0, intervalNumHeart).clear();
        }
        invalidate();
    }


}
