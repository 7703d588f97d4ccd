/*
 * Draws a line chart that can scroll sideways. Each entry of xValue is a key into the value map,
 * and its number is plotted at a fixed interval along X, together with a dashed warning line, a
 * colour for each point and labels from displayXValue. initBase turns the view size and label
 * heights into the axis origin yOri and the scroll bounds minXInit and maxXInit. The draw methods
 * then place point i at xInit + i * interval, and touch drags and the optional fling only move
 * xInit within those bounds and redraw. Data arrives either whole through setValue or one point at
 * a time through addXValue; both recompute the layout before redrawing, and empty data is replaced
 * by placeholders from nullData.
 */
package com.peldadex.btcomlib.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.DipUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartView3 extends View {
    public static final String TAG = "ChartView3";
    private int xylinecolor = 0xffe2e2e2;// X/Y坐标轴线的颜色
    private int xylinewidth = dpToPx(1);// X/Y坐标轴线的 宽带
    private int xytextcolor = 0xff7e7e7e;// X/Y坐标轴坐标值文字的颜色
    private int xytextsize = spToPx(12);// X/Y坐标轴坐标值文字的 大小
    private int linecolor = 0xff02bbb7;// 两点之间的线的颜色
    private int linecolor2 = 0xff02bbb7;// 两点之间的线的颜色
    private int interval = dpToPx(300);// 两点之间的间距
    private int bgcolor = Color.WHITE;// 整个view的背景色
    private boolean isScroll = false;
    /**
     * One colour per point, read by index in both drawing passes, so it must hold at least as many
     * entries as xValue. A shorter list throws inside onDraw, where the exception is caught and
     * logged and the rest of that frame is skipped.
     */
    private List<Integer> xPointColor = new ArrayList<>();

    public void setxPointColor(List<Integer> xPointColor) {
        this.xPointColor = xPointColor;
    }

    // 根据实际情况，X/Y坐标值以及每个点的值
    private List<String> xValue = new ArrayList<>();
    private List<String> displayXValue = new ArrayList<>();
    private List<Float> yValue = new ArrayList<>();
    /**
     * Maps each x key to its plotted number. The draw and click code unboxes value.get(key) for
     * every entry of xValue, so every key in xValue needs an entry here.
     */
    private Map<String, Float> value = new HashMap<>();

    // linePaint:连线画笔
    // warringPaint:体温预警画笔
    private Paint xyPaint, xyTextPaint, linePaint, linePaint2, warringPaint;

    // Rect:X Y 轴坐标文字的矩形区域
    // Rect:X轴刻度文字最长的矩形
    private Rect xValueRect;
    /**
     * Value that sits on the X axis; together with the last yValue entry it fixes the vertical
     * scale y = yOri - 0.9 * yOri * (v - yOriStart) / (lastY - yOriStart). With yOriStart 25 and
     * lastY 45, a value of 35 gives fraction 0.5 and lands at 0.55 * yOri, while 45 lands 0.1 *
     * yOri from the top.
     */
    public float yOriStart = 25f;
    /**
     * Value at which the dashed warning line is drawn, on the same scale as the points.
     */
    public float warringTem = 37.0f;
    /**
     * 1-based: clickAction stores i + 1 when point i is tapped.
     */
    private int selectIndex = 1;
    public boolean displayInt;//是否显示整形数据
    public int productType;

    public boolean isDisplayXDateFlag = false;

    /**
     * Screen x of the first point; every other point is offset from it by a multiple of interval,
     * so scrolling only has to change this field.
     */
    private float xInit;// 第一个坐标点 初始位置
    private float maxXInit;// 坐标点X的最大跳动距离，即最右边位置
    private float minXInit;// 坐标点X的最小跳动距离，即最左边位置
    /**
     * x of the previous touch event in a drag; each ACTION_MOVE shifts the chart by the distance
     * since then.
     */
    private float startX;

    public ChartView3(Context context) {
        this(context, null);
    }

    public ChartView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run before initPaint, because the paints copy the colour and width fields that
        // XML attributes can override.
        init(context, attrs, defStyleAttr);
        initPaint();

        //数据为空的时候显示的是测量0点 所有的X轴Y轴坐标是空的 并 移除依赖
        nullData();
    }

    /**
     * 数据为空的时候显示的是测量0点 所有的X轴Y轴坐标是空的 并 移除依赖
     */
    private void nullData() {
        // Placeholder data: ten empty x keys all share the single "" entry holding 50, and yValue
        // becomes [0, 35], so the draw code finds a value for every key. When setValue passes the
        // caller's empty collections in, they are filled in place.
        if (value == null) value = new HashMap<>();
        if (xValue == null) xValue = new ArrayList<>();
        if (displayXValue == null) displayXValue = new ArrayList<>();
        if (yValue == null) yValue = new ArrayList<>();
        value.clear();
        for (int i = 0; i < 10; i++) {
            xValue.add("");
            displayXValue.add("");
            value.put("", 50f);
        }

        yValue.clear();
        for (int i = 0; i < 2; i++) {
            yValue.add(i * 35.0f);
        }
    }

    private void initPaint() {
        xyPaint = new Paint();
        xyPaint.setAntiAlias(true);
        xyPaint.setStrokeWidth(xylinewidth);
        //设置线形样式
        xyPaint.setStrokeCap(Paint.Cap.ROUND);

        xyPaint.setColor(xylinecolor);

        xyTextPaint = new Paint();
        xyTextPaint.setAntiAlias(true);
        xyTextPaint.setTextSize(spToPx(10));
        xyTextPaint.setColor(xytextcolor);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(xylinewidth);
        linePaint.setColor(linecolor);

        linePaint2 = new Paint();
        linePaint2.setAntiAlias(true);
        linePaint2.setStrokeWidth(xylinewidth);
        linePaint2.setColor(linecolor);

        //初始化PAINT
        warringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        warringPaint.setStyle(Paint.Style.STROKE);
        warringPaint.setColor(Color.parseColor("#FEC724"));

        warringPaint.setStrokeWidth(1);
        //设置虚线的间隔和点的长度
        warringPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));

        warringPaint.setTextSize(DipUtil.sp2px(getContext(), 6));


    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only attributes actually set in XML are iterated, so anything unset keeps its field
        // default. The fallback passed with COMPLEX_UNIT_PX is the current pixel value unchanged.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.chartView, defStyleAttr, 0);

        final int n = ta.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.chartView_xylinecolor) {
                xylinecolor = ta.getColor(attr, xylinecolor);
            } else if (attr == R.styleable.chartView_xylinewidth) {
                xylinewidth = (int) ta.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, xylinewidth, getResources().getDisplayMetrics()));
            } else if (attr == R.styleable.chartView_xytextcolor) {
                xytextcolor = ta.getColor(attr, xytextcolor);
            } else if (attr == R.styleable.chartView_xytextsize) {
                xytextsize = (int) ta.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, xytextsize, getResources().getDisplayMetrics()));
            } else if (attr == R.styleable.chartView_linecolor) {
                linecolor = ta.getColor(attr, linecolor);
            } else if (attr == R.styleable.chartView_linecolor2) {
                linecolor2 = ta.getColor(attr, linecolor2);
            } else if (attr == R.styleable.chartView_interval) {
                interval = (int) ta.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, interval, getResources().getDisplayMetrics()));
            } else if (attr == R.styleable.chartView_bgcolor) {
                bgcolor = ta.getColor(attr, bgcolor);
            } else if (attr == R.styleable.chartView_isScroll) {
                isScroll = ta.getBoolean(attr, isScroll);
            }
        }

        // Returns the TypedArray to the framework; it must not be read after this.
        ta.recycle();
    }


    /**
     * view的宽度
     */
    private int width;

    /**
     * view的高度
     */
    private int height;
    /**
     * xy坐标原点位置
     */
    private int xOri;
    private int yOri;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout is recomputed only when the bounds change; data setters call initBase themselves.
        if (changed) {
            initBase();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.i(TAG, "---onDraw2--");

        // Any exception while drawing is caught and logged, so the frame may be left partly drawn
        // instead of the app crashing.
        try {
            canvas.drawColor(bgcolor);
            drawXY(canvas);
            drawBrokenLineAndPoint(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG, "onDraw---异常被捕获 e.getMessage()=" + e.getMessage());
        }
    }

    /**
     * 根据坐标值 计算坐标轴原点位置等值 数据的依赖
     */
    private void initBase() {
        // Before the first layout both sizes are 0, so an initBase call from setValue at that
        // point gives a zero-size layout that onLayout later replaces.
        width = getWidth();
        height = getHeight();
        int xyTextTopMargin = dpToPx(4);
        int xyMaxTextMargin = dpToPx(6);
        xOri = 0;

        // Starting from "000", the widest x label and the tallest label height are found to
        // reserve space under the axis.
        xValueRect = getTextBounds("000", xyTextPaint);
        float xValueRectHeight = xValueRect.height();
        for (int i = 0; i < xValue.size(); i++) {
            Rect rect = getTextBounds("" + xValue.get(i), xyTextPaint);
            if (rect.height() > xValueRectHeight) {
                xValueRectHeight = rect.height();
            }
            if (rect.width() > xValueRect.width()) {
                xValueRect = rect;
            }
        }

        // Leaves room below the axis for two label rows, the 4dp and 6dp margins and twice the
        // axis line width.
        yOri = (int) (height - xyTextTopMargin - xValueRectHeight * 2 - xyMaxTextMargin - xylinewidth * 2);
        // The first point starts one interval in from the left edge, which is also the
        // leftmost-content scroll limit maxXInit.
        xInit = xOri + interval;


        //最后一个数据点停在距右边缘10%的位置
        minXInit = width - (width - xOri) * 0.1f - interval * (xValue.size() - 1);
        maxXInit = xInit;
    }


    /**
     * 绘制 连线和点
     *
     * @param canvas
     */
    private void drawBrokenLineAndPoint(Canvas canvas) {
        if (value == null || xValue == null || xValue.size() == 0 || yValue == null || yValue.size() == 0) {
            return;
        }
        //离屏缓存 防止溢出
        int sc = canvas.saveLayer(0, 0, width, height, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        drawBrokenLine(canvas);
        drawBrokenPoint(canvas);
        //清除连线与点溢出到line的区域外
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(bgcolor);
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        RectF rectf = new RectF(0, 0, xOri, height);
        canvas.drawRect(rectf, linePaint);
        linePaint.setXfermode(null);

        canvas.restoreToCount(sc);
    }

    /**
     * 根据 xy坐标 和坐标轴原点位置等 绘制点
     *
     * @param canvas
     */
    private void drawBrokenPoint(Canvas canvas) {
        if (value == null || xValue == null || xValue.size() == 0 || yValue == null || yValue.size() == 0||displayXValue == null || displayXValue.size() == 0) {
            return;
        }

        // The dot is drawn with radius 2 * circleRadius (4dp); the value text is placed 7dp above
        // the point centre.
        float circleRadius = dpToPx(2);
        float value_yOri = dpToPx(7);

        for (int i = 0; i < xValue.size(); i++) {
            //画点
            float x = xInit + i * interval;
            // value.get must not return null here, or unboxing throws.
            float y = yOri - yOri * 0.9f * (value.get(xValue.get(i)) - yOriStart) / (yValue.get(yValue.size() - 1) - yOriStart);

            linePaint2.setStyle(Paint.Style.FILL);
            linePaint2.setColor(xPointColor.get(i));

            // The text is drawn before the dot, so the dot paints over any overlap.
            drawFloatTextBox(canvas, x, y - value_yOri, value.get(xValue.get(i)));
            linePaint2.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, 2 * circleRadius, linePaint2);
            canvas.drawCircle(x, y, 1 * circleRadius, linePaint2);
        }

    }

    /**
     * Draws only the value text, centred on x. yoffset uses integer division: with an 18dp band of
     * 36 px and text 14 px tall it is 11, so at density 2 the baseline sits 12 + 11 px above y.
     */
    private void drawFloatTextBox(Canvas canvas, float x, float y, float f) {
        int padding = dpToPx(6);
        int bgV = dpToPx(18);
        linePaint2.setTextSize(spToPx(10));
        String floatText;
        if (displayInt)
            floatText = "" + (int) f;
        else
            floatText = "" + f;
        Rect textRect = getTextBounds(floatText, linePaint2);
        float yoffset = (bgV - textRect.height()) / 2;

        float y2 = y - padding - yoffset;
        canvas.drawText(floatText, x - textRect.width() / 2, y2, linePaint2);

    }


    /**
     * 根据 xy坐标 和坐标轴原点位置等 绘制连线
     *
     * @param canvas
     */
    private void drawBrokenLine(Canvas canvas) {
        if (xPointColor == null || value == null || xValue == null || xValue.size() == 0 || yValue == null || yValue.size() == 0||displayXValue == null || displayXValue.size() == 0) {
            return;
        }

        linePaint.setStyle(Paint.Style.STROKE);

        // The loop carries the previous point in x1/y1 and its colour in startColor, so each point
        // is computed once and reused as the start of the next segment.
        float x1 = xInit , y1 = yOri - yOri * 0.9f * (value.get(xValue.get(0)) - yOriStart) / (yValue.get(yValue.size() - 1) - yOriStart);

        LogUtils.i(TAG, "-A--xPointColor.size = " + xPointColor.size());
        if (xPointColor.size() > 0) {
            int startColor = xPointColor.get(0);
            LogUtils.i(TAG, "-B--xPointColor.size = " + xPointColor.size());
            linePaint.setColor(startColor);

            // With a single point the body never runs and no line is drawn.
            for (int i = 1; i < xValue.size(); i++) {
                //画线，颜色从前一个点渐变到当前点
                float x2 = xInit + i * interval, y2 = yOri - yOri * 0.9f * (value.get(xValue.get(i)) - yOriStart) / (yValue.get(yValue.size() - 1) - yOriStart);
                int endColor = xPointColor.get(i);

                // Each segment gets its own gradient from the previous point's colour to this
                // one's, spanning the segment; CLAMP holds the end colours past its ends.
                Shader mShader = new LinearGradient(x1, y1, x2, y2,
                        new int[]{startColor, endColor},
                        null,
                        Shader.TileMode.CLAMP);

                linePaint.setShader(mShader);
                canvas.drawLine(x1, y1, x2, y2, linePaint);
                x1 = x2;
                y1 = y2;
                startColor = endColor;
            }
        }
    }

    /**
     * 根据 xy坐标 和坐标轴原点位置等 绘制坐标轴
     *
     * @param canvas
     */
    private void drawXY(Canvas canvas) {

        if (value == null || xValue == null || xValue.size() == 0 || yValue == null || yValue.size() == 0||displayXValue == null || displayXValue.size() == 0) {
            return;
        }

        int height_width = dpToPx(4);

        xyPaint.setStyle(Paint.Style.STROKE);
        //绘制X轴
        canvas.drawLine(xOri, yOri + xylinewidth / 2, width, yOri + xylinewidth / 2, xyPaint);

        //绘制体温预警 点线
        float warringY = yOri - yOri * 0.9f * (warringTem - yOriStart) / (yValue.get(yValue.size() - 1) - yOriStart);
        canvas.drawLine(xOri, warringY, width, warringY, warringPaint);

        //绘制X轴刻度
        float xValueMax = xInit + (xValue.size() - 1) * interval + (width - xOri) * 0.1f;
        xValueMax = xValueMax < width ? width : xValueMax;


        //=====yearMonthDayTimeFormat=start=====

        for (int i = 0; i < displayXValue.size(); i++) {
            // Label i sits at the x of point i, so displayXValue has to line up with xValue index
            // by index.
            float x = xInit + i * interval;

            // Labels scrolled left of xOri are skipped; those past the right edge are still drawn
            // and cut off by the canvas.
            if (x >= xOri) {
                xyTextPaint.setColor(xytextcolor);
                // The tick rises 4dp up from the axis.
                canvas.drawLine(x, yOri, x, yOri - height_width, xyPaint);

                String datecontent;
                datecontent = displayXValue.get(i);

                //画X刻度值
                Rect daterect = getTextBounds(datecontent, xyTextPaint);
                Rect timerect = getTextBounds(datecontent, xyTextPaint);

                if (isDisplayXDateFlag) {
                    // The label is split on a space: the first part is the date and the second the
                    // time, empty when there is none.
                    String[] dateparts = datecontent.split(" ", -1);
                    // For example "a b c" shows "a" in the upper row and "b" in the lower;
                    // anything after the second space is not drawn.
                    String timecontent = dateparts.length > 1 ? dateparts[1] : "";
                    daterect = getTextBounds(dateparts[0], xyTextPaint);
                    timerect = getTextBounds(timecontent, xyTextPaint);
                    canvas.drawText(dateparts[0], 0, dateparts[0].length(), x - daterect.width() / 2, yOri + xylinewidth + dpToPx(2) + daterect.height(), xyTextPaint);//X刻度日期数据
                    // The time baseline is one text height plus 4dp below the date baseline,
                    // filling the second row reserved in initBase.
                    canvas.drawText(timecontent, 0, timecontent.length(), x - timerect.width() / 2, yOri + xylinewidth + dpToPx(6) + timerect.height() * 2, xyTextPaint);//X刻度时间数据
                } else {
                    canvas.drawText(datecontent, 0, datecontent.length(), x - timerect.width() / 2, yOri + xylinewidth + dpToPx(2) + timerect.height(), xyTextPaint);//X刻度日期数据
                }
            }

        }
        //=====yearMonthDayTimeFormat=over=====
    }

    /**
     * 按住移动X坐标 View实现（Scroller）
     *
     * @param event
     * @return
     */
    int mPosX, mPosY, mCurrentPosX, mCurrentPosY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a fling animation runs, touches fall through to View's default handling, so the
        // chart cannot be dragged until it stops.
        if (isScrolling) {
            return super.onTouchEvent(event);
        }
        obtainVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPosX = (int) event.getX();
                mPosY = (int) event.getY();
                LogUtils.i(TAG, "---onTouchEvent");
                startX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.i(TAG, "---ACTION_MOVE");
                mCurrentPosX = (int) event.getX() - mPosX;
                mCurrentPosY = (int) event.getY() - mPosY;
                mPosX = (int) event.getX();
                mPosY = (int) event.getY();
                //未超出 坐标系区域范围不许滑动
                if (interval * xValue.size() > width - xOri) {
                    float dis = event.getX() - startX;
                    startX = event.getX();
                    // Clamps xInit between minXInit (last point at 90% of the width) and maxXInit
                    // (first point one interval in).
                    if (xInit + dis < minXInit) {
                        xInit = minXInit;
                    } else if (xInit + dis > maxXInit) {
                        xInit = maxXInit;
                    } else {
                        xInit = xInit + dis;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.i(TAG, "---ACTION_UP");
                // The fling reads the velocity tracker here, before recycleVelocityTracker
                // releases it.
                clickAction(event);
                scrollAfterActionUp();
                getParent().requestDisallowInterceptTouchEvent(false);
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtils.i(TAG, "---ACTION_CANCEL");
                getParent().requestDisallowInterceptTouchEvent(false);
                recycleVelocityTracker();
                break;
        }

        // A move of more than 2 px that is mostly horizontal keeps the parent from taking the
        // gesture; a mostly vertical one gives it back.
        if (Math.abs(mCurrentPosX) > 2 && Math.abs(mCurrentPosX) > Math.abs(mCurrentPosY)) {
            //左右滑动
            LogUtils.i(TAG, "--------左右滑动");
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (Math.abs(mCurrentPosY) > 2 && Math.abs(mCurrentPosX) < Math.abs(mCurrentPosY)) {
            //上下滑动
            LogUtils.i(TAG, "-------------------上下滑动");
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }


    public void src2end() {
        //滚动到最后一个数据，只有一个点时单独偏移
        if (value != null && value.size() == 1) {
            xInit = minXInit - width / 2 + dpToPx(30);
        } else {
            xInit = minXInit;
        }
        invalidate();
    }

    private void scrollAfterActionUp() {
        if (!isScroll) {
            return;
        }
        // Horizontal velocity in px per second, 0 when no tracker exists.
        final float velocity = getVelocity();


        int maxD = 10000;//速度上限
        float d = maxXInit - minXInit;//可滑动距离
        // Example: a range d of 2100 px and a velocity of -5000 px/s give f = 1050 px over 500 ms;
        // at 10000 px/s or more the whole range is covered in one second.
        final float f = Math.abs(velocity) < maxD ? d * Math.abs(velocity) / maxD : d;// 速度低于上限时按比例缩短滑动距离 否则减速滑动最大距离为 d

        // The animator reports cumulative distance; the listener applies only the change since
        // lastValue.
        final ValueAnimator animator = ValueAnimator.ofFloat(0, f);

        animator.setDuration((long) ((f / d) * 1000));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private float lastValue = 0f;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animated = (float) animation.getAnimatedValue();
                float value = animated - lastValue;
                lastValue = animated;
                // Negative velocity (finger moving left) lowers xInit toward minXInit to reveal
                // later points, positive raises it toward maxXInit. Each step clamps at the bound,
                // and later steps then change nothing.
                if (velocity < 0 && xInit > minXInit) {
                    if (xInit - value <= minXInit) {
                        xInit = minXInit;
                    } else {
                        xInit = xInit - value;
                    }
                } else if (velocity > 0 && xInit < maxXInit) {
                    if (xInit + value >= maxXInit) {
                        xInit = maxXInit;
                    } else {
                        xInit = xInit + value;
                    }
                }

                LogUtils.i(TAG, "--------onAnimationUpdate---invalidate");
                invalidate();

            }
        });

        // isScrolling makes onTouchEvent ignore the chart while the animation runs and is cleared
        // on end or cancel.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isScrolling = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isScrolling = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isScrolling = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private boolean isScrolling = false;

    private float getVelocity() {
        if (velocityTracker != null) {
            // Units of 1000 make the result pixels per second.
            velocityTracker.computeCurrentVelocity(1000);
            return velocityTracker.getXVelocity();
        }
        return 0;
    }

    /**
     * A tap within 8dp of a point, or within 8dp of its label box under the axis, selects it. The
     * first match whose index is not already selected wins; tapping the selected point lets the
     * search go on to later points.
     */
    private void clickAction(MotionEvent event) {
        int r = dpToPx(8);
        float eventX = event.getX();
        float eventY = event.getY();

        for (int i = 0; i < xValue.size(); i++) {
            float x = xInit + i * interval;
            float y = yOri - yOri * 0.9f * (value.get(xValue.get(i)) - yOriStart) / (yValue.get(yValue.size() - 1) - yOriStart);

            if (eventX >= x - r && eventX <= x + r && eventY >= y - r && eventY <= y + r && selectIndex != i + 1) {
                selectIndex = i + 1;
                LogUtils.i(TAG, "--------clickAction--A");
                invalidate();
                return;
            }

            String xValueString = xValue.get(i);
            // The hit box is measured from the xValue key, whose width can differ from the
            // displayXValue text drawn there.
            Rect rect = getTextBounds(xValueString, xyTextPaint);
            x = xInit + i * interval;
            y = yOri + xylinewidth + dpToPx(2);

            if (eventX >= x - rect.width() / 2 - r && eventX <= x + rect.width() / 2 + r && eventY >= y - r && eventY <= y + rect.height() + r && selectIndex != i + 1) {
                selectIndex = i + 1;
                LogUtils.i(TAG, "---------clickAction--B");
                invalidate();
                return;
            }

        }

    }

    private VelocityTracker velocityTracker;

    /**
     * With isScroll false nothing is tracked, so getVelocity returns 0 and no fling runs.
     */
    private void obtainVelocityTracker(MotionEvent event) {
        if (!isScroll) {
            return;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }


    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        invalidate();
    }

    public void setxValue(List<String> xValue) {
        // No initBase or invalidate here, so the scroll bounds keep the old point count until
        // something recomputes them.
        this.xValue = xValue;
    }

    public void setyValue(List<Float> yValue) {
        this.yValue = yValue;
        invalidate();
    }

    public void setValue(Map<String, Float> value, List<String> xValue, List<Float> yValue) {
        // The caller's collections are kept as they are, so later changes to them show up on the
        // next draw.
        this.value = value;
        this.xValue = xValue;
        this.yValue = yValue;
        if (value == null || value.size() == 0 || xValue == null || xValue.size() == 0) {
            //数据为空的时候显示的是测量0点 所有的X轴Y轴坐标是空的 并 移除依赖
            nullData();
        }
        // Recomputes the bounds for the new point count and resets xInit to one interval, showing
        // the first point.
        initBase();
        LogUtils.i(TAG, "---------setValue");
        invalidate();
    }

    public void setYValue(List<Float> yValue) {
        // Unlike setyValue this does not redraw.
        this.yValue = yValue;
    }

    //==========根据数据动态绘制X轴数据与数据绘制==================START=====

    boolean isFirstData = true;

    public void addXValue(String testTime, Float value) {
        // Locks on the view so concurrent callers do not interleave list and map updates; the
        // drawing and touch code do not take this lock.
        synchronized (this) {
            if (xValue == null) {
                xValue = new ArrayList<>();
            }
            if (this.value == null) {
                this.value = new HashMap<>();
            }

            // A repeated time is ignored and the first value for it is kept.
            if (this.value.containsKey(testTime)) {
                LogUtils.i(TAG, testTime + "value集合里面已经有这个key了,不能继续添加 reture");
                return;
            }

            /**
             * 首次添加数据时清空已有数据
             */
            if (isFirstData) {
                // isFirstData is set false here and nowhere else in this class, so only the first
                // call drops what setValue or nullData put in, placeholders included.
                xValue.clear();
                this.value.clear();
                isFirstData = false;
            }

            // Once more than 1400 keys are held, each add removes the oldest first, so the count
            // stays at 1401 at most.
            if (xValue.size() > 1400) {
                String index0Time = xValue.get(0);
                if (this.value.containsKey(index0Time)) {
                    float val = this.value.get(index0Time);
                    LogUtils.i(TAG, "charView2集合数据超过14个 删除了第一个数据 删除的数据是 index0Time=" + index0Time + "---val=" + val);
                    xValue.remove(0);
                    this.value.remove(index0Time);
                }
            }

            xValue.add(testTime);
            this.value.put(testTime, value);

            // initBase resets xInit and the bounds for the new count, then src2end scrolls so the
            // newest point is shown.
            initBase();
            src2end();
        }
    }

    public void setdisXValue(List<String> displayXValue) {
        // addXValue never extends this list; x labels come only from here.
        this.displayXValue = displayXValue;
    }

    public void clear() {
        value.clear();
        xValue.clear();
        yValue.clear();
        // With no points initBase puts minXInit at 0.9 * width + interval, and the draw methods
        // return early on the empty lists, so only the background is drawn.
        initBase();
        invalidate();
    }

    //==========根据数据动态绘制X轴数据与数据绘制==================OVER======


    public List<String> getxValue() {
        return xValue;
    }

    public List<Float> getyValue() {
        return yValue;
    }

    public Map<String, Float> getValue() {
        return value;
    }


    /**
     * 获取文字矩形
     */
    private Rect getTextBounds(String text, Paint xyTextPaint) {
        // A new Rect is allocated on each call.
        Rect rect = new Rect();
        xyTextPaint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    /**
     * dip转pixel
     */
    private int dpToPx(int dip) {
        float m = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 1dp at density 2.625 is 3.125, truncated to 3 px; -1dp gives
        // -3.
        return (int) (dip * m + (dip >= 0 ? 1 : -1) * 0.5f);
    }


    private int spToPx(int sp) {
        // scaledDensity includes the user's font scale, so text sizes follow the system font
        // setting.
        float m = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * m + (sp >= 0 ? 1 : -1) * 0.5f);
    }
}
