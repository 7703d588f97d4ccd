/*
 * Shows a web page in the activity's WebView, taking its heading and address from the Intent
 * extras "title" and "url". initData installs a WebViewClient that catches requests to the start
 * page's host. It fetches each one again with HttpURLConnection, adding the signed-in user's token
 * and id from AppManager, and hands that response to the WebView. Requests to other hosts, and
 * failed fetches, are left to the WebView. The first page is opened with GET or POST according to
 * the "send_type", "ptype", "userId" and "params" extras. The back arrow and the hardware back key
 * both go through onKeyDown, which walks the page history before closing.
 */
package com.android.sqws.mvp.view.web;

import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.blankj.utilcode.util.StringUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SingleWebHtmlActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.web_html)
    WebView html;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    private String str_title;//标题
    private String str_url;//跳转连接
    private String params;//外部传递的参数
    /**
     * Comes from the "ptype" extra. When it is non-blank on a GET start page, it is appended as
     * both ftype and ptype.
     */
    private String str_ptype;
    /**
     * The "post" default is overwritten in initData by the "send_type" extra, which is null when
     * absent. With null or any other value, the interceptor uses GET, and the start page is posted
     * when params is empty or fetched with GET otherwise.
     */
    private String request_type="post";
    /**
     * Used as the start URL's userId when non-blank; otherwise the current user's id from
     * AppManager is used.
     */
    private String other_user_id;
    /**
     * Filled from extras and sent only for the single fixed URL checked in initData.
     */
    private String age, sex, weight, height;

    @Override
    public void onClick(View v) {
        // The arrow injects a real back key press instead of finishing, so it gets the same
        // history-first handling as the hardware key in onKeyDown.
        switch (v.getId()) {
            case R.id.iv_back:
                actionKey(KeyEvent.KEYCODE_BACK);
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_web_html;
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
        //设置Web视图
        html.setSaveEnabled(false);
        // Keeps link clicks inside this WebView. initData later replaces this client with another
        // one, since a WebView has only one client at a time.
        html.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Any extra may be absent and then reads as null. str_url is dereferenced further down, so
        // the url extra must be present.
        Intent intent = getIntent();
        str_title = intent.getStringExtra("title");
        str_url = intent.getStringExtra("url");
        str_ptype = intent.getStringExtra("ptype");
        request_type = intent.getStringExtra("send_type");
        other_user_id = intent.getStringExtra("userId");
        params = intent.getStringExtra("params");
        tv_title.setText(str_title);


        // shouldInterceptRequest runs on a WebView background thread, so the blocking connection
        // calls below do not stall the UI.
        html.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Returning null lets the WebView fetch the request itself. This covers every host
                // other than the start page's, so the token is only ever added for that host.
                if (request == null || !isPageHost(request.getUrl())) {
                    return null;
                }
                // Requests with any method other than POST (pages, images, scripts) are fetched
                // again here. The page's own POSTs fall through to the scheme check below.
                if (request.getUrl() == null || !request.getMethod().equalsIgnoreCase("post")) {
                    try {
                        StringBuilder urlParameter = new StringBuilder();
                        URL url = new URL(request.getUrl().toString());
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        // The session's send_type picks the verb, not the request's method. For
                        // "post", token and userId are written as a form body and also sent as fid
                        // and token headers; for anything else, a GET is made with only those
                        // headers. Example: token abc and id 7 give the body token=abc&userId=7.
                        if(!StringUtils.isTrimEmpty(request_type)&&"post".equals(request_type)){
                            urlParameter.append("token=");
                            urlParameter.append(AppManager.getUserToken());
                            urlParameter.append("&");
                            urlParameter.append("userId=");
                            urlParameter.append(AppManager.getUserId());
                            String postData = urlParameter.toString();
                            connection.setRequestMethod("POST");
                            connection.setRequestProperty("fid", AppManager.getUserId());
                            connection.setRequestProperty("token", AppManager.getUserToken());
                            connection.getOutputStream().write(postData.getBytes());// 输入参数

                        }else{
                            urlParameter.append("token=");
                            urlParameter.append(AppManager.getUserToken());
                            urlParameter.append("&");
                            urlParameter.append("ptype=");
                            urlParameter.append(str_ptype);
                            urlParameter.append("&");
                            urlParameter.append("userId=");
                            urlParameter.append(AppManager.getUserId());
                            urlParameter.append("&");
                            urlParameter.append("faccount=");
                            urlParameter.append(AppManager.getUserId());
                            String postData = urlParameter.toString();
                            connection.setRequestMethod("GET");
                            connection.setRequestProperty("fid", AppManager.getUserId());
                            connection.setRequestProperty("token", AppManager.getUserToken());
                        }
                        // A Content-Type such as text/css; charset=utf-8 is split into text/css
                        // and utf-8, so other resources keep their real type. A missing header
                        // gives text/html with no charset.
                        return new WebResourceResponse(mimeOf(connection.getContentType()), charsetOf(connection.getContentType()),connection.getInputStream());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Reached after an IOException from connecting, writing or reading. Null makes
                    // the WebView load the request itself, without the added headers.
                    return null;
                }
                // Only the page's own POST requests get here. Schemes other than http and https,
                // compared ignoring case and surrounding spaces, are left to the WebView.
                String scheme = request.getUrl().getScheme().trim();
                if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
                    return null;
                }

                try {
                    StringBuilder urlParameter = new StringBuilder();
                    URL url = new URL(request.getUrl().toString());
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Same choice as above, except that the id is sent in a userId header instead
                    // of fid.
                    if(!StringUtils.isTrimEmpty(request_type)&&"post".equals(request_type)){
                        urlParameter.append("token=");
                        urlParameter.append(AppManager.getUserToken());
                        urlParameter.append("&");
                        urlParameter.append("userId=");
                        urlParameter.append(AppManager.getUserId());
                        String postData = urlParameter.toString();
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("userId", AppManager.getUserId());
                        connection.setRequestProperty("token", AppManager.getUserToken());
                        connection.getOutputStream().write(postData.getBytes());// 输入参数

                    }else{
                        urlParameter.append("token=");
                        urlParameter.append(AppManager.getUserToken());
                        urlParameter.append("&");
                        urlParameter.append("ptype=");
                        urlParameter.append(str_ptype);
                        urlParameter.append("&");
                        urlParameter.append("userId=");
                        urlParameter.append(AppManager.getUserId());
                        urlParameter.append("&");
                        urlParameter.append("faccount=");
                        urlParameter.append(AppManager.getUserId());
                        String postData = urlParameter.toString();
                        connection.setRequestMethod("GET");
                        connection.setRequestProperty("userId", AppManager.getUserId());
                        connection.setRequestProperty("token", AppManager.getUserToken());
                    }
                    // Unlike the branch above, the MIME type is always text/html. The charset
                    // comes from an "encoding" response header and is null when the server sends
                    // none.
                    return new WebResourceResponse("text/html", connection.getHeaderField("encoding"),connection.getInputStream());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }



            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });



        // The fixed URL compared here gets age, sex, weight and height from extras of the same
        // names as its query. A missing extra appears as the text null.
        if (str_url.equals("http://www.healthportal.example:8804/myHealth/tobmi")){
            age = intent.getStringExtra("age");
            sex= intent.getStringExtra("sex");
            weight= intent.getStringExtra("weight");
            height= intent.getStringExtra("height");
           html.loadUrl(str_url + "?age=" + age+ "&sex=" + sex+ "&weight=" + weight+ "&height=" + height);
        }else{
            // Without params, "post" posts the URL with no body data. "get" adds userId and token,
            // plus ftype and ptype when ptype is set. A null or other send_type also posts.
            // Example: send_type get, no userId extra and ptype 3 give url?userId=<own
            // id>&ftype=3&ptype=3&token=<token>.
            if (StringUtils.isTrimEmpty(params)) {
                if(!StringUtils.isTrimEmpty(request_type)&&"post".equals(request_type)){
                    html.postUrl(str_url, null);
                }else if(!StringUtils.isTrimEmpty(request_type)&&"get".equals(request_type)){
                if(StringUtils.isTrimEmpty(str_ptype)){
                    html.loadUrl(str_url + "?userId=" + (StringUtils.isTrimEmpty(other_user_id) ? AppManager.getUserId() : other_user_id)  + "&token=" + AppManager.getUserToken());
                }else{
                    html.loadUrl(str_url + "?userId=" + (StringUtils.isTrimEmpty(other_user_id) ? AppManager.getUserId() : other_user_id) + "&ftype=" + str_ptype + "&ptype=" + str_ptype + "&token=" + AppManager.getUserToken());
                }
                }else {
                    html.postUrl(str_url, null);
                }
            } else {
                // With params, only "post" posts. Otherwise params is used verbatim as the query,
                // followed by the token; for example, params a=1 gives url?a=1&token=<token>.
                if(!StringUtils.isTrimEmpty(request_type)&&"post".equals(request_type)){
                    html.postUrl(str_url, null);
                }else {
                    html.loadUrl(str_url + "?" + params + "&token=" + AppManager.getUserToken());
                }
            }
        }

    }

    /**
     * Returns true when the request's host equals the host of str_url, ignoring case and port.
     * Returns false if either is missing, which keeps the token-adding interceptor to the start
     * page's own server.
     */
    private boolean isPageHost(Uri uri) {
        if (uri == null || StringUtils.isTrimEmpty(str_url)) {
            return false;
        }
        String pageHost = Uri.parse(str_url.trim()).getHost();
        return pageHost != null && pageHost.equalsIgnoreCase(uri.getHost());
    }

    /**
     * Strips parameters from a Content-Type value: text/html; charset=utf-8 becomes text/html, and
     * null falls back to text/html.
     */
    private static String mimeOf(String contentType) {
        if (contentType == null) {
            return "text/html";
        }
        int i = contentType.indexOf(';');
        return (i < 0 ? contentType : contentType.substring(0, i)).trim();
    }

    /**
     * Finds charset= regardless of case and returns what follows it up to the next semicolon,
     * unquoted and trimmed, in its original case. Example: text/html; Charset="GBK" gives GBK; a
     * value with no charset gives null.
     */
    private static String charsetOf(String contentType) {
        if (contentType == null) {
            return null;
        }
        int i = contentType.toLowerCase().indexOf("charset=");
        return i < 0 ? null : contentType.substring(i + 8).split(";")[0].replace("\"", "").trim();
    }

    /**
     * Injects a key down and up into the app's focused window. It runs on a new thread because
     * Instrumentation's synchronous send must not be called from the main thread. Failures are
     * only printed.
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
        // Back steps through the WebView's history first. Only when no history is left does the
        // key reach the superclass handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && html.canGoBack()) {
            html.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
