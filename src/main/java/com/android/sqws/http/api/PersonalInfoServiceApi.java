/*
 * Each method fetches the matching RequestService Observable from the shared
 * RetrofitServiceManager and subscribes the caller's observer with toSubscribe. That runs the call
 * on the io scheduler and delivers results on the main thread.
 */
package com.android.sqws.http.api;

import com.android.sqws.http.base.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 个人信息相关接口：头像上传、支付订单和消费记录。参数原样交给同名的服务方法。
 */
public class PersonalInfoServiceApi {

    /**
     * userId 放在 query 里，头像文件作为 photo 部分上传
     */
    public static void doUploadPhoto(DisposableObserver<ResponseBody> subscriber, Map<String, String> userId, RequestBody file) {
        // userId is a map, so more than one query entry can ride along with the upload.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doUploadPhoto(userId, file);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * start 是数据的起始位置（不是页码），limit 是分页大小
     */
    public static void doGetPaymentOrderRecords(DisposableObserver<ResponseBody> subscriber, String fpatientID, int start, int limit) {
        // Because start is an offset, pages follow limit: with limit 10, the second page is start
        // 10 and the third start 20.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetPaymentOrderRecords(fpatientID, start, limit);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    public static void doGetPaymentHistoryByUserId(DisposableObserver<ResponseBody> subscriber, String userId, int start, int limit) {
        // Takes start and limit in the same order as the order-records call, keyed by userId
        // instead of a patient ID.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetPaymentHistoryByUserId(userId, start, limit);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

}
