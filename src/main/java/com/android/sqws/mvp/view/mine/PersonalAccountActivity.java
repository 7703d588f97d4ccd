package com.android.sqws.mvp.view.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.widget.dialog.ConformDialog;

/**
 * 个人中心——我的账户
 */
public class PersonalAccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the most recently initialised instance until it is destroyed. It is set in
     * initWidget and used as the Intent context when opening the payment record screen.
     */
    private static PersonalAccountActivity activityUI;

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv_health_card)
    LinearLayout lv_health_card;
    @BindView(R.id.lv_personal_recharge)
    LinearLayout lv_personal_recharge;
    @BindView(R.id.lv_personal_payment)
    LinearLayout lv_personal_payment;
    @BindView(R.id.tv_card_num)
    TextView tv_card_num;

    @Override
    protected int getContentView() {
        return R.layout.activity_personal_account;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        activityUI = this;
        // Full-screen layout with a light status bar, which asks the system for dark status-bar
        // icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        btn_back.setOnClickListener(this);
        lv_health_card.setOnClickListener(this);
        lv_personal_recharge.setOnClickListener(this);
        lv_personal_payment.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText(R.string.personal_account);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only while it still points at this instance, so a newer
        // instance set in its own initWidget is not wiped when an older one is destroyed.
        if (activityUI == this) {
            activityUI = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // A new builder is made on every click; the health card and recharge rows each fill it
        // with the same prompt, whose only button just dismisses the dialog.
        ConformDialog.Builder builder = new ConformDialog.Builder(this);
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.lv_health_card:
                builder.setMessage("正在开发对接中，敬请期待");
                builder.setTitle(R.string.label_prompt);
                builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ConformDialog dialog = builder.create();
                dialog.show();
                break;

            case R.id.lv_personal_recharge:
                builder.setMessage("正在开发对接中，敬请期待");
                builder.setTitle(R.string.label_prompt);
                builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ConformDialog dialog1 = builder.create();
                dialog1.show();
                break;

            case R.id.lv_personal_payment:
                // activityUI serves as the Intent's context; it holds the most recently
                // initialised instance, which is this screen while it is live.
                Intent record = new Intent(activityUI, PaymentRecordActivity.class);
                startActivity(record);
                break;

            default:
                break;
        }
    }
}
