/*
 * A progress dialog with a numeric progress bar, a title, a message line and a close button; it
 * cannot be dismissed by a touch outside it. Each constructor builds the views in initLayout.
 * Callers then push values through setProgress, and when the work ends they call setButtonVisible
 * to show the close button together with a message.
 */
package com.android.sqws.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.widget.progressDialog.NumProgressBar;
import com.blankj.utilcode.util.StringUtils;

public class UpdateProgressDialog extends Dialog {
    private String filename;//文件名称

    private NumProgressBar numberProgressBar;//进度条
    private TextView tv_title, update_tv;//提示标题
    private Button btn_close;

    /**
     * @param filename 文件名
     */
    public UpdateProgressDialog(Context context, String filename) {
        super(context, R.style.Custom_Progress);
        // filename must be set before initLayout, because initLayout reads it to fill the title.
        this.filename = filename;
        initLayout();
    }

    public UpdateProgressDialog(Context probarGre, int theme) {
        super(probarGre, R.style.Custom_Progress);
        initLayout();
    }

    private void initLayout() {
        setContentView(R.layout.update_progress_layout);
        // The transparent window background means only the layout's own drawing is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        numberProgressBar = findViewById(R.id.number_progress);
        setCanceledOnTouchOutside(false);
        tv_title = findViewById(R.id.tv_title);
        update_tv = findViewById(R.id.update_tv);
        btn_close = findViewById(R.id.btn_close);

        // A null or blank name leaves the layout's default title; the two-argument constructor
        // with a theme never sets filename, so it always gets the default.
        if (!StringUtils.isTrimEmpty(filename)) {
            tv_title.setText(filename);
        }

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setProgress(int mProgress) {
        numberProgressBar.setProgress(mProgress);
    }

    /**
     * Hiding the button leaves the message text as it was; only showing it replaces the text.
     */
    public void setButtonVisible(boolean isShow, String loaction) {
        if (isShow) {
            btn_close.setVisibility(View.VISIBLE);
            update_tv.setText(loaction);
        } else {
            btn_close.setVisibility(View.GONE);
        }
    }
}
