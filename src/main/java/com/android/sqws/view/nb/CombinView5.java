/*
 * Composite row that inflates a layout holding three text views and fills them with three strings
 * that come first from XML attributes and can later be changed through setters. The three-argument
 * constructor reads the styleable values into fields, then inflates the layout and pushes each
 * stored string into its view. Each setter stores the string and also updates its view once that
 * view has been found.
 */
package com.android.sqws.view.nb;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqws.R;

public class CombinView5 extends LinearLayout {
    private TextView title1_tv, title2_tv,title3_tv;
    private String title1, title2,title3;

    public CombinView5(Context context) {
        this(context, null);
    }

    public CombinView5(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinView5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Indexes 0, 1 and 2 are read by position, so they follow the attribute order declared in
        // the CombinView5 styleable.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CombinView5);
        if (ta != null) {
            title1 = ta.getString(0);
            title2 = ta.getString(1);
            title3 = ta.getString(2);
            ta.recycle();
        }
        initView(getContext());
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children directly to this layout, and the
        // returned view is this layout itself.
        View v = View.inflate(context, R.layout.cb5_layout, this);
        title1_tv = v.findViewById(R.id.cb5_title1);
        title2_tv = v.findViewById(R.id.cb5_title2);
        title3_tv = v.findViewById(R.id.cb5_title3);
        setTitle1(title1);
        setTitle2(title2);
        setTitle3(title3);
    }

    public TextView getTitle1_tv() {
        return title1_tv;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
        // The null check lets a string be stored even when the view lookup found nothing.
        if (title1_tv != null) {
            title1_tv.setText(title1);
        }
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
        if (title2_tv != null) {
            title2_tv.setText(title2);
        }
    }


    public void setTitle3(String title3) {
        this.title3 = title3;
        if (title3_tv != null) {
            title3_tv.setText(title3);
        }
    }
}
