/*
 * A full-screen in-app browser. It reads a title and a URL from its start intent and shows the
 * title in a bar with a back button. The URL loads in a WebView with JavaScript and DOM storage
 * enabled, and a progress bar tracks the load. The bar's title follows the page's own title when
 * the page has a real one. The webView field is shared by onCreate, onBackPressed and onDestroy,
 * so onCreate must find it first.
 */
package com.android.sqws.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.sqws.R;
import com.android.sqws.utils.TLog;

/**
 * 应用内浏览器页面 started by {@link HjkFinestWebView}. Links open inside the page; back goes
 * back in the page history first and closes the screen at its start.
 */
public class HjkFinestWebActivity extends AppCompatActivity {
    /**
     * Intent extra keys, package-private so that HjkFinestWebView in this package can fill them.
     */
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_URL = "url";
    private static final String TAG = TLog.getLogUtilsTag(HjkFinestWebActivity.class);

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_finest);
        final TextView tvTitle = findViewById(R.id.web_title);
        final ProgressBar progress = findViewById(R.id.web_progress);
        webView = findViewById(R.id.web_view);
        // This default title stays until onReceivedTitle replaces it.
        tvTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through onBackPressed makes the bar's button step back in page history,
                // just like the system back key.
                onBackPressed();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The wide viewport plus overview mode lays the page out at its declared width, then zooms
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar hides at 100 and shows again once the next load reports lower progress.
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A page without a <title> reports its address; keep the default title then.
                if (!TextUtils.isEmpty(title) && !title.equals(view.getUrl()) && !title.startsWith("http")) {
                    // e.g. a page titled "Help" replaces the default title; a title beginning
                    // "https" does not.
                    tvTitle.setText(title);
                }
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        TLog.i(TAG, "load " + url);
        // With an empty or missing URL, nothing loads under the title bar.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // On the first page canGoBack is false, so super closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity finishes so it releases its resources.
        webView.destroy();
        super.onDestroy();
    }
}
