/*
 * Loads an agreement page into a WebView. initData sets the title from ftitle and loads ftype as a
 * URL, prefixing SERVER when the value starts with a slash. A blank ftype shows the none text as
 * plain UTF-8 instead. The WebView is destroyed in onDestroy.
 */
package com.android.sqws.mvp.view.protocol;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.blankj.utilcode.util.StringUtils;

/**
 * 按地址显示的协议页：Intent 附加数据 ftitle 为标题，ftype 为协议页面地址
 * （以 / 开头时是服务器上的路径）
 */
public class AgreementByUrlActivity extends BaseActivity implements View.OnClickListener {
    /** 服务器地址，协议路径相对于它 */
    private static final String SERVER = "http://www.health.example:8804";

    private WebView web_agreement;

    @Override
    protected int getContentView() {
        return R.layout.activity_agreement_by_url;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        findViewById(R.id.iv_back).setOnClickListener(this);
        web_agreement = findViewById(R.id.web_agreement);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        web_agreement.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        super.initData();
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("ftitle"));
        String url = getIntent().getStringExtra("ftype");
        // isTrimEmpty treats null and whitespace-only values as blank.
        if (StringUtils.isTrimEmpty(url)) {
            web_agreement.loadData(getString(R.string.agreement_text_none), "text/plain; charset=utf-8", "UTF-8");
            return;
        }
        // For example, /p/a.html becomes SERVER followed by /p/a.html, while a value with a scheme
        // loads unchanged.
        web_agreement.loadUrl(url.startsWith("/") ? SERVER + url : url);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        web_agreement.destroy();
        super.onDestroy();
    }
}
