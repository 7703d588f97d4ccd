/*
 * Hosts a generic H5 page. initWidget enables JavaScript and DOM storage, keeps http, https and
 * file links inside the WebView, hands other schemes to the system, and drives the progress bar
 * and title. initData then reads the extras, applies the zoom settings and loads the URL in one of
 * three ways. Back, from the icon or the key, walks the page history before closing.
 */
package com.android.sqws.mvp.view.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.blankj.utilcode.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用 H5 页面。Intent 附加数据：url 页面地址；isSupportZoom 是否允许缩放；
 * send_type "post" 时以 POST 提交 userId 和 token，否则 GET 并在请求头带上它们；
 * isLocal 为 true 时是应用内的本地页面，直接打开；title 标题（没有时用网页标题）
 */
public class SingleWebH5Activity extends BaseActivity implements View.OnClickListener {

    private WebView web_h5;
    private TextView tv_title;
    private ProgressBar pb_web;
    /**
     * True when the intent gave a non-blank title; page titles reported by the WebView are then
     * ignored.
     */
    private boolean hasTitle;

    @Override
    protected int getContentView() {
        return R.layout.activity_single_web_h5;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        pb_web = findViewById(R.id.pb_web);
        web_h5 = findViewById(R.id.web_h5);
        WebSettings settings = web_h5.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        web_h5.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The comparison ignores case. A URL without a scheme gives null, which matches
                // none of the three, so it goes to the system.
                String scheme = Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme)) {
                    // Returning false lets the WebView load the link itself.
                    return false;
                }
                // 电话、短信等链接交给系统处理
                try {
                    // If no app handles the scheme, startActivity throws and the error is only
                    // printed. True is still returned, so the WebView does not try the link.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar is shown at each page start and hidden at each finish; the chrome client
                // updates the progress in between.
                pb_web.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pb_web.setVisibility(View.GONE);
            }
        });
        web_h5.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100.
                pb_web.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!hasTitle) {
                    tv_title.setText(title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        // The title is set even when blank, so page titles can fill it in later.
        hasTitle = !StringUtils.isTrimEmpty(title);
        tv_title.setText(title);
        // A blank url finishes the activity before any load.
        if (StringUtils.isTrimEmpty(url)) {
            finish();
            return;
        }
        // One flag drives zoom, wide viewport and overview mode together; the on-screen zoom
        // controls stay hidden either way.
        boolean zoom = intent.getBooleanExtra("isSupportZoom", false);
        WebSettings settings = web_h5.getSettings();
        settings.setSupportZoom(zoom);
        settings.setBuiltInZoomControls(zoom);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(zoom);
        settings.setLoadWithOverviewMode(zoom);

        // isLocal takes precedence over send_type, and local pages load without the user id or
        // token.
        if (intent.getBooleanExtra("isLocal", false)) {
            web_h5.loadUrl(url);
        } else if ("post".equals(intent.getStringExtra("send_type"))) {
            // For user id 12, the body begins userId=12&token= followed by the token, and is sent
            // as the bytes of that string.
            String postData = "userId=" + AppManager.getUserId() + "&token=" + AppManager.getUserToken();
            web_h5.postUrl(url, postData.getBytes());
        } else {
            // In the GET path the same two values go as request headers, which apply only to this
            // first load.
            Map<String, String> headers = new HashMap<>();
            headers.put("userId", String.valueOf(AppManager.getUserId()));
            headers.put("token", String.valueOf(AppManager.getUserToken()));
            web_h5.loadUrl(url, headers);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // The back icon and the back key share one rule: go back in page history while
            // possible, otherwise close.
            if (web_h5.canGoBack()) {
                web_h5.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && web_h5.canGoBack()) {
            web_h5.goBack();
            // Consuming the key stops the activity from finishing while page history remains.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // destroy() releases the WebView before the base onDestroy runs.
        web_h5.destroy();
        super.onDestroy();
    }
}
