/*
 * Menu screen with two entries. The first opens MonitorDietActivity with fixed type extras for the
 * signed-in account. The second opens a web report page in SingleWebH5Activity, but only when the
 * logged-in user's organisation code equals one fixed value. For every other organisation it shows
 * a single-button notice dialog instead. mActivity is set in initData, and every click uses it as
 * the context.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.view.web.SingleWebH5Activity;
import com.android.sqws.widget.dialog.ConformDialog;

public class MonitorTJDAActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.layout_model)
    LinearLayout layout_model;
    @BindView(R.id.layout_model1)
    LinearLayout layout_model1;

    /**
     * Assigned in initData and used as the context for intents and the dialog in onClick.
     */
    private MonitorTJDAActivity mActivity;

    @Override
    protected int getContentView() {
        return R.layout.activity_monitor_tjda;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Asks for dark status bar icons and lets the layout extend under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        btn_back.setOnClickListener(this);
        layout_model.setOnClickListener(this);
        layout_model1.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mActivity = this;
    }

    @Override
    public void onClick(View v) {
        // A builder is created on every click, but it is only used in the non-matching branch of
        // layout_model1.
        ConformDialog.Builder builder = new ConformDialog.Builder(mActivity);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.layout_model:
                Intent intent = new Intent(mActivity, MonitorDietActivity.class);
                intent.putExtra("type", "6");
                intent.putExtra("type2", "1");
                // is_oneself is always true from here, so the diet screen is told the records
                // belong to the signed-in account.
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.layout_model1:
                // The literal is compared first, so a null organisation code gives false instead
                // of a NullPointerException.
                if ("692180318970449920".equals(SqlManagerLoginUserInfo.getLoginUserInfo().getForgCode())) {
                    // The report address carries the current user id as the userid query
                    // parameter.
                    String url = "http://reports.example:8804/mlzh/toReportList?userid=" + AppManager.getUserId();
                    intent = new Intent(mActivity, SingleWebH5Activity.class);
                    intent.putExtra("url", url);
                    // Zoom is allowed in the web view, and "send_type" tells SingleWebH5Activity
                    // to load the address with GET.
                    intent.putExtra("isSupportZoom", true);
                    intent.putExtra("send_type", "get");
                    startActivity(intent);
                } else {
                    builder.setMessage("等待数据对接中，敬请期待");
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The only button just closes the dialog, and the screen stays
                                    // as it was.
                                    dialog.dismiss();
                                }
                            });
                    ConformDialog dialog = builder.create();
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }
}
