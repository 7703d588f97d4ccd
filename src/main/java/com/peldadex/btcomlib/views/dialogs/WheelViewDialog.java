/*
 * Shows a picker dialog around a WheelView with cancel and select buttons, reusing TextTipDialog's
 * gravity constants and listener interface. The wheel's offset, items, selection and listener are
 * stored by the setters and passed to the WheelView in initDatas during onCreate, so they must be
 * set before the first show. The first layout pass sets the gravity and makes the window as wide
 * as the shorter screen side.
 */
package com.peldadex.btcomlib.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.views.WheelView;

import java.util.List;

public class WheelViewDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private int mGravity;
    private LinearLayout date_root_ll;
    private TextView tv_cancle;
    private TextView tv_select;
    private WheelView wheelView_dialog;
    /**
     * Receives cancel and ok for the two buttons, while the chosen item is reported separately
     * through the wheel listener.
     */
    private TextTipDialog.ICancelOkBtListener listener;

    public WheelViewDialog(Context context) {
        super(context, R.style.dialog_style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mContext = context;
        mGravity = TextTipDialog.Gravity_CENTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = View.inflate(mContext, R.layout.wheelview_dialog, null);
        // 得到要展示的界面.测量对话框实际的宽高
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Window dialogWindow = WheelViewDialog.this.getWindow();
                if (dialogWindow != null) {
                    if (mGravity == TextTipDialog.Gravity_BUTTOM) {
                        dialogWindow.setGravity(Gravity.BOTTOM);
                    } else if (mGravity == TextTipDialog.Gravity_CENTER) {
                        dialogWindow.setGravity(Gravity.CENTER);
                    }
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
                    int btw = Math.min(d.widthPixels, d.heightPixels);
                    // The full shorter screen side, such as 1080 px on a 1080x2340 screen, rather
                    // than a fraction of it.
                    lp.width = btw;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    dialogWindow.setAttributes(lp); // 设置生效
                }
            }
        });
        setContentView(view);
        // The views exist only after setContentView, and both setListeners and initDatas
        // dereference them.
        initViews();
        setListeners();
        initDatas();
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setOffeset(int offeset) {
        this.offeset = offeset;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setOnWheelViewListener(WheelView.OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    public void setGravity(int gz) {
        mGravity = gz;
    }

    /**
     * Forwards the stored values only while onCreate runs, so setter calls made afterwards change
     * the fields but not the wheel.
     */
    private void initDatas() {
        wheelView_dialog.setOffset(offeset);
        wheelView_dialog.setItems(items);
        wheelView_dialog.setSeletion(selectPosition);
        wheelView_dialog.setOnWheelViewListener(onWheelViewListener);
    }

    public void setListener(TextTipDialog.ICancelOkBtListener listener) {
        this.listener = listener;
    }


    private void setListeners() {
        tv_cancle.setOnClickListener(this);
        tv_select.setOnClickListener(this);
    }

    private void initViews() {
        date_root_ll = findViewById(R.id.date_root_ll);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_select = findViewById(R.id.tv_select);
        wheelView_dialog = findViewById(R.id.wheelView_dialog);
    }

    @Override
    public void onClick(View v) {
        // The click does not dismiss the dialog, so the listener must, and with no listener set a
        // click does nothing.
        if (v.getId() == R.id.tv_cancle) {
            if (listener != null) {
                listener.cancel(this);
            }
        } else if (v.getId() == R.id.tv_select) {
            if (listener != null) {
                listener.ok(this);
            }
        }
    }

    /**
     * Default to 0 and null until the setters are called.
     */
    private int selectPosition;
    private int offeset;
    private List<String> items;
    private WheelView.OnWheelViewListener onWheelViewListener;

    /**
     * Needs the dialog to have been created, since date_root_ll is null until initViews runs.
     */
    public void setBackgroundColor(int color) {
        date_root_ll.setBackgroundColor(color);
    }
}
