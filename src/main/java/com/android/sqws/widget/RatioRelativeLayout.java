/*
 * Measures a RelativeLayout with a height derived from its measured width and the rrl_ratio
 * attribute. A ratio of zero or less leaves measuring unchanged.
 */
package com.android.sqws.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.sqws.R;

/**
 * 按宽高比测量的 RelativeLayout：高度 = 宽度 / rrl_ratio（宽:高）。未设置比例时与 RelativeLayout 相同。
 */
public class RatioRelativeLayout extends RelativeLayout {

    private float ratio;    //宽高比，0 表示不限

    public RatioRelativeLayout(Context context) {
        this(context, null);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioRelativeLayout);
        ratio = ta.getFloat(R.styleable.RatioRelativeLayout_rrl_ratio, 0f);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width has no size to derive a height from, so the height spec is kept as
        // given.
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Rounds to the nearest pixel; for example, width 1080 with ratio 1.5 gives 720.5,
            // which becomes 720.
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / ratio + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
