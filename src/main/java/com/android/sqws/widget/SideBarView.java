/*
 * Vertical index bar that draws the letters A to Z and # stacked in equal-height rows and reports
 * which one is under the finger. onDraw lays out one row per entry using the current view size and
 * highlights the entry whose index equals choose. onTouchEvent maps the touch's y position to an
 * index, updates choose, and tells a LetterTouchListener which letter is touched and when to show
 * or hide its indicator. The listener must be set before touches arrive, because every handled
 * action calls it.
 */
package com.android.sqws.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.android.sqws.R;

public class SideBarView extends View {

    //26个字母和#
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * A value of -1 means no entry is highlighted.
     */
    private int choose = -1;//选中
    private Paint mPaint;//画笔
    private boolean mFlag;//false没有触摸,true有触摸
    private int mWidth;//SideBarView的宽度
    private int mHeight;//SideBarView的高度
    private int index;//触摸字母的下标
    private int textSize = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 14,
            getResources().getDisplayMetrics());//14sp转换成像素后的数值
    private LetterTouchListener mTouchListener;//TouchListener接口

    public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化画笔
        mPaint = new Paint();
        mPaint.setTextSize(textSize);
        mPaint.setColor(0xFF000000);
        mPaint.setAntiAlias(true);
    }

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = this.getWidth();
        mHeight = this.getHeight();
        // The division is done on ints before the result is converted to float, so leftover pixels
        // stay at the bottom. For example, a height of 1000 gives rows of 37 and uses 999 pixels.
        float singleHeight = mHeight / letters.length;
        for (int i = 0; i < letters.length; i++) {
            //文字起始的x坐标 x=mWidth/2-文字宽度/2
            float xPos = mWidth / 2 - mPaint.measureText(letters[i]) / 2;
            //文字起始的y坐标
            float yPos = singleHeight * i + singleHeight;
            if (choose == i) {
                //改变点击时颜色
                mPaint.setColor(getResources().getColor(R.color.monitor_heart_body_temperature));
            } else {
                //改变没有点击时颜色
                mPaint.setColor(getResources().getColor(R.color.app_main_color));
            }
            //绘制数组中的字母
            canvas.drawText(letters[i], xPos, yPos, mPaint);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        // This uses the same proportional mapping as drawing. For example, height 540 and y 110
        // give 110 / 540 * 27 = 5.5, truncated to 5, which is F.
        index = (int) (y / mHeight * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //绘图可见
                mTouchListener.setLetterVisibility(View.VISIBLE);
                //设置字母列表中的选中项
                mTouchListener.setLetter(letters[index]);
                //选中位置改变
                choose = index;
                mFlag = true;
                break;
            case MotionEvent.ACTION_MOVE:
                //判断是否超出显示范围
                if (index > -1 && index < letters.length) {
                    //设置字母列表中的选中项
                    mTouchListener.setLetter(letters[index]);
                    //选中位置改变
                    choose = index;
                    mFlag = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //绘图不可见
                mTouchListener.setLetterVisibility(View.GONE);
                //选中位置改变
                choose = -1;
                mFlag = false;
                break;
        }
        // Returning true claims the whole gesture, so move, up and cancel events keep arriving at
        // this view.
        return true;
    }

    public void setLetterTouchListener(LetterTouchListener listener) {
        this.mTouchListener = listener;
    }

    public interface LetterTouchListener {
        //设定选中的Item的字母
        void setLetter(String letter);

        //设置绘图的可见性
        void setLetterVisibility(int visibility);
    }
}
