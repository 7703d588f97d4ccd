/*
 * Static wrappers for device and weather calls. Each one asks the shared RetrofitServiceManager
 * for the RequestService Observable and subscribes the caller's observer through toSubscribe. The
 * request therefore runs on the io scheduler, and the observer hears back on the main thread.
 */
package com.android.sqws.http.api;

import com.android.sqws.http.base.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 设备绑定、设备数据上报和天气的接口。每个方法把参数原样交给同名的服务方法并订阅调用方的观察者。
 */
public class MonitorServiceApi {

    /**
     * 经度在前，纬度在后
     */
    public static void doGetWeatherHex(DisposableObserver<ResponseBody> subscriber, String longitude, String latitude) {
        // Retrofit Observables are cold, so nothing is sent until toSubscribe subscribes on the
        // next line.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetWeatherHex(longitude, latitude);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * The map goes to the service method as given; any changes the caller makes before
     * subscription are included.
     */
    public static void doUpLoadEquData(DisposableObserver<ResponseBody> subscriber, Map<String, Object> map) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doUpLoadEquData(map);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 调用方给的是 String 值的 Map，复制成服务方法要的 Map&lt;String, Object&gt;
     */
    public static void bindEquipment(DisposableObserver<ResponseBody> subscriber, Map<String, String> params) {
        // Copying into a new HashMap gives the service its Map<String, Object> type and detaches
        // the request from later changes to params; a null params throws NullPointerException
        // here.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().bindEquipment(new HashMap<String, Object>(params));
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * fid is passed without any check.
     */
    public static void unbindEquipment(DisposableObserver<ResponseBody> subscriber, String fid) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().unbindEquipment(fid);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * The parameter map is passed straight through, unlike bindEquipment, which copies it.
     */
    public static void getEquipmentList(DisposableObserver<ResponseBody> subscriber, Map<String, Object> params) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().getEquipmentList(params);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

}
