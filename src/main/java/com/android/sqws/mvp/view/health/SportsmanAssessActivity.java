/*
 * Sportsman assessment menu with two entries that open the same sport-basic web page in
 * SingleWebHtmlActivity. The entries differ only in the ptype extra: "1" for basic data entry and
 * "2" for the assessment test. The screen title is set in initData and is also passed to the web
 * page as its title.
 */
package com.android.sqws.mvp.view.health;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.mvp.view.web.SingleWebHtmlActivity;

public class SportsmanAssessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this in initWidget before it is used as the click listener and as the Context for the
     * intents.
     */
    private SportsmanAssessActivity activity;

    /**
     * The field is named layout_back but is bound to R.id.btn_back, which is the id onClick
     * compares against.
     */
    @BindView(R.id.btn_back)
    LinearLayout layout_back;

    @BindView(R.id.tv_title)
    TextView tv_title;// 标题

    @BindView(R.id.lv_basic_info)
    LinearLayout lv_basic_info;// 基础数据

    @BindView(R.id.lv_assess)
    LinearLayout lv_assess;// 评估测试


    @Override
    protected int getContentView() {
        return R.layout.activity_sportsman_assess;
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        activity = this;

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // These calls depend on activity having been set on the line above; otherwise a null
        // listener would be installed.
        layout_back.setOnClickListener(activity);
        lv_basic_info.setOnClickListener(activity);
        lv_assess.setOnClickListener(activity);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText(R.string.health_label_assess6);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.lv_basic_info: { // 基础数据录入
                Intent intent = new Intent(activity, SingleWebHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.health_label_assess6));
                intent.putExtra("url", "http://h5.example:8804/hospital/toSportBasic");
                // The URL is the same for both entries; the page receives ptype "1" here and ptype
                // "2" from the assess entry.
                intent.putExtra("ptype","1");
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            }
            case R.id.lv_assess: {
                Intent intent = new Intent(activity, SingleWebHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.health_label_assess6));
                intent.putExtra("url", "http://h5.example:8804/hospital/toSportBasic");
                intent.putExtra("ptype","2");
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            }
        }
    }
}
