/*
 * Draws a one-day rate chart. It has a baseline with optional ticks and three bottom titles, a
 * left axis with two labelled ticks, the rate samples as points joined by lines, and a dashed
 * threshold line labelled with its value. setRateOneDayInfos stores the list and calls invalidate,
 * while the other setters only store values, which take effect on the next draw. onSizeChanged
 * fixes the width, the height and a bottom text band used by onDraw and its helpers. Every y value
 * maps linearly from yStart..yEnd onto the area above that band, so yEnd equal to yStart gives
 * infinite or NaN positions.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.utils.DipUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.List;

public class XLOneDayChartView extends View {
    private int mPaddingRight;
    private int mPaddingLeft;
    private int textHeight;
    private int mWidth;
    private int mHeight;
    private int color1;
    private int color2;
    /**
     * color3 (baseline, ticks, axis) and color4 (label text) are read from resources at
     * construction, while color1 and color2 stay 0 until their setters are called.
     */
    private int color3 = getResources().getColor(R.color.form_line_color2);
    private int color4 = getResources().getColor(R.color.form_line_color);
    private Paint mPaint;
    private List<RateBean> rateOneDayInfos;
    private int yStart;
    private int yEnd;
    /**
     * Stroke width of mPaint, also used as a small extra left shift when placing the centred and
     * right-aligned bottom titles.
     */
    private int mButtomPaintWith;
    private int warringValue;
    private Paint mWarringPaint;
    private Paint mWarringPaint2;
    private int mWarringPaint2TextSize;
    boolean isDrawButtomTitle;
    String t1;
    String t2;
    String t3;

    public XLOneDayChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal paddings in px: the left one leaves room for the y labels drawn at x=10, and
        // the right one keeps the last tick off the edge.
        mPaddingRight= DipUtil.dip2px(getContext(),8);
        mPaddingLeft=DipUtil.dip2px(getContext(),20);
        init();
    }

    private void init() {
        mWarringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWarringPaint.setStyle(Paint.Style.STROKE);
        mWarringPaint.setStrokeWidth(DipUtil.dip2px(getContext(), 1));
        // Dash pattern of 5 px on and 5 px off with phase 1, used for the threshold line.
        mWarringPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));

        mWarringPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWarringPaint2.setStyle(Paint.Style.FILL);
        mWarringPaint2TextSize = DipUtil.sp2px(getContext(), 10);
        mWarringPaint2.setTextSize(mWarringPaint2TextSize);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mButtomPaintWith = DipUtil.dip2px(getContext(), 1);
        mPaint.setStrokeWidth(mButtomPaintWith);
        mPaint.setTextSize(DipUtil.sp2px(getContext(), 10));
    }

    public void setColor1(int color1) {
        this.color1 = color1;
    }

    public void setColor2(int color2) {
        this.color2 = color2;
    }

    public void setWarringValue(int warringValue) {
        this.warringValue = warringValue;
    }

    public void setRateOneDayInfos(List<RateBean> rateOneDayInfos) {
        this.rateOneDayInfos = rateOneDayInfos;
        invalidate();
    }

    public void setYValue(int yStart, int yEnd) {
        this.yStart = yStart;
        this.yEnd = yEnd;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // Height of the bottom text band, 14.3% of the view: a 350 px view gets a 50 px band and a
        // baseline at y=300.
        textHeight = (int) (mHeight * (0.143));
    }

    public void setButtomTitle(boolean isDrawButtomTitle, String t1, String t2, String t3) {
        this.isDrawButtomTitle = isDrawButtomTitle;
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(color3);
        // The baseline marks the top of the text band and spans the full width whether or not
        // titles are drawn.
        canvas.drawLine(0, mHeight - textHeight, mWidth, mHeight - textHeight, mPaint);

        if (isDrawButtomTitle) {
            mPaint.setTextSize(DipUtil.sp2px(getContext(), 10));

            // Five ticks are spaced evenly across the width minus both paddings. With width 328
            // and paddings 20 and 8 the step is 75, giving ticks at 20, 95, 170, 245 and 320. Only
            // ticks 0, 2 and 4 get titles.
            for (int i = 0; i < 5; i++) {
                //x轴坐标
                float x = (float) (i * ((mWidth-mPaddingRight-mPaddingLeft) * 1.0 / 4))+mPaddingLeft;
                mPaint.setColor(color3);
                // Each tick rises 15 px from the baseline.
                canvas.drawLine(x, mHeight - textHeight, x, mHeight - textHeight - 15, mPaint);

                mPaint.setColor(color4);
                if (i == 0) {
                    // 第一个标题：从刻度线处开始
                    canvas.drawText(t1, x, mHeight, mPaint);
                } else if (i == 2) {
                    // 第二个标题：在刻度线居中
                    Rect textBounds = getTextBounds(t2, mPaint);
                    // t2 is centred on the middle tick by shifting it half its measured width
                    // left; the halving is integer division because Rect.width() is an int.
                    float v = x - textBounds.width() / 2 - mButtomPaintWith;
                    canvas.drawText(t2, v, mHeight, mPaint);
                } else if (i == 4) {
                    // 第三个标题：在刻度线左侧结束
                    Rect textBounds = getTextBounds(t3, mPaint);
                    // t3 is shifted its full width left so that it ends at the last tick instead
                    // of running past the right edge.
                    float v = x - textBounds.width() - mButtomPaintWith;
                    canvas.drawText(t3, v, mHeight, mPaint);
                }
            }
        }

        // The axis is drawn before the data and changes mPaint's colour and text size, so the data
        // colour is set again below.
        drawVerticalAxis(canvas);

        if (rateOneDayInfos != null && rateOneDayInfos.size() != 0) {
            mPaint.setColor(color2);

            // Each pass plots point i and recomputes point i-1, so interior points are drawn
            // twice. For i=0 the previous index returns the -1 sentinel and no segment is drawn.
            for (int i = 0; i < rateOneDayInfos.size(); i++) {
                long[] longs = drawPosituon(canvas, i);
                long[] arr2 = drawPosituon(canvas, i - 1);
                // All three sentinel slots are checked, so a segment is drawn only when both
                // points exist.
                if (arr2[0] != -1 && arr2[1] != -1 && arr2[2] != -1) {
                    float v = longs[2] - arr2[2];
                    LogUtils.i("秒差值 = ",""+v);
                    // 相隔超过3900秒的两点不连线
                    if (v<=3900){
                        canvas.drawLine(arr2[0], arr2[1], longs[0], longs[1], mPaint);
                    }
                }
            }
        }

        mWarringPaint.setColor(color1);
        mWarringPaint2.setColor(color1);

        // With yStart 40, yEnd 200 and a threshold of 100 the weight is 0.375, so a 300 px plot
        // area puts the line at y=187.5. The line runs from the left padding to 94% of the width.
        float yWWeight = (float) ((warringValue - yStart) * 1.0 / (yEnd - yStart));
        float yW = (mHeight - textHeight) * (1 - yWWeight);
        canvas.drawLine(mPaddingLeft, yW, (float) (mWidth * 0.94), yW, mWarringPaint);

        // The label starts where the dashed line ends, and its baseline is lowered by a third of
        // the text size to sit roughly centred on the line.
        canvas.drawText(warringValue + "", (float) (mWidth * 0.94), mWarringPaint2TextSize/3 + yW, mWarringPaint2);
    }

    // 画纵坐标线
    private void drawVerticalAxis(Canvas canvas) {
        mPaint.setTextSize(DipUtil.sp2px(getContext(), 8));
        mPaint.setColor(color3);

        canvas.drawLine(mPaddingLeft, 0, mPaddingLeft, mHeight - textHeight, mPaint);
        // The axis line is always drawn, but its tick labels appear only when there is data.
        if (rateOneDayInfos == null || rateOneDayInfos.size() == 0) {
            return;
        }

        float x = mPaddingLeft;

        // Ticks are placed 5 units inside each end of the range: a range of 40..200 labels 45 and
        // 195.
        int yValue = yStart + 5;
        float yWeight = (float) ((yValue - yStart) * 1.0 / (yEnd - yStart));
        float y = (mHeight - textHeight) * (1 - yWeight);
        canvas.drawLine(x, y, x - 15, y, mPaint);

        int yValue2 = yEnd - 5;
        float yWeight2 = (float) ((yValue2 - yStart) * 1.0 / (yEnd - yStart));
        float y2 = (mHeight - textHeight) * (1 - yWeight2);
        canvas.drawLine(x, y2, x - 15, y2, mPaint);

        mPaint.setColor(color4);
        // The upper label is pushed down by half the text band so that it is not clipped at the
        // top, while the lower label sits on its tick.
        canvas.drawText(yValue2 + "", 10, y2 + textHeight / 2, mPaint);
        canvas.drawText(yValue + "", 10, y, mPaint);
    }

    /**
     * 画点
     */
    private long[] drawPosituon(Canvas canvas, int index) {
        // An out-of-range index, including -1, returns all -1 values as a "no point" sentinel and
        // draws nothing.
        if (index < 0 || index > rateOneDayInfos.size() - 1) {
            return new long[]{-1, -1, -1};
        }
        RateBean rateBean = rateOneDayInfos.get(index);

        // timeLong is seconds into the day scaled over 86400 s across the plot width, so 43200
        // lands midway between the paddings.
        float x = (float) ((mWidth-mPaddingLeft-mPaddingRight) * rateBean.timeLong * 1.0 / (60 * 60 * 24))+mPaddingLeft;

        int yValue = rateBean.rate;
        float yWeight = (float) ((yValue - yStart) * 1.0 / (yEnd - yStart));
        float y = (mHeight - textHeight) * (1 - yWeight);
        canvas.drawPoint(x, y, mPaint);

        // Coordinates are truncated to long, and the third slot carries the raw timeLong that
        // onDraw uses for the gap test.
        return new long[]{(long) x, (long) y, rateBean.timeLong};
    }


    private Rect getTextBounds(String s, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(s, 0, s.length(), rect);
        return rect;
    }

}
