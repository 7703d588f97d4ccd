/*
 * Help screen of the personal center, with a back row and a use-guide row. Tapping the guide opens
 * SingleWebH5Activity with a fixed help-page address in the "url" extra and "get" in the
 * "send_type" extra.
 */
package com.android.sqws.mvp.view.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.mvp.view.web.SingleWebH5Activity;

/**
 * 个人中心——帮助
 */
public class PersonalHelpActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv_use_guide)
    LinearLayout lv_use_guide;

    @Override
    protected int getContentView() {
        return R.layout.activity_personal_help;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Full-screen layout with a light status bar, the same flags the other personal-center
        // screens use.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        btn_back.setOnClickListener(this);
        lv_use_guide.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText(R.string.personal_help);
    }

    @Override
    public void onClick(View view) {
        // Only the back and use-guide ids are handled; any other clicked id falls through the
        // switch with no effect.
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;

            case R.id.lv_use_guide:
                String useguide = "http://help.example:8804/course/patient_course.html";

                // The web screen gets the page address and request type only through these two
                // string extras.
                Intent intent = new Intent(this, SingleWebH5Activity.class);
                intent.putExtra("url", useguide);
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;

        }
    }
}
