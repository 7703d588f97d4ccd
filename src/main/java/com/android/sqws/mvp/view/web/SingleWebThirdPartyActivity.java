/*
 * Opens a third-party page named by the "url" extra in a WebView, with the "title" extra as its
 * heading. Page script can reach an AndroidToJs object under the name "app". Links to the start
 * page's host stay in the view, and other hosts go to whatever app handles ACTION_VIEW. The first
 * page is posted or fetched according to the "type" and "ftype" extras. Hardware back walks the
 * page history, while the back arrow closes at once.
 */
package com.android.sqws.mvp.view.web;

import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.blankj.utilcode.util.StringUtils;

public class SingleWebThirdPartyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.web_html)
    WebView html;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    private String str_title;//标题
    private String str_url;//跳转连接
    private String str_type;//请求方式（get post）
    private String ftype;

    @Override
    protected int getContentView() {
        return R.layout.activity_web_html;
    }

    @Override
    public void onClick(View v) {
        // The arrow finishes directly and skips any page history, unlike the hardware back key
        // handled in onKeyDown.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN// 延伸布局占用状态栏，实现沉浸式
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 设置状态栏字体颜色
        iv_back.setOnClickListener(this);
        html.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        html.getSettings().setJavaScriptEnabled(true);
        // Hands page script an AndroidToJs built with this activity, under the global name app.
        html.addJavascriptInterface(new AndroidToJs(this), "app");
        //设置Web视图
        html.setSaveEnabled(false);
        html.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the first page's site loads here, beside the "app" bridge; other sites open
                // in the browser.
                String host = Uri.parse(url).getHost();
                // Hosts are compared case-sensitively and without the port. If str_url has no
                // host, every link goes out through ACTION_VIEW.
                if (host != null && host.equals(Uri.parse(str_url).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        str_title = intent.getStringExtra("title");
        str_url = intent.getStringExtra("url");
        str_type = intent.getStringExtra("type");
        ftype = intent.getStringExtra("ftype");
        tv_title.setText(str_title);
        // Only the exact value "post" posts, with no body data. A null, blank or other type loads
        // with GET and adds ftype as the only query parameter when it is set; for example, ftype 2
        // gives url?ftype=2.
        if(!StringUtils.isTrimEmpty(str_type)&&"post".equals(str_type)){
            html.postUrl(str_url, null);
        }else{
            if (StringUtils.isTrimEmpty(ftype)) {
                html.loadUrl(str_url );
            } else {
                html.loadUrl(str_url + "?ftype=" + ftype);
            }
        }
    }

    /**
     * Sends a key press from a new thread, since Instrumentation's synchronous send can't run on
     * the main thread.
     */
    public void actionKey(final int keyCode){
        new Thread(){
            public void run() {
                try {
                    Instrumentation inst=new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the previous page while there is one, and only then reaches the
        // superclass handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && html.canGoBack()) {
            html.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    //js调用：关闭页面
    @JavascriptInterface
    public void closeWebView() {
        finish();
    }
}
