package com.android.sqws.widget.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Full-width popup over a layout. While it shows, the screen behind it is dimmed; callers
 * restore it with backgroundAlpha(activity, 1f) after dismiss, and a touch outside does the same.
 */
public class BottomPopupWindow extends PopupWindow {
    private static final float DIM_ALPHA = 0.5f;
    protected final View contentView;
    private final Activity activity;

    public BottomPopupWindow(final Activity activity, int layoutId) {
        super(LayoutInflater.from(activity).inflate(layoutId, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        contentView = getContentView();
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
        this.activity = activity;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        backgroundAlpha(activity, DIM_ALPHA);
    }

    /** Sets the alpha of the activity's window: 1f is fully opaque. */
    public void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /** Sends taps on the given views to the listener. */
    protected void setClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            contentView.findViewById(id).setOnClickListener(listener);
        }
    }
}
