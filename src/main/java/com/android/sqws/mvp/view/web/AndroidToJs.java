/*
 * Holds the activity it was created with and forwards closeWebView to it through runOnUiThread, so
 * the activity is touched only on its UI thread.
 */
package com.android.sqws.mvp.view.web;

import android.webkit.JavascriptInterface;

/**
 * 网页调用的原生方法，以 "app" 注入页面（如 window.app.closeWebView()）
 */
public class AndroidToJs {

    private final SingleWebThirdPartyActivity activity;

    public AndroidToJs(SingleWebThirdPartyActivity activity) {
        this.activity = activity;
    }

    //js调用：关闭页面（JS 在后台线程调用，回到主线程处理）
    @JavascriptInterface
    public void closeWebView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.closeWebView();
            }
        });
    }
}
