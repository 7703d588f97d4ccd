/*
 * Sends blood-pressure readings to the API as a form POST through one shared OkHttp client, reads
 * the JSON answer with Gson into a BaseResponse, and hands every outcome to the caller's
 * HttpResponse on the main thread through deliver. The caller's tag is attached to each request,
 * so cancelTag can drop it, and a cancelled call produces no callback. The static helpers report
 * connectivity from ConnectivityManager, and baseUrl picks the address for each request.
 */
package com.peldadex.btcomlib.models.https;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.models.https.responses.BaseResponse;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络工具: network state and the library's requests to the app's main API. The Java system
 * property "sqws.server" (e.g. http://127.0.0.1:8804), when set, replaces the API's address.
 */
public class NetUtils {

    private static final String TAG = "NetUtils";

    public static final int NETWORK_NONE = -1;// 没有网络
    public static final int NETWORK_MOBILE = 0;// 移动网络
    public static final int NETWORK_WIFI = 1;// 无线网络

    private static final String BASE_URL = "http://www.health.example:8804";
    /** The main API's device-data upload, the one the app's manual entry uses for blood pressure. */
    private static final String UPLOAD_EQU_DATA = "/monitorData/upEquData";
    private static final String DATA_TYPE_BLOOD_PRESSURE = "01";

    private static NetUtils instance;
    /**
     * The single client whose dispatcher cancelTag searches, so only requests made through it can
     * be cancelled.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * OkHttp calls its callbacks on worker threads, so deliver posts through this handler to reach
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Lazily created under a lock, so every caller shares one client and one handler.
     */
    public static synchronized NetUtils getInstance() {
        if (instance == null) {
            instance = new NetUtils();
        }
        return instance;
    }

    /**
     * 网络是否可用
     */
    public static boolean available() {
        // Uses the library's application context; true for a Wi-Fi or a mobile connection.
        return getNetWorkState(CommonLib.APPContext) != NETWORK_NONE;
    }

    /**
     * 获取网络状态: NETWORK_NONE, NETWORK_MOBILE or NETWORK_WIFI
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts the same as having no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than Wi-Fi, ethernet included, reports NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    private static String baseUrl() {
        String server = System.getProperty("sqws.server");
        // An unset or empty property falls back to BASE_URL; trailing slashes are removed so
        // appending a path that starts with "/" cannot give "//".
        return TextUtils.isEmpty(server) ? BASE_URL : server.replaceAll("/+$", "");
    }

    /**
     * 取消该tag的所有请求. Their callbacks are not called.
     */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        // Checks queued and running calls; each request's tag is the caller's object itself, so
        // equals matches the object passed to the upload.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /**
     * 上传血压测量数据 for the user in UserSpUtil "USER_ID". The API answers {"code":1} when it saved
     * the record; that becomes resultCode 0, any other code resultCode 1 with the server's desc.
     */
    public void uploadBloodPressureDate(Object tag, int systolicPressure, int diastolicPressure, int pulse,
                                        String testTime, final HttpResponse<BaseResponse> httpResponse) {
        FormBody body = new FormBody.Builder()
                .add("dataType", DATA_TYPE_BLOOD_PRESSURE)
                .add("fuserid", String.valueOf(UserSpUtil.readLong("USER_ID")))
                .add("fssy", String.valueOf(systolicPressure))
                .add("fszy", String.valueOf(diastolicPressure))
                .add("fxl", String.valueOf(pulse))
                .add("fdate", testTime == null ? "" : testTime)
                .build();
        // The base is read again on every request, so a property changed at runtime applies to the
        // next upload.
        final String url = baseUrl() + UPLOAD_EQU_DATA;
        // The callback gets the tag's class simple name, not the tag itself; for an activity class
        // named MainActivity that is "MainActivity", and a null tag gives "".
        final String requestTag = tag == null ? "" : tag.getClass().getSimpleName();
        Request request = new Request.Builder().url(url).tag(tag).post(body).build();
        LogUtils.i(TAG, "uploadBloodPressureDate---" + url);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancellation also arrives as a failure; returning here is why cancelled requests
                // get no callback.
                if (call.isCanceled()) return;
                LogUtils.i(TAG, "uploadBloodPressureDate---失败 " + e);
                deliver(httpResponse, false, String.valueOf(e.getMessage()), null, requestTag);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (call.isCanceled()) return;
                try {
                    // An empty body parses to JSON null, so getAsJsonObject below throws and the
                    // catch reports a parse failure.
                    String text = response.body() == null ? "" : response.body().string();
                    LogUtils.i(TAG, "uploadBloodPressureDate---" + response.code() + " " + text);
                    // A non-2xx status such as 500 is reported as a failure with the text "HTTP
                    // 500".
                    if (!response.isSuccessful()) {
                        deliver(httpResponse, false, "HTTP " + response.code(), null, requestTag);
                        return;
                    }
                    JsonObject json = new JsonParser().parse(text).getAsJsonObject();
                    JsonElement code = json.get("code");
                    JsonElement desc = json.get("desc");
                    BaseResponse baseResponse = new BaseResponse();
                    // The code is compared as a string, so {"code":1} and {"code":"1"} both give
                    // 0, while {"code":0} or a missing code gives 1.
                    baseResponse.resultCode = code != null && !code.isJsonNull() && "1".equals(code.getAsString()) ? 0 : 1;
                    baseResponse.resultDes = desc == null || desc.isJsonNull() ? "" : desc.getAsString();
                    // requestSuccess is true whenever the server answered readable JSON, even when
                    // it refused the record, so callers must check resultCode.
                    deliver(httpResponse, true, baseResponse.resultDes, baseResponse, requestTag);
                } catch (Exception e) {
                    // Catches errors from reading the body and from JSON that is not an object or
                    // has an unreadable code.
                    deliver(httpResponse, false, "返回数据解析失败 " + e.getMessage(), null, requestTag);
                } finally {
                    // Closes the response on every path, including the early return for a non-2xx
                    // status.
                    response.close();
                }
            }
        });
    }

    private void deliver(final HttpResponse<BaseResponse> httpResponse, final boolean requestSuccess, final String requestDes,
                         final BaseResponse baseResponse, final String tag) {
        // With no callback the request is still sent, but nothing is posted.
        if (httpResponse == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                httpResponse.result(requestSuccess, requestDes, baseResponse, tag);
            }
        });
    }
}
