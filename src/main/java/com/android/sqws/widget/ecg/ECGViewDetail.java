/*
 * Draws a stored ECG recording as several stacked rows over the grid from ECGBackgroudView.
 * setHeartDatas and setHeartListDatas append samples to a static list that every instance shares,
 * and each call requests a redraw. onSizeChanged fits the grid cells to the width, and initData
 * derives how many samples go in a row and the pixel scales. drawHeartRefresh then lays the list
 * out from the first sample, left to right, and wraps each full row onto the next band of four big
 * cells.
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
public class ECGViewDetail extends ECGBackgroudView {
    private static int showIndex;
    /**
     * Values are clamped to ±0.32; with 50 px big cells one unit is 250 px, so the clamp reaches
     * 80 px, which is 1.6 big cells from the row baseline.
     */
    private float MAX_VALUE = 0.4f;
    private float HEART_LINE_STROKE_WIDTH = 3;
    private int intervalNumHeart = 50;
    /**
     * This array is static and is reallocated for each row in drawHeartRefresh; the drawing itself
     * reads straight from refreshList.
     */
    private static float[] data;
    /**
     * Every instance shares this list, and this class only appends to it, so a newly created view
     * also draws samples given to an earlier one.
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

    public ECGViewDetail(Context context) {
        super(context);
        initData();
    }

    public ECGViewDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public ECGViewDetail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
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
        try {
            // This is integer division; a zero cell size before layout throws, and the catch keeps
            // the earlier values.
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
        if (refreshList != null) {
            if (refreshList.size() > 0) {
                //数据填充
                int nowIndex = refreshList.size();
                //行数
                int rowNum = (hSNum / 5) / 4;
                int intervalNumHeart = this.intervalNumHeart;
                if (nowIndex < intervalNumHeart) {
                    // This changes only the local copy, so later draws keep the full row length.
                    intervalNumHeart = nowIndex;
                }
                // Row length used as the loop bound.
                int loopindex = intervalNumHeart;
                //循环填充各行数据
                for (int row = 0; row < rowNum; row++) {
                    //移到本行起点
                    mPath.moveTo(0, mSGridWidth * 5 * (4 * row + 2));
                    data = new float[intervalNumHeart];
                    // The loop stops once the earlier rows have used every sample; with fewer
                    // samples than one row, only row 0 is drawn.
                    if (row * intervalNumHeart >= nowIndex) {
                        break;
                    }
                    //画图
                    for (int i = 0; i < loopindex; i++) {
                        nowX = i * intervalRowHeart;
                        // The last row, which may be partial, ends at the newest sample.
                        if (row * intervalNumHeart + i == nowIndex) {
                            break;
                        }
                        float dataValue = refreshList.get(row * intervalNumHeart + i);
                        if (dataValue > 0) {
                            if (dataValue > MAX_VALUE * 0.8f) {
                                dataValue = MAX_VALUE * 0.8f;
                            }
                        } else {
                            if (dataValue < -MAX_VALUE * 0.8f) {
                                dataValue = -MAX_VALUE * 0.8f;
                            }
                        }
                        // The row's baseline, the same y as its start point above, minus the
                        // scaled value.
                        nowY = (mSGridWidth * 2 * 5 + mSGridWidth * 4 * 5 * row) - (intervalColumnHeart * dataValue);

                        // Each row's first sample starts a new subpath, so no line joins the end
                        // of one row to the next.
                        if (i == 0) {
                            mPath.moveTo(nowX, nowY);
                        } else {
                            mPath.lineTo(nowX, nowY);
                        }
                    }


                }
                // All the rows go into one path and are drawn with a single call.
                canvas.drawPath(mPath, mPaint);
            }

        }
    }

    /**
     * 添加心率数据
     */
    public void setHeartDatas(float value) {
        refreshList.add(value);
        invalidate();
    }

    /**
     * 添加心率数据
     */
    public void setHeartListDatas(List<Float> values) {
        // A whole batch is appended and redrawn once, instead of once per sample.
        refreshList.addAll(values);
        invalidate();
    }


}
