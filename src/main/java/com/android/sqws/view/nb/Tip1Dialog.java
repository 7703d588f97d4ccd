/*
 * Single-button tip dialog. The constructor stores the message and defaults to centered placement.
 * onCreate inflates the layout, binds the message text view and the button, and writes the
 * message. After the first layout pass a one-shot listener sets the window gravity and sizes the
 * window to 82% of the shorter screen side. Pressing the button hands the dialog to an
 * ICancelOkBtListener, and the back key can be blocked through isPingBiBack.
 */
package com.android.sqws.view.nb;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.sqws.R;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class Tip1Dialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ICancelOkBtListener listener;
    private TextView content;
    private Button positive_bt;
    private String tip;
    /**
     * 是否屏蔽返回键
     */
    public boolean isPingBiBack;
    /**
     * 弹窗位置：Gravity_CENTER 或 Gravity_BUTTOM
     */
    public int mGravity;
    public final static int Gravity_CENTER=1;
    public final static int Gravity_BUTTOM=2;


    private void initViews() {
        content = findViewById(R.id.tip1dialog_content);
        positive_bt = findViewById(R.id.tip1dialog_positionbt);
    }

    /**
     * This only has an effect after onCreate has bound content; before that it does nothing. The
     * bounds are set explicitly because setCompoundDrawables does not size the drawable by itself.
     */
    public void setTittleDrawableLeft(int resId) {
        if (content != null) {
            Drawable img = getContext().getResources().getDrawable(resId);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            content.setCompoundDrawables(img, null, null, null);
        }
    }

    private void setListeners() {
        positive_bt.setOnClickListener(this);
    }


    public Tip1Dialog(Context context, String tip) {
        // requestWindowFeature has to run before any content is set, which is why it is called
        // here, ahead of onCreate.
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        this.mContext = context;
        this.tip = tip;
        this.mGravity=Gravity_CENTER;
    }
    /**
     * The value is read only inside the first layout pass, so it has to be set before the dialog
     * is shown. Values other than the two constants leave the window gravity as it was.
     */
    public void setGravity(int gravity){
        this.mGravity=gravity;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // When blocking is on, the back event is not passed to the superclass, so the
                // dialog is not cancelled by the back key.
                if (isPingBiBack) {
                    LogUtils.i("TextTipDialog", "------KeyEvent.KEYCODE_BACK");
                    return false;
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View v = View.inflate(mContext, R.layout.tip1dialog_ly, null);
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the sizing runs once rather than on every later
                // layout pass.
                v.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Window dialogWindow = getWindow();
                if (dialogWindow != null) {
                    if(mGravity==Gravity_BUTTOM){
                        dialogWindow.setGravity(Gravity.BOTTOM);
                    }else if(mGravity==Gravity_CENTER){
                        dialogWindow.setGravity(Gravity.CENTER);
                    }
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    DisplayMetrics d = mContext.getResources().getDisplayMetrics();
                    // Using the shorter side gives the same width in portrait and landscape. For
                    // example, a 1080x2340 screen gives w = 1080 and lp.width = (int) 885.6 = 885.
                    int w = Math.min(d.widthPixels, d.heightPixels);
                    lp.width = (int) (w * 0.82);
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialogWindow.setAttributes(lp);
                }
            }
        });
        // setContentView must come before initViews, because the dialog's findViewById searches
        // the content that has just been set.
        setContentView(v);
        initViews();
        setListeners();
        initDatas();
    }

    private void initDatas() {
        content.setText(tip);
    }


    public void setListener(ICancelOkBtListener listener) {
        this.listener = listener;
    }


    public interface ICancelOkBtListener {

        public void ok(Dialog d);
    }

    @Override
    public void onClick(View v) {
        // The dialog does not dismiss itself here; closing it is left to the listener, which
        // receives the dialog.
        if (v.getId() == R.id.tip1dialog_positionbt) {
            if (listener != null) {
                listener.ok(this);
            }
        }
    }


}
