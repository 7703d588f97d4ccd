/*
 * Prompt screen whose only actions are to close or to open the questionnaire web page. The close
 * button just finishes. The register area starts SingleWebHtmlActivity with the page address, a
 * query string carrying the user id, and a GET send type, then finishes this screen so that
 * backing out of the web page does not return here.
 */
package com.android.sqws.mvp.view.mlzh;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.mvp.view.web.SingleWebHtmlActivity;
import com.android.sqws.widget.RatioRelativeLayout;

/**
 * 责任状提示：机构用户还没有填写责任状问卷时由主页打开，点击“立即填写”打开问卷页面
 */
public class PromptHintActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.layout_bg)
    LinearLayout layout_bg;
    @BindView(R.id.image_background)
    ImageView image_background;
    @BindView(R.id.btn_close)
    ImageView btn_close;
    @BindView(R.id.layout_register)
    RatioRelativeLayout layout_register;

    @Override
    protected int getContentView() {
        return R.layout.activity_prompt_hint;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        btn_close.setOnClickListener(this);
        layout_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.layout_register:
                // 问卷页面，与“更多健康服务”里的责任状问卷相同
                Intent intent = new Intent(this, SingleWebHtmlActivity.class);
                intent.putExtra("url", "http://h5.example:8804/mlzh/toWj2");
                // The user id is passed as the query string "userid=<id>", and send_type "get"
                // asks for it to be sent as a GET request.
                intent.putExtra("params", "userid=" + AppManager.getUserId());
                intent.putExtra("send_type", "get");
                startActivity(intent);
                // Finishing right after starting the web page removes this prompt from the back
                // stack.
                finish();
                break;
        }
    }
}
