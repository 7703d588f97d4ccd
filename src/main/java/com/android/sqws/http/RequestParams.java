package com.android.sqws.http;

/**
 * 旧版页面的请求参数：android-async-http 的 RequestParams（以表单方式提交）。
 */
public class RequestParams extends com.loopj.android.http.RequestParams {
}
