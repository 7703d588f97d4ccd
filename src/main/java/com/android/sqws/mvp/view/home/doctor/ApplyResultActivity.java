/*
 * Shows a confirmation screen after an application. initData reads the integer extra "type" and
 * fills the title, result and detail texts from string resources. initWidget wires the bound back
 * and finish buttons to this activity's click handler. Both buttons close the activity.
 */
package com.android.sqws.mvp.view.home.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;

/**
 * 申请结果：支付完成后显示申请已提交。"type" 0 为咨询申请，1 为签约申请。
 */
public class ApplyResultActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.tv_result_detail)
    TextView tv_result_detail;
    @BindView(R.id.btn_finish)
    Button btn_finish;

    @Override
    protected int getContentView() {
        return R.layout.activity_apply_result;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Draws content behind the status bar and asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        btn_back.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only the exact value 1 selects the signing texts. A missing extra defaults to 0, and any
        // other value, such as 2, falls through to the consultation texts.
        if (getIntent().getIntExtra("type", 0) == 1) {
            tv_title.setText(R.string.apply_result_title_sign);
            tv_result.setText(R.string.apply_result_sign);
            tv_result_detail.setText(R.string.apply_result_sign_detail);
        } else {
            tv_title.setText(R.string.apply_result_title_consult);
            tv_result.setText(R.string.apply_result_consult);
            tv_result_detail.setText(R.string.apply_result_consult_detail);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            // Back and finish share one case, so both just end the activity without setting a
            // result.
            case R.id.btn_finish:
                finish();
                break;
        }
    }
}
