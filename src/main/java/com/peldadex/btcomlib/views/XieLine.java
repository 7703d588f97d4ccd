/*
 * Draws one straight line whose endpoints come from a styled attribute string giving fractions of
 * the view's size, such as "0.3552-0.192#0.6474-0.6465". init reads the string, colour and stroke
 * width once from the xieLineView attributes. onSizeChanged stores the size, and onDraw scales the
 * fractions by it.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class XieLine extends View {

    private static final String TAG = "XieLine";
    private int width;
    private int height;
    private Paint paint;
    private String xieLine1;
    private int xieLine1Color;
    private int xieLine1Width;

    public XieLine(Context context) {
        this(context, null);
    }

    public XieLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XieLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.xieLineView, defStyleAttr, 0);
        int indexCount = typedArray.getIndexCount();
        // Only attributes actually set are visited, so a missing one leaves the string null or the
        // colour and width at 0.
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.xieLineView_xieLine1) {
                xieLine1 = typedArray.getString(index);
            } else if (index == R.styleable.xieLineView_xieLineColor1) {
                xieLine1Color = typedArray.getColor(index, 0);
            } else if (index == R.styleable.xieLineView_xieLine1Width) {
                float xieLine1Width2 = typedArray.getDimension(index, 0);
                LogUtils.i(TAG,"xieLine1Width2="+xieLine1Width2);
                // The dimension, already in px, is truncated to an int stroke width.
                xieLine1Width= (int) xieLine1Width2;
            }
        }
        typedArray.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas, xieLine1,xieLine1Color);
    }

    // 0.3552-0.192#0.6474-0.6465
    private void drawLine(Canvas canvas, String xieLine1,int color) {
        if (TextUtils.isEmpty(xieLine1)) {
            return;
        }
        // The expected form is "sx-sy#ex-ey". Any other shape, such as a missing '#' or extra
        // separators, silently skips drawing, and since '-' is the separator a negative fraction
        // cannot be written.
        String[] split = xieLine1.split("#");
        if (split.length != 2) {
            return;
        }
        String s = split[0];
        String e = split[1];
        String[] s1 = s.split("-");
        String[] e1 = e.split("-");
        if (s1.length != 2 || e1.length != 2) {
            return;
        }

        float startpX=NumUtils.string2Float(s1[0]);
        float startpY=NumUtils.string2Float(s1[1]);
        float endpX=NumUtils.string2Float(e1[0]);
        float endpY=NumUtils.string2Float(e1[1]);
        paint.setColor(color);
        paint.setStrokeWidth(xieLine1Width);
        // For a 200x100 view the sample string draws from (71.04, 19.2) to (129.48, 64.65).
        canvas.drawLine(width*startpX,height*startpY,width*endpX,height*endpY,paint);
    }
}
