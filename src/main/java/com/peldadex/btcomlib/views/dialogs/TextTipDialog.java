/*
 * Shows a message dialog with two buttons whose clicks go to an ICancelOkBtListener that receives
 * the dialog itself. The constructor stores the tip and defaults to centre gravity. onCreate
 * inflates the layout, looks up the views, wires the clicks and shows the tip, and the first
 * layout pass applies gravity and width. Setters guarded by null checks do nothing before
 * creation, while setNative_btBg, setPositive_btBg, setPositiveText and setTip need the dialog
 * created first.
 */
package com.peldadex.btcomlib.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class TextTipDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String tip;
    private TextView content;
    private Button native_bt;
    private Button positive_bt;
    /**
     * Read only on the first layout, so changing it after the dialog is shown has no effect, and
     * values other than the two constants leave the window gravity unchanged.
     */
    public int mGravity;
    public static final int Gravity_CENTER = 1;
    public static final int Gravity_BUTTOM = 2;

    private void initViews() {
        content = findViewById(R.id.texttipdialog_content);
        native_bt = findViewById(R.id.texttipdialog_nativebt);
        positive_bt = findViewById(R.id.texttipdialog_positionbt);
    }
    /**
     * type 1 colours the message, 2 the negative button and 3 the positive button, and any other
     * value is ignored.
     */
    public void setTextColor(int type,int color){
        switch (type){
            case 1:
                if (content!=null){
                    content.setTextColor(color);
                }
                break;
            case 2:
                if (native_bt!=null){
                    native_bt.setTextColor(color);
                }
                break;
            case 3:
                if (positive_bt!=null){
                    positive_bt.setTextColor(color);
                }
                break;
        }
    }

    public void setTittleDrawableLeft(int drawableid) {
        if (content != null) {
            Drawable drawable = getContext().getResources().getDrawable(drawableid);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first or nothing would appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            content.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public void setNative_btBg(int id) {
        native_bt.setBackgroundResource(id);
    }

    public void setPositive_btBg(int id) {
        positive_bt.setBackgroundResource(id);
    }

    public void setPositiveText(String text) {
        positive_bt.setText(text);
    }

    private void setListeners() {
        native_bt.setOnClickListener(this);
        positive_bt.setOnClickListener(this);
    }

    public TextTipDialog(Context context, String tip) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mContext = context;
        this.tip = tip;
        mGravity = Gravity_CENTER;
    }

    public void setGravity(int gz) {
        mGravity = gz;
    }

    public void setNativebtVisibility(int visibility) {
        if (native_bt != null) {
            native_bt.setVisibility(visibility);
        }
    }

    /**
     * When true, back key events are not passed on, so the back key cannot dismiss the dialog.
     */
    public boolean isPingBiBack;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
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
        final View view = View.inflate(mContext, R.layout.texttipdialog_ly, null);

        // 得到要展示的界面.测量对话框实际的宽高
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Window dialogWindow = TextTipDialog.this.getWindow();
                if (dialogWindow != null) {
                    if (mGravity == Gravity_BUTTOM) {
                        dialogWindow.setGravity(Gravity.BOTTOM);
                    } else if (mGravity == Gravity_CENTER) {
                        dialogWindow.setGravity(Gravity.CENTER);
                    }
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
                    int btw = Math.min(d.widthPixels, d.heightPixels);
                    lp.width = (int) (btw * 0.82); // 宽度为屏幕短边的0.82
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    dialogWindow.setAttributes(lp); // 设置生效
                }
            }
        });
        setContentView(view);
        // The views can only be found after setContentView, and setListeners and initDatas
        // dereference them, so this order must be kept.
        initViews();
        setListeners();
        initDatas();
    }

    private void initDatas() {
        content.setText(tip);
    }

    public void setTip(String tip) {
        content.setText(tip);
    }

    private ICancelOkBtListener listener;

    public void setListener(ICancelOkBtListener listener) {
        this.listener = listener;
    }


    /**
     * Callbacks receive the dialog so the listener can dismiss it, since clicks never dismiss it
     * on their own.
     */
    public interface ICancelOkBtListener {
        void cancel(Dialog dialog);

        void ok(Dialog dialog);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id, and with no listener set a click does nothing.
        if (v.getId() == R.id.texttipdialog_nativebt) {
            if (listener != null) {
                listener.cancel(this);
            }
        } else if (v.getId() == R.id.texttipdialog_positionbt) {
            if (listener != null) {
                listener.ok(this);
            }
        }
    }
}
