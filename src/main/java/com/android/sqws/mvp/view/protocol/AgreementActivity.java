/*
 * Shows a title and an agreement text chosen from the launching intent. initData puts ftitle into
 * the title view and passes ftype to agreementText, which maps it to a string resource id. The
 * back icon closes the page.
 */
package com.android.sqws.mvp.view.protocol;

import android.view.View;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.app.Constants;
import com.android.sqws.base.BaseActivity;

/**
 * 协议与说明页：Intent 附加数据 ftitle 为标题，ftype 为协议类型代码（Constants 中 P_、A_ 开头的常量），
 * 显示该类型的协议文本
 */
public class AgreementActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getContentView() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing ftitle leaves the title empty, because TextView shows null as empty text.
        super.initData();
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("ftitle"));
        ((TextView) findViewById(R.id.tv_agreement_content)).setText(agreementText(getIntent().getStringExtra("ftype")));
    }

    /**
     * 协议类型对应的文本
     */
    static int agreementText(String ftype) {
        // A missing ftype falls back to the none text; a switch on a null String would otherwise
        // throw NullPointerException.
        if (ftype == null) {
            return R.string.agreement_text_none;
        }
        // Cases match by String equality on the constants. The five sign codes share one text, and
        // any unlisted value, including an empty string, falls to default.
        switch (ftype) {
            case Constants.P_USER_AGREEMENT:
                return R.string.agreement_text_user;
            case Constants.P_ABOUT_AGREEMENT:
                return R.string.agreement_text_about;
            case Constants.P_CONSULT_AGREEMENT2:
                return R.string.agreement_text_consult;
            case Constants.P_SIGN_AGREEMENT1:
            case Constants.P_SIGN_AGREEMENT2:
            case Constants.P_SIGN_AGREEMENT3:
            case Constants.P_SIGN_AGREEMENT5:
            case Constants.P_SIGN_AGREEMENT6:
                return R.string.agreement_text_sign;
            case Constants.A_DD_AGREEMENT:
                return R.string.agreement_text_reach_standard;
            case Constants.A_WARING_AGREEMENT:
                return R.string.agreement_text_warning;
            default:
                return R.string.agreement_text_none;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
