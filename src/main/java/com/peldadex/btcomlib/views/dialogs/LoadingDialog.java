/*
 * Shows a loading dialog with a progress bar and tip text inflated from loadingdialog_ly, with
 * outside touches ignored and the back key optionally swallowed through isPingBiBack. Its window
 * is set to wrap its content once the first layout pass completes.
 */
package com.peldadex.btcomlib.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class LoadingDialog extends Dialog {
    private static final String TAG = "LoadingDialog";
    private ProgressBar mPb;
    private TextView mTip;
    private Context mContext;
    public boolean isPingBiBack;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        // The title feature must be requested before content is set, which happens later in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mContext = context;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (isPingBiBack) {
                    LogUtils.i(TAG, "------KeyEvent.KEYCODE_BACK");
                    return false;
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = View.inflate(mContext, R.layout.loadingdialog_ly, null);
        mPb = view.findViewById(R.id.laoding_pb);
        mTip = view.findViewById(R.id.laoding_tv);
        // 得到要展示的界面.测量对话框实际的宽高
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Window dialogWindow = LoadingDialog.this.getWindow();
                if (dialogWindow != null) {
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
                    int btw = Math.min(d.widthPixels, d.heightPixels);
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    dialogWindow.setAttributes(lp); // 设置生效
                }
            }
        });
        setContentView(view);
    }

    /**
     * Valid only after the dialog has been created, since mTip is assigned in onCreate and is null
     * before that.
     */
    public void setTip(String tip) {
        mTip.setText(tip);
    }
}
