/*
 * Presents an icon and a caption as one clickable module, with setters for the caption, icon,
 * click handler and icon layout params. Both constructors inflate the same layout and look up the
 * same three views; the second also stores a width.
 */
package com.android.sqws.widget.customControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqws.R;

public class SingleClickModuleComp extends LinearLayout {
    private ImageView imageView;
    private TextView textView;
    private LinearLayout linearLayout;
    private int width;

    public SingleClickModuleComp(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.component_signle_click_module, this, true);
        linearLayout = findViewById(R.id.linearLayout);
        imageView = findViewById(R.id.imageView);
        textView = findViewById(R.id.textView);
    }

    public SingleClickModuleComp(Context context,int intWidth) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.component_signle_click_module, this, true);
        linearLayout = findViewById(R.id.linearLayout);
        imageView = findViewById(R.id.imageView);
        textView = findViewById(R.id.textView);
        width=intWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setModuleName(String name) {
        textView.setText(name);
    }

    public void setModuleImage(int id) {
        imageView.setImageResource(id);
    }

    /**
     * Overrides View.setOnClickListener so the handler goes on the inner linearLayout instead of
     * this view. A null listener is ignored, so an earlier handler cannot be cleared this way.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            linearLayout.setOnClickListener(onClickListener);
        }
    }

    /**
     * Replaces the icon's own layout params; their type should suit the icon's parent inside the
     * inflated layout.
     */
    public void setImageLayoutParams(ViewGroup.LayoutParams layoutParams) {
        imageView.setLayoutParams(layoutParams);
    }

    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
    }
}
