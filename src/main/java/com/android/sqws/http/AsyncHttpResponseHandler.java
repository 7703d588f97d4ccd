package com.android.sqws.http;

/**
 * 旧版页面的请求回调：android-async-http 的 AsyncHttpResponseHandler，
 * 在创建它的线程（主线程）上回调 onStart/onSuccess/onFailure/onFinish。
 */
public abstract class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
}
