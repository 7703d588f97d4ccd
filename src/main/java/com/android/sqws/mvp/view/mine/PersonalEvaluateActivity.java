/*
 * Presents the evaluate screen of the personal center, with a back row and two evaluation rows.
 * Back finishes the activity. Each evaluation row builds a ConformDialog showing the same
 * in-development prompt with a single confirm button that only dismisses it. The layout and
 * listeners are set in initWidget, and the title is set in initData.
 */
package com.android.sqws.mvp.view.mine;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.widget.dialog.ConformDialog;

/**
 * 个人中心——去评价
 */
public class PersonalEvaluateActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv_fordoctor)
    LinearLayout lv_fordoctor;
    @BindView(R.id.lv_forme)
    LinearLayout lv_forme;

    @Override
    protected int getContentView() {
        return R.layout.activity_personal_evaluate;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Full-screen layout with a light status bar so the system draws dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        btn_back.setOnClickListener(this);
        lv_fordoctor.setOnClickListener(this);
        lv_forme.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText(R.string.personal_evaluate);
    }

    @Override
    public void onClick(View view) {
        // The builder is created on every click, before the switch, so each dialog shown comes
        // from a fresh builder.
        ConformDialog.Builder builder = new ConformDialog.Builder(this);
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;

            // Doctor-evaluation row: the dialog's only button closes the dialog and nothing else.
            case R.id.lv_fordoctor:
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

            // Self-evaluation row: it shows the same prompt, title and confirm behaviour as the
            // doctor row.
            case R.id.lv_forme:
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
            // Ids other than the three registered rows do nothing.
            default:
                break;
        }
    }
}
