/*
 * Overrides the library's send hook so every request made through this client can be redirected to
 * a server named at runtime in the sqws.server system property. The property is read on each
 * request, so setting or clearing it takes effect without building a new client.
 */
package com.android.sqws.http;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

import java.net.URI;

/**
 * 旧版页面的异步网络请求客户端（android-async-http）。
 * 与 RetrofitServiceManager 相同：设置了 Java 系统属性 sqws.server（如 http://127.0.0.1:8804）时，
 * 请求改发到该地址，只替换协议、主机和端口，路径和参数不变。
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

    private static final String SERVER_PROPERTY = "sqws.server";

    @Override
    protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                        String contentType, ResponseHandlerInterface responseHandler, Context context) {
        // A null or blank value leaves the request untouched.
        String server = System.getProperty(SERVER_PROPERTY);
        // Only an HttpRequestBase exposes setURI, so other request types are always sent
        // unchanged.
        if (server != null && !server.trim().isEmpty() && uriRequest instanceof HttpRequestBase) {
            URI uri = uriRequest.getURI();
            URI target = URI.create(server.trim());
            String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
            ((HttpRequestBase) uriRequest).setURI(URI.create(target.getScheme() + "://" + target.getRawAuthority()
                    + uri.getRawPath() + query));
        }
        return super.sendRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
    }
}
