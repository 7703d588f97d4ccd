/*
 * Shows a remote BMI web page in a fragment and fetches the page's own requests to that service
 * through HttpURLConnection, so they carry the user's id and token as request headers. initWidget
 * hides the title bar and enables JavaScript on the WebView. initData installs a client whose
 * shouldInterceptRequest handles requests on the same protocol and host as str_url, then loads
 * str_url with userId and token in the query string. Requests to any other host, or with an
 * unparseable URL, return null, so the WebView fetches them itself.
 */
package com.android.sqws.mvp.view.monitor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseFragment;
import com.android.sqws.utils.MyRxFragment;
import com.blankj.utilcode.util.StringUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HealthMonitorBMIFragment extends BaseFragment implements View.OnClickListener {
    //UI Widget
    @BindView(R.id.r_layout_title)
    RelativeLayout r_layout_title;
    @BindView(R.id.web_html)
    WebView html;
    /**
     * Base address of the service; isServiceUrl compares each intercepted URL's protocol and host
     * with it, and initData appends the query string to it.
     */
    private String str_url = "https://www.health-monitor.example/myHealth/tobmi";
    /**
     * Picks the branch in shouldInterceptRequest: only the exact lowercase "post" selects the POST
     * branch, so "get" as set here, or any other value, takes the GET branch.
     */
    private String request_type = "get";
    /**
     * Built once when the fragment object is constructed, so it holds the user id current at that
     * moment, while the token in initData is read when the page is loaded.
     */
    private String params = "userId=" + AppManager.getUserId();

    public static MyRxFragment getInstance(Bundle bundle) {
        HealthMonitorBMIFragment mFragment = new HealthMonitorBMIFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_html;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The shared web layout has its own title bar, which this fragment hides.
        this.r_layout_title.setVisibility(View.GONE);
        this.html.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSetting = this.html.getSettings();
        webSetting.setJavaScriptEnabled(true);
        this.html.setSaveEnabled(false);
        // Keeps link navigation inside this WebView by loading the URL here and returning true. A
        // WebView holds one WebViewClient, so the client set in initData replaces this one if
        // initData runs after initWidget.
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
        this.html.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, WebResourceRequest webResourceRequest) {
                if (webResourceRequest != null && webResourceRequest.getUrl() != null && !isServiceUrl(webResourceRequest.getUrl().toString())) {
                    return null;
                }
                // Non-POST requests to the service, such as the page's GET loads, are re-issued
                // here; POST requests go on to the scheme check further down.
                if (webResourceRequest == null || webResourceRequest.getUrl() == null || !webResourceRequest.getMethod().equalsIgnoreCase("post")) {
                    try {
                        StringBuilder postData = new StringBuilder();
                        URL url = new URL(webResourceRequest.getUrl().toString());
                        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                        // request_type is not reassigned anywhere in this class, so with its value
                        // "get" this test is false and the else branch runs.
                        if (!StringUtils.isTrimEmpty(request_type) && "post".equals(request_type)) {
                            postData.append("token=");
                            postData.append(AppManager.getUserToken());
                            postData.append("&");
                            postData.append("userId=");
                            postData.append(AppManager.getUserId());
                            String postDataString = postData.toString();
                            urlConnection.setRequestMethod("POST");
                            urlConnection.setRequestProperty("fid", AppManager.getUserId());
                            urlConnection.setRequestProperty("token", AppManager.getUserToken());
                            urlConnection.getOutputStream().write(postDataString.getBytes());
                        } else {
                            postData.append("token=");
                            postData.append(AppManager.getUserToken());
                            postData.append("&");
                            postData.append("userId=");
                            postData.append(AppManager.getUserId());
                            postData.append("&");
                            postData.append("faccount=");
                            postData.append(AppManager.getUserId());
                            String postDataString2 = postData.toString();
                            // Sent as a GET with the user id in an "fid" header and the token in a
                            // "token" header; nothing is written to the request body on this path.
                            urlConnection.setRequestMethod("GET");
                            urlConnection.setRequestProperty("fid", AppManager.getUserId());
                            urlConnection.setRequestProperty("token", AppManager.getUserToken());
                        }
                        // Reported with the MIME type the server sent, text/html when none. The
                        // charset is read from a response header named "encoding".
                        return new WebResourceResponse(mimeTypeOf(urlConnection.getContentType()), urlConnection.getHeaderField("encoding"), urlConnection.getInputStream());
                    } catch (MalformedURLException e) {
                        // On a failed request null is returned, and the WebView then loads the
                        // resource on its own, without the extra headers.
                        e.printStackTrace();
                        return null;
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        return null;
                    }
                }
                // isServiceUrl already required the same protocol as str_url, so for a request
                // reaching this line the scheme is https and the test passes.
                String scheme = webResourceRequest.getUrl().getScheme().trim();
                if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                    try {
                        StringBuilder postData = new StringBuilder();
                        HttpURLConnection urlConnection = (HttpURLConnection) new URL(webResourceRequest.getUrl().toString()).openConnection();
                        if (!StringUtils.isTrimEmpty(request_type) && "post".equals(request_type)) {
                            postData.append("token=");
                            postData.append(AppManager.getUserToken());
                            postData.append("&");
                            postData.append("userId=");
                            postData.append(AppManager.getUserId());
                            String postDataString = postData.toString();
                            urlConnection.setRequestMethod("POST");
                            // Unlike the non-POST path, the user id goes in a header named
                            // "userId" rather than "fid".
                            urlConnection.setRequestProperty("userId", AppManager.getUserId());
                            urlConnection.setRequestProperty("token", AppManager.getUserToken());
                            urlConnection.getOutputStream().write(postDataString.getBytes());
                        } else {
                            postData.append("token=");
                            postData.append(AppManager.getUserToken());
                            postData.append("&");
                            postData.append("userId=");
                            postData.append(AppManager.getUserId());
                            postData.append("faccount=");
                            postData.append(AppManager.getUserId());
                            String postDataString2 = postData.toString();
                            urlConnection.setRequestMethod("GET");
                            urlConnection.setRequestProperty("userId", AppManager.getUserId());
                            urlConnection.setRequestProperty("token", AppManager.getUserToken());
                            urlConnection.getOutputStream().write(postDataString2.getBytes());
                        }
                        // On this path the MIME type is fixed to text/html, whatever the server
                        // reports.
                        return new WebResourceResponse("text/html", urlConnection.getHeaderField("encoding"), urlConnection.getInputStream());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        return null;
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        return null;
                    }
                }
                return null;
            }

            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
            }
        });
        html.loadUrl(str_url + "?" + params + "&token=" + AppManager.getUserToken());
    }

    /**
     * Compares only protocol and host, case-insensitively; port, path and query are ignored. A URL
     * that java.net.URL cannot parse, such as one with an unknown scheme, counts as not belonging
     * to the service.
     */
    private boolean isServiceUrl(String url) {
        try {
            URL target = new URL(url);
            URL base = new URL(str_url);
            return base.getProtocol().equalsIgnoreCase(target.getProtocol())
                    && base.getHost().equalsIgnoreCase(target.getHost());
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Returns the part before the first ';', trimmed, e.g. "application/json ;charset=UTF-8" gives
     * "application/json", and "text/html" when the header is absent.
     */
    private static String mimeTypeOf(String contentType) {
        if (contentType == null) {
            return "text/html";
        }
        int end = contentType.indexOf(';');
        return (end >= 0 ? contentType.substring(0, end) : contentType).trim();
    }

    @Override
    public void onClick(View v) {

    }
}
