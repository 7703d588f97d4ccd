/*
 * Shows a menu of six record kinds for the signed-in user, and each entry opens
 * MonitorDietActivity for its kind. Every entry passes a "type" extra (the codes "4", "5", "7",
 * "8" or the words "Medication" and "Laboratory"), a "type2" of "1" and an "is_oneself" of true.
 * The list therefore loads the user's own records and offers the add button. The back button
 * closes the screen.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.widget.dialog.ConformDialog;

/**病历档案
 */
public class MonitorMZDAActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.btn_back)
    LinearLayout btn_back;

    @BindView(R.id.layout_model1)
    LinearLayout layout_model1;
    @BindView(R.id.layout_model2)
    LinearLayout layout_model2;
    @BindView(R.id.layout_model3)
    LinearLayout layout_model3;
    @BindView(R.id.layout_model4)
    LinearLayout layout_model4;
    @BindView(R.id.layout_model5)
    LinearLayout layout_model5;
    @BindView(R.id.layout_model6)
    LinearLayout layout_model6;

    /**
     * onClick uses this as the Context for the dialog builder and the intents, so it must be set
     * before any click arrives.
     */
    private MonitorMZDAActivity mActivity;

    @Override
    protected int getContentView() {
        return R.layout.activity_monitor_mzda;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The back button and all six entries share onClick, which tells them apart by view id.
        btn_back.setOnClickListener(this);

        layout_model1.setOnClickListener(this);
        layout_model2.setOnClickListener(this);
        layout_model3.setOnClickListener(this);
        layout_model4.setOnClickListener(this);
        layout_model5.setOnClickListener(this);
        layout_model6.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mActivity = this;

    }

    @Override
    public void onClick(View v) {
        new ConformDialog.Builder(mActivity);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.layout_model1:


                Intent intent_in = new Intent(mActivity, MonitorDietActivity.class);
                // Kind "4" with type2 "1" makes MonitorDietActivity show the outpatient-record
                // title and request code "4"; a type2 of "2" would switch it to the inpatient
                // title.
                intent_in.putExtra("type", "4");
                intent_in.putExtra("type2", "1");

                intent_in.putExtra("is_oneself", true);
                // Started without asking for a result, so this menu is not told when records
                // change.
                startActivity(intent_in);

                break;
            case R.id.layout_model2:

                Intent intent2 = new Intent(mActivity, MonitorDietActivity.class);
                // MonitorDietActivity maps the word kind "Medication" to code "2" before the
                // request.
                intent2.putExtra("type", "Medication");
                intent2.putExtra("type2", "1");
                intent2.putExtra("is_oneself", true);
                startActivity(intent2);
                break;
            case R.id.layout_model3://医学检验

                Intent intent3 = new Intent(mActivity, MonitorDietActivity.class);
                intent3.putExtra("type", "Laboratory");
                intent3.putExtra("type2", "1");
                intent3.putExtra("is_oneself", true);
                startActivity(intent3);
                break;
            case R.id.layout_model4://影像检查

                Intent intent_xjn4 = new Intent(mActivity, MonitorDietActivity.class);
                // Kind "5" is imaging checks, and its add button opens MonitorDataAddYxjcActivity.
                intent_xjn4.putExtra("type", "5");
                intent_xjn4.putExtra("type2", "1");
                intent_xjn4.putExtra("is_oneself", true);
                startActivity(intent_xjn4);
                break;
            case R.id.layout_model5:

                Intent intent_xjn5 = new Intent(mActivity, MonitorDietActivity.class);
                // Kind "7" with type2 "1" shows the outpatient-surgery title.
                intent_xjn5.putExtra("type", "7");
                intent_xjn5.putExtra("type2", "1");
                intent_xjn5.putExtra("is_oneself", true);
                startActivity(intent_xjn5);
                break;
            case R.id.layout_model6:
                Intent intent6 = new Intent(mActivity, MonitorDietActivity.class);
                // Kind "8" is referral and consultation, and its add button opens
                // MonitorDataAddZHHZActivity.
                intent6.putExtra("type", "8");
                intent6.putExtra("type2", "1");
                intent6.putExtra("is_oneself", true);
                startActivity(intent6);
                break;
        }
    }

}
