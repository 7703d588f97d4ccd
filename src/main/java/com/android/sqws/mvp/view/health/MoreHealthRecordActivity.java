/*
 * Health-service menu with a gene report entry and a questionnaire entry, each of which opens a
 * web page in a web activity. The gene entry loads a report URL carrying the user id; the
 * questionnaire entry picks an answer-view page or a fill-in page from the stored is_answer_wj
 * flag. searchActivationCode queries the user's activation code. On code 1 it opens the same
 * report; otherwise it starts RegisterActivationCodeActivity for a result. onActivityResult opens
 * the report once that registration returns RESULT_OK. The activity field, set in initWidget, is
 * the Context for every intent, including those built inside the network listener.
 */
package com.android.sqws.mvp.view.health;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.CooperatingAgencyApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.Mlzh.ActivationCode;
import com.android.sqws.mvp.view.mlzh.RegisterActivationCodeActivity;
import com.android.sqws.mvp.view.web.SingleWebH5Activity;
import com.android.sqws.mvp.view.web.SingleWebHtmlActivity;

public class MoreHealthRecordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_more)
    TextView iv_more;

    @BindView(R.id.layout_questionnaire)
    LinearLayout layout_questionnaire;

    @BindView(R.id.layout_gene)
    LinearLayout layout_gene;

    /**
     * Set to this in initWidget so that the anonymous listener in searchActivationCode can use the
     * activity as its Context.
     */
    private MoreHealthRecordActivity activity;

    /**
     * Ties the registration launch in searchActivationCode to the check in onActivityResult; both
     * must use this same value.
     */
    private static int REQUEST_ACTIVATION_CODE = 14;

    private boolean is_oneself = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_more_health_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity = this;

        btn_back.setOnClickListener(this);
        tv_title.setText(R.string.health_label_health_service);
        layout_gene.setOnClickListener(this);
        layout_questionnaire.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing "is_oneself" extra leaves the flag false.
        is_oneself = getIntent().getBooleanExtra("is_oneself",false );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.layout_gene: {
                // The user id is appended straight into the query string, so the page receives it
                // as userid=<id>.
                String url = "http://h5.example:8804/cbc/toCbcReport?userid=" + AppManager.getUserId();
                Intent intent = new Intent(activity, SingleWebH5Activity.class);
                intent.putExtra("url", url);
                intent.putExtra("isSupportZoom", true);
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            }
            case R.id.layout_questionnaire: {
                LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();

                // Only the exact string "1" opens the answer-view page; any other value, including
                // null, opens the fill-in page. In both cases the user id goes in the separate
                // "params" extra rather than in the URL.
                if ("1".equals(loginUserInfo.getIs_answer_wj())) {
                    Intent intent = new Intent(activity, SingleWebHtmlActivity.class);
                    intent.putExtra("url", "http://h5.example:8804/mlzh/toWjAnswer");
                    intent.putExtra("params", "userid="+ AppManager.getUserId());
                    intent.putExtra("send_type", "get");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SingleWebHtmlActivity.class);
                    intent.putExtra("url", "http://h5.example:8804/mlzh/toWj2");
                    intent.putExtra("params", "userid="+ AppManager.getUserId());
                    intent.putExtra("send_type", "get");
                    startActivity(intent);
                }
                break;
            }
        }
    }


    /**
     * Builds a success listener, then asks CooperatingAgencyApi for the current user's activation
     * code. Any exception thrown while setting up the call is caught and printed, and no screen
     * opens.
     */
    private void searchActivationCode(){
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<ActivationCode>>() {
                @Override
                public void onSuccess(BaseResultBean<ActivationCode> resultBean) {
                    // Appending "" turns code into a string whatever its type, so a numeric 1 or a
                    // string "1" both give "1" and open the report.
                    if("1".equals(resultBean.code+"")){
                        ActivationCode entity = resultBean.entity;
                        String url = "http://h5.example:8804/cbc/toCbcReport?userid=" + AppManager.getUserId();
                        Intent intent = new Intent(activity, SingleWebH5Activity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("isSupportZoom", true);
                        intent.putExtra("send_type", "get");
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(activity, RegisterActivationCodeActivity.class);
                        // The result is handled in onActivityResult under REQUEST_ACTIVATION_CODE.
                        startActivityForResult(intent,REQUEST_ACTIVATION_CODE);
                    }
                }
            };

            CooperatingAgencyApi.searchActivationCode(new OnSuccessAndFaultSub(mListener, activity),AppManager.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; a cancelled or failed registration opens
        // nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ACTIVATION_CODE) {
            String url = "http://h5.example:8804/cbc/toCbcReport?userid=" + AppManager.getUserId();
            Intent intent = new Intent(activity, SingleWebH5Activity.class);
            intent.putExtra("url", url);
            intent.putExtra("isSupportZoom", true);
            intent.putExtra("send_type", "get");
            startActivity(intent);
        }
    }
}
