/*
 * Draws a horizontally scrollable line chart of readings keyed by x-axis label strings, with a
 * dashed warning line at warringTem and points colored by whether they reach it. The data lives in
 * three shared structures: xValue gives the order of the points, value maps each label to its
 * reading, and the last element of yValue sets the top of the vertical scale. initBase turns the
 * view size and the label sizes into the axis origin yOri and the scroll bounds
 * minXInit..maxXInit. xInit is the x of the first point; it is moved by drags, by a decelerating
 * fling when isScroll is set, or by src2end. onDraw paints the axes first, which sets yZhouHeight,
 * then the line, the points and the value text, with point i placed at xInit + interval * i.
 */
package com.peldadex.btcomlib.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.DipUtil;
import com.peldadex.btcomlib.utils.StringUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 支持滚动和历史记录查看的见面
 */
public class ChartView2 extends View {

    public static final String TAG ="ChartView2" ;
    /**
     * mPosX/mPosY hold the last touch point. mCurrentPosX/mCurrentPosY hold the delta of the
     * latest move; they are only updated on ACTION_MOVE and are read after every event to decide
     * whether the parent may take the gesture.
     */
    int mPosX, mPosY, mCurrentPosX, mCurrentPosY;//记录滚动的坐标
    private VelocityTracker velocityTracker;

        /**
         * Reset on ACTION_DOWN and advanced on every panning ACTION_MOVE, so each move shifts
         * xInit only by the finger travel since the previous move.
         */
        private float startX; //用于记录 上一次触摸的x坐标 平移采用
    /**
     * 轴属性
     * 轴线颜色，宽度，文字颜色，大小
     */
    private int xylinecolor = 0xffe2e2e2;
    private int xylinewidth = dpToPx(1);
    private int xytextcolor = 0xff7e7e7e;
    private int xytextsize = spToPx(12);

    /**
     * 数据属性
     */
    private int linecolor = 0xff02bbb7;
    private int linecolor2 = 0xff02bbb7;

    /**
     * Horizontal pixel spacing between neighbouring points; it also feeds the scroll bounds and
     * decides whether dragging is allowed at all.
     */
    private int interval = dpToPx(300);//x轴点时间间隔像素

    private int bgcolor = 0xffffffff;
    /**
     * Set from the isScroll attribute; it gates velocity tracking and the fling after release, but
     * plain dragging does not depend on it.
     */
    private boolean isScroll = false;


    /**
     * 画笔
     */
    private Paint xyPaint;
    private Paint xyTextPaint;
    private Paint linePaint;
    private Paint warringPaint;//警戒线
    /**
     * x轴文字最大宽度
     */
    private Rect xValueRect;
    /**
     * 主界面宽高
     */
    private int width;
    private int height;
    /**
     * y原点坐标
     */
    private int yOri;
    /**
     * x原点坐标  单位px
     */
    private int xOri;
    /**
     * x轴起始文字x坐标值
     */
    private float xInit;
    /**
     * x轴起始文字x坐标最大值
     */
    private float maxXInit;
    /**
     * x轴起始文字x坐标最小值
     */
    private float minXInit;

    /**
     * Y of the x-axis line, computed in drawXY and used as the lowest y any point or segment may
     * take; it stays 0 until the first drawXY.
     */
    private float yZhouHeight; //温度坐标轴y坐标

    /**
     * x轴文字值
     * 多个数据用空格分割,例如"2017-07-23 07:23"
     */
    private List<String> xValue = new ArrayList<>();
    /**
     * y轴文字值
     */
    private List<Float> yValue = new ArrayList<>();
    /**
     * 数据
     */
    private Map<String, Float> value = new HashMap<>();
    /**
     * 数据最小值
     */
    private float yOriStart = 25;


    /**
     * 警戒温度标准
     */
    public float warringTem = 37.0f;

    /**
     * 选中的点序号(从1开始)
     */
    private int selectIndex = 1;

    private int blueColor = Color.parseColor("#37e181");
    private int redColor = Color.parseColor("#fe0000");
    private int grayColor = Color.parseColor("#858be1");
    /**
     * x轴刻度是否要显示年月日信息
     */
    public boolean isDisplayXDateFlag = false;

    /**
     * True while the fling animator runs; touches then go to View's default handling so a drag
     * cannot fight the animation.
     */
    private boolean isScrolling = false;
    /**
     * 是否是第一个数据
     */
    boolean isFirstData = true;

    public ChartView2(Context context) {
        this(context, null);
    }

    public ChartView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs before initPaint so the paints pick up colors and widths from the attributes.
        init(context, attrs, defStyleAttr);
        initPaint();
        // 初始化先随便放置数据,以免数据为空时出现空指针异常
        for (int i = 0; i < 10; i++) {
            // The ten blank labels all map to the single "" key, so every placeholder point reads
            // 50 until the first addXValue clears them.
            xValue.add("");
            value.put("", 50.0f);
        }
        for (int i = 0; i < 2; i++) {
            // Gives [0, 35]; the drawing code reads only the last element, so 35 becomes the top
            // of the scale.
            yValue.add(i * 35.0f);
        }
    }

    private void initPaint() {
        xyPaint = new Paint();
        xyPaint.setAntiAlias(true);
        xyPaint.setStrokeWidth(xylinewidth);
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


        warringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        warringPaint.setStyle(Paint.Style.STROKE);
        warringPaint.setColor(Color.parseColor("#fec724"));
        warringPaint.setStrokeWidth(1.0f);
        //5px长的线段和5px长的间隔，偏移1px
        warringPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        warringPaint.setTextSize(DipUtil.sp2px(getContext(), 6.0f));

    }

    /**
     * 获取属性
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The loop over getIndexCount visits only attributes that are actually set, so the others
        // keep their field defaults; the applyDimension fallback with COMPLEX_UNIT_PX returns the
        // pixel value unchanged.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.chartView, defStyle, 0);
        int n = typeArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typeArray.getIndex(i);
            if (attr == R.styleable.chartView_xylinecolor) {
                xylinecolor = typeArray.getColor(attr, xylinecolor);
            } else if (attr == R.styleable.chartView_xylinewidth) {
                xylinewidth = (int) typeArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, xylinewidth, getResources().getDisplayMetrics()));
            } else if (attr == R.styleable.chartView_xytextcolor) {
                xytextcolor = typeArray.getColor(attr, xytextcolor);
            } else if (attr == R.styleable.chartView_xytextsize) {
                xytextsize = (int) typeArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, xytextsize, getResources().getDisplayMetrics()));
            } else if (attr == R.styleable.chartView_linecolor) {
                linecolor = typeArray.getColor(attr, linecolor);
            } else if (attr == R.styleable.chartView_linecolor2) {
                linecolor2 = typeArray.getColor(attr, linecolor2);
            } else if (attr == R.styleable.chartView_interval) {
                interval = (int) typeArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, interval, getResources().getDisplayMetrics()));
            } else if (attr == R.styleable.chartView_bgcolor) {
                bgcolor = typeArray.getColor(attr, bgcolor);
            } else if (attr == R.styleable.chartView_isScroll) {
                isScroll = typeArray.getBoolean(attr, isScroll);
            }

        }
        typeArray.recycle();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only when the bounds changed, because initBase also puts xInit back at its start
        // position and would undo a scroll on every layout pass.
        if (changed) {
            initBase();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.i(TAG, "---onDraw2--");
        // Any exception thrown while drawing is logged and the rest of the frame is skipped
        // instead of propagating.
        try {
            canvas.drawColor(bgcolor);
            // Must run first: it sets yZhouHeight, which the line and point drawing clamp to.
            drawXY(canvas); //画X Y 坐标
            drawBrokenLineAndPoint(canvas); //画数据
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG, "onDraw---异常被捕获");
        }
    }

    /**
     * 初始化数据
     */
    private void initBase() {
        width = getWidth();
        height = getHeight();

        // 上下两边像素
        int dTopHeight = dpToPx(4);
        // 底部背景色所占的高度
        int dBottom = dpToPx(6);

        // With xOri at 0 the first point starts one interval from the left edge (xInit = maxXInit
        // = interval), and minXInit is the xInit that puts the last point at 90% of the width.
        // Example: width 1000, interval 300, 5 labels gives minXInit = 1000 − 100 − 1200 = −300,
        // with the last point at −300 + 1200 = 900. With few points minXInit can be larger than
        // maxXInit.
        xOri = 0;
        // 计算X轴文字的高度
        xValueRect = getTextBounds("000", xyTextPaint);
        // flag ends as the tallest label height and xValueRect as the bounds of the widest label,
        // never narrower than "000".
        float flag = xValueRect.height();
        for (int i = 0; i < xValue.size(); i++) {
            Rect rect = getTextBounds("" + xValue.get(i), xyTextPaint);
            if (rect.height() > flag) {
                flag = rect.height();
            }
            if (rect.width() > xValueRect.width()) {
                xValueRect = rect;
            }
        }
        // Leaves room under the axis for two label rows (2 * flag) plus the margins. Example at
        // density 2: height 600, flag 20, line width 2 gives 600 − 8 − 40 − 12 − 4 = 536.
        yOri = (int) (height - dTopHeight - 2 * flag - dBottom - 2 * xylinewidth);

        // 计算最初始的x原点x轴坐标
        xInit = xOri + interval;
        // 计算往左滑动所能允许的最大坐标
        minXInit = width - (width - xOri) * 0.1f - interval * (xValue.size() - 1);
        // 计算往右滑动所能允许的最大坐标
        maxXInit = xInit;
    }

    /**
     * 画折线和点
     *
     * @param canvas
     */
    private void drawBrokenLineAndPoint(Canvas canvas) {
        if (value == null || xValue == null || xValue.size() == 0
                || yValue == null || yValue.size() == 0) {
            return;
        }
        // 设置画布相关属性,DST
        int layerID = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        // 折线
        drawBrokenLine(canvas);
        // 画圆点
        drawBrokenPoint(canvas);

        // 设置目标与源的混合模式
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(bgcolor);
        // CLEAR wipes pixels whatever the color; the xfermode is reset right after because
        // linePaint is shared by all line, point and text drawing.
        linePaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.CLEAR));
        // 清空X原点左边的区域
        RectF rectF = new RectF(0f, 0f, xOri, height);
        canvas.drawRect(rectF, linePaint);
        linePaint.setXfermode(null);
        // 保存恢复
        canvas.restoreToCount(layerID);

    }

    /**
     * 画点
     *
     * @param canvas
     */
    private void drawBrokenPoint(Canvas canvas) {
        if (value == null || xValue == null || xValue.size() == 0
                || yValue == null || yValue.size() == 0) {
            return;
        }
        // 圆点半径
        float dPointR = dpToPx(2);
        // 浮标与圆点的距离
        float dFloatR = dpToPx(7);

        for (int i = 0; i < xValue.size(); i++) {
            float x = xInit + interval * i;
            // 对应X轴文字的Y值
            float yReal = yOri * 0.9f * (value.get(xValue.get(i)) - yOriStart) / (yValue.get(yValue.size() - 1) - yOriStart);
            // A reading maps to a height above yOri of 90% of yOri times its share of the range
            // yOriStart..last yValue. Example: yOri 500, yOriStart 25, top 35: reading 30 gives
            // yReal 225 and y 275, reading 35 gives y 50, and readings below 25 land under the
            // axis and are clamped next.
            float y = yOri - yReal;

            // 画数据圆点
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(linecolor);
            // 当数据低于坐标轴时,只允许它到坐标轴的位置
            if (y > yZhouHeight) {
                y = yZhouHeight;
            }
            // 画浮动框
            drawFloatTextBox(canvas, x, y - dFloatR, value.get(xValue.get(i)));

            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(grayColor);
            // Gray halo three times the point radius; the colored dot of radius dPointR goes on
            // top of it.
            canvas.drawCircle(x, y, dPointR * 3, linePaint);

            // 根据某一点值判断颜色
            float vf = value.get(xValue.get(i));
            // A reading equal to warringTem already counts as over the limit and is drawn red.
            if (vf >= warringTem) {
                // 超过警戒值的点
                linePaint.setColor(redColor);
            } else {
                // 正常值的点
                linePaint.setColor(blueColor);
            }
            canvas.drawCircle(x, y, dPointR, linePaint);
        }
    }

    /**
     * 画折线上面浮动的框
     */
    private void drawFloatTextBox(Canvas canvas, float x, float y, float text) {
        // 浮动框中间平台的高度
        int dFloatBottomH = dpToPx(6);
        // 浮动框的总高度
        int dFloatMainH = dpToPx(18);

        linePaint.setColor(linecolor);
        linePaint.setTextSize(spToPx(10));
        // The text size is set on every call because linePaint is shared; the text is the Float's
        // string form, such as "36.5".
        Rect rect = getTextBounds("" + text, linePaint);
        // y is already 7dp above the point; the baseline goes up a further 6dp plus half the box
        // height left over by the text. Example at density 2 with text height 14: y − 12 − (36 −
        // 14) / 2 = y − 23.
        float h = y - dFloatBottomH - (dFloatMainH - rect.height()) / 2;
        canvas.drawText("" + text, x - rect.width() / 2, h, linePaint);
    }

    /**
     * 画折线
     *
     * @param canvas
     */
    private void drawBrokenLine(Canvas canvas) {
        if (value == null || xValue == null || xValue.size() == 0
                || yValue == null || yValue.size() == 0) {
            return;
        }

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(linecolor);
        // Each segment starts where the previous one ended, and every end is clamped the same way
        // as in drawBrokenPoint so the line meets the dots.
        float xStart = xInit;
        // 对应X轴文字的Y值
        float yReal = yOri * 0.9f * (value.get(xValue.get(0)) - yOriStart) / (yValue.get(yValue.size() - 1) - yOriStart);
        float yStart = yOri - yReal;
        // 当数据低于坐标轴时,只允许它到坐标轴的位置
        if (yStart > yZhouHeight) {
            yStart = yZhouHeight;
        }
        // With fewer than two labels no segment is drawn.
        for (int i = 1; i < xValue.size(); i++) {
            float xEnd = xInit + interval * i;
            // 对应X轴文字的Y值
            float yReal2 = yOri * 0.9f * (value.get(xValue.get(i)) - yOriStart) / (yValue.get(yValue.size() - 1) - yOriStart);
            float yEnd = yOri - yReal2;
            // 当数据低于坐标轴时,只允许它到坐标轴的位置
            if (yEnd > yZhouHeight) {
                yEnd = yZhouHeight;
            }
            canvas.drawLine(xStart, yStart, xEnd, yEnd, linePaint);
            xStart = xEnd;
            yStart = yEnd;
        }
    }


    /**
     * 画X坐标轴和Y坐标轴
     *
     * @param canvas
     */
    private void drawXY(Canvas canvas) {
        if (value == null || xValue == null || xValue.size() == 0
                || yValue == null || yValue.size() == 0) {
            return;
        }

        int tickWh = dpToPx(4);

        // 画X坐标轴
        xyPaint.setStyle(Paint.Style.STROKE);

        // The axis is centered half a stroke below yOri (integer division), and the value is kept
        // for clamping in the later draw steps.
        yZhouHeight = yOri + xylinewidth / 2;
        canvas.drawLine(xOri, yZhouHeight, width, yZhouHeight, xyPaint);
        //画温度警界线
        float warringY = yOri - yOri * 0.9f * (warringTem - yOriStart) / (yValue.get(yValue.size() - 1) - yOriStart);
        canvas.drawLine(xOri, warringY, width, warringY, warringPaint);
        // x轴总长度不足视图宽度时按视图宽度计
        float xend = xInit + interval * (xValue.size() - 1) + (width - xOri) * 0.1f;
        if (xend < width) {
            xend = width;
        }

        for (int i = 0; i < xValue.size(); i++) {
            float x = xInit + interval * i;
            // 位于x原点左侧的刻度不绘制
            if (x >= xOri) {
                xyTextPaint.setColor(xytextcolor);
                // Tick marks rise tickWh pixels above yOri.
                canvas.drawLine(x, yOri, x, yOri - tickWh, xyPaint);
            } else {
                continue;
            }

            // The first space-separated token is the date and the second is the time; a label with
            // no space yields only a date and an empty time.
            String[] sts = xValue.get(i).split(" ");
            String dateStr = "";
            if (sts.length > 0) {
                dateStr = sts[0];
                // yyyy-MM-dd 格式的日期转换为显示文字
                if (!StringUtils.isEmpty(dateStr) && dateStr.length() == 10) {
                    dateStr = TimeUtils.formatDateStampString1(getContext(),
                            TimeUtils.parseFormatter3Time(dateStr).getTime());
                }
            }
            String timeStr = "";
            if (sts.length > 1) {
                timeStr = sts[1];
            }
            Rect dateRect = getTextBounds(dateStr, xyTextPaint);
            Rect timeRect = getTextBounds(timeStr, xyTextPaint);
            // When set, a date row is drawn with a time row under it; otherwise only the time row,
            // so a label with no space shows no text.
            if (isDisplayXDateFlag) {
                // X坐标线下的两行文字
                canvas.drawText(dateStr, 0, dateStr.length(), x - dateRect.width() / 2,
                        yOri + xylinewidth + dpToPx(6) + dateRect.height(), xyTextPaint);
                canvas.drawText(timeStr, 0, timeStr.length(), x - timeRect.width() / 2,
                        yOri + xylinewidth + dpToPx(10) + timeRect.height() * 2, xyTextPaint);
            } else {
                // X坐标线下的一行文字
                canvas.drawText(timeStr, 0, timeStr.length(), x - timeRect.width() / 2,
                        yOri + xylinewidth + dpToPx(6) + timeRect.height(), xyTextPaint);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isScrolling) {
            return super.onTouchEvent(event);
        }
        // When isScroll is set, every event of the gesture, including ACTION_DOWN, is fed to the
        // tracker.
        obtainVelocityTracker(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPosX = (int) event.getX();
                mPosY = (int) event.getY();
                LogUtils.i("ChartView2", "---onTouchEvent");
                startX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.i("ChartView2", "---ACTION_UP");

                clickAction(event); //对点击事件处理  适用部分数据查看

                // Must read the velocity before the tracker is recycled on the next lines.
                scrollAfterActionUp(); //左右滑动部分数据开启
                //false允许拦截 true不允许拦截
                getParent().requestDisallowInterceptTouchEvent(false);
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.i("ChartView2", "---ACTION_MOVE");
                mCurrentPosX = (int) event.getX() - mPosX;
                mCurrentPosY = (int) event.getY() - mPosY;
                mPosX = (int) event.getX();
                mPosY = (int) event.getY();
                //平移: 数据总宽度超过可见宽度时才允许平移,x起始坐标限制在[minXInit,maxXInit]之间
                if (interval * xValue.size() > width - xOri) {
                    float stepTmp = event.getX() - startX;
                    startX = event.getX();
                    // Clamps to [minXInit, maxXInit]. Example: xInit 100, step −50, minXInit −300
                    // gives 50; step −500 gives −300.
                    if (xInit + stepTmp < minXInit) {
                        xInit = minXInit;
                    } else if (xInit + stepTmp > maxXInit) {
                        xInit = maxXInit;
                    } else {
                        xInit = xInit + stepTmp;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtils.i("ChartView2", "---ACTION_CANCEL");
                getParent().requestDisallowInterceptTouchEvent(false);
                recycleVelocityTracker();
                break;
            default:
                break;
        }


        // A horizontal move of over 2px that outweighs the vertical one keeps the gesture from the
        // parent; a dominant vertical move lets the parent intercept it, for example to scroll a
        // list.
        if (Math.abs(mCurrentPosX) > 2 && Math.abs(mCurrentPosX) > Math.abs(mCurrentPosY)) {
            //左右滑动
            LogUtils.i("ChartView2", "--------左右滑动");
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (Math.abs(mCurrentPosY) > 2 && Math.abs(mCurrentPosX) < Math.abs(mCurrentPosY)) {
            //上下滑动
            LogUtils.i("ChartView2", "-------------------上下滑动");
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        // Consuming every event keeps the following ACTION_MOVE and ACTION_UP coming to this view.
        return true;
    }

    /**
     * Jumps to minXInit, where the newest point sits at 90% of the width.
     */
    public void src2end() {
        xInit = minXInit;
        invalidate();
    }

    /**
     * 在触摸事件ActionUp结束之后，可能还会出现滚动的情况
     * 滚动时间取决于滑动速度velocity的绝对值大小，最长1s
     * 滚动距离取决于可滑动范围和滑动速度velocity绝对值的大小
     */
    private void scrollAfterActionUp() {
        if (!isScroll) {
            return;
        }
        final float velocity = getVelocity();
        float curPositon = maxXInit - minXInit;
        // The distance is the full scroll range at 10000 px/s or faster, and proportional below
        // that.
        if (Math.abs(velocity) < 10000) { //最大速度为10000
            curPositon = (maxXInit - minXInit) * Math.abs(velocity) / 10000;
        }


        final float startXInit = xInit;
        ValueAnimator animator = ValueAnimator.ofFloat(0, curPositon);
        // Duration is the share of the range times 1000 ms. Example: range 600, velocity −5000
        // gives distance 300 over 500 ms.
        long duration = (long) (curPositon / (maxXInit - minXInit) * 1000);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();

                // Negative velocity (finger moving left) moves xInit toward minXInit and positive
                // toward maxXInit, each frame offset from the start position captured at release
                // and clamped to the bound; once at the bound the guard stops further changes, and
                // zero velocity only redraws.
                if (velocity < 0 && xInit > minXInit) {
                    if ((startXInit - value) <= minXInit) {
                        xInit = minXInit;
                    } else {
                        xInit = startXInit - value;
                    }
                } else if (velocity > 0 && xInit < maxXInit) {
                    if ((startXInit + value) >= maxXInit) {
                        xInit = maxXInit;
                    } else {
                        xInit = startXInit + value;
                    }
                }
                LogUtils.i("ChartView2", "--------onAnimationUpdate---invalidate");
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isScrolling = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isScrolling = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isScrolling = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.start();
    }

    //获取滚动速度  单位像素/秒
    private float getVelocity() {
        if (velocityTracker != null) {
            //1000ms 划过的距离
            velocityTracker.computeCurrentVelocity(1000);
            return velocityTracker.getXVelocity();
        }
        return 0;
    }

    //点击处理
    private void clickAction(MotionEvent event) {
        // 点击判定范围
        int clickW = dpToPx(8);

        float curX = event.getX();
        float curY = event.getY();

        for (int i = 0; i < xValue.size(); i++) {
            // 折线图上值坐标点的xy坐标
            float vXRectw = xInit + interval * i;
            // 对应X轴文字的Y值
            float yReal = yOri * 0.9f * (value.get(xValue.get(i)) - yOriStart) / (yValue.get(yValue.size() - 1) - yOriStart);
            float vYRecty = yOri - yReal;

            // Tests a box around the plotted point, using the unclamped y; a hit on the point that
            // is already selected does not match, and the loop moves on.
            if (curX >= vXRectw - clickW && curX <= vXRectw + clickW
                    && curY >= vYRecty - clickW && curY <= vYRecty + clickW
                    && selectIndex != i + 1) {
                // selectIndex counts from 1, so point i stores i + 1.
                selectIndex = i + 1;
                LogUtils.i(TAG, "--------clickAction--A");
                invalidate();
                return;
            }


            // 折线图上值坐标点对应的x轴刻度上的值
            String s = xValue.get(i);

            Rect rect = getTextBounds(s, xyTextPaint);
            // 设置坐标位置
            float zbX = xInit + interval * i;
            // 对应的y坐标值
            float zbY = yOri + xylinewidth + dpToPx(2);

            // Second test: the label area under the axis, widened by clickW on every side.
            if (curX >= zbX - rect.width() / 2 - clickW
                    && curX <= zbX + rect.width() / 2 + clickW
                    && curY >= zbY - clickW && curY <= zbY + rect.height() + clickW
                    && selectIndex != i + 1) {
                selectIndex = i + 1;
                LogUtils.i(TAG, "---------clickAction--B");
                invalidate();
                return;
            }
        }

    }

    /**
     * 添加触摸滚动监听事件
     *
     * @param event
     */
    private void obtainVelocityTracker(MotionEvent event) {
        if (!isScroll) {
            return;
        }

        // One tracker is reused across the events of a gesture and recycled on ACTION_UP or
        // ACTION_CANCEL.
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

    public void setSelectIndex(int index) {
        this.selectIndex = index;
        invalidate();
    }

    /**
     * 设置x轴数据
     *
     * @param xValue
     */
    public void setxValue(List<String> xValue) {
        this.xValue = xValue;
    }

    /**
     * 设置y轴数据
     *
     * @param yValue
     */
    public void setyValue(List<Float> yValue) {
        this.yValue = yValue;
        invalidate();
    }

    /**
     * Replaces all three collections by reference and reruns initBase, which puts xInit back at
     * its start position.
     */
    public void setValue(Map<String, Float> value, List<String> xValue, List<Float> yValue) {
        this.value = value;
        this.xValue = xValue;
        this.yValue = yValue;
        initBase();
        LogUtils.i(TAG, "---------setValue");
        invalidate();
    }

    public void setYValue(List<Float> yValue) {
        this.yValue = yValue;
    }

    /**
     * 添加一个数据和x坐标值{key是x坐标值,value是纵坐标值}
     *
     * @param testTime
     * @param value
     */
    public void addXValue(String testTime, Float value) {
        // Locks on the view so concurrent adds cannot interleave the check, clear, trim and append
        // steps.
        synchronized (this) {
            if (this.xValue == null) {
                this.xValue = new ArrayList<>();
            }

            if (this.value == null) {
                this.value = new HashMap<>();
            }

            //当添加进数据区时, 先判断当前缓存数据区中是否有了该数据
            if (ChartView2.this.value.containsKey(testTime)) {
                LogUtils.i(TAG, testTime + "value集合里面已经有这个key了,不能继续添加 reture");
                return;//如果存在 就返回
            }
            //当如果是第一个数据到来 先清空一下
            if (isFirstData) {
                this.xValue.clear();
                this.value.clear();
                isFirstData = false;
            }
            // 数据超过1400个时删除最早的一个
            if (this.xValue.size() > 1400) {
                String t = this.xValue.get(0);
                if (ChartView2.this.value.containsKey(t)) {
                    float val = ChartView2.this.value.get(t);
                    LogUtils.i(TAG, "charView2集合数据超过14个 删除了第一个数据 删除的数据是 index0Time=" + t + "---val=" + val);
                    this.xValue.remove(0);
                    ChartView2.this.value.remove(t);
                }
            }
            this.xValue.add(testTime);
            ChartView2.this.value.put(testTime, value);

            // Recomputes the bounds for the new count, then scrolls so the newest point is in
            // view.
            initBase();
            src2end();

        }

    }

    /**
     * 清空所有的数据
     */
    public void clear() {
        // Empties the collections in place, so lists handed in through setValue are emptied for
        // their owner too; the draw methods then return early on the empty lists.
        value.clear();
        xValue.clear();
        yValue.clear();
        initBase();
        invalidate();
    }


    /**
     * 获取x坐标值
     *
     * @return
     */
    public List<String> getxValue() {
        return xValue;
    }

    /**
     * 获取y坐标值
     *
     * @return
     */
    public List<Float> getyValue() {
        return yValue;
    }

    /**
     * map获取数据
     *
     * @return
     */
    public Map<String, Float> getValue() {
        return value;
    }


    private Rect getTextBounds(String string, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(string, 0, string.length(), rect);
        return rect;
    }

    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero. Example: density 2.75 turns 1dp into 3px.
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }

    private int spToPx(int sp) {
        float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + (sp >= 0 ? 0.5f : -0.5f));
    }

}
