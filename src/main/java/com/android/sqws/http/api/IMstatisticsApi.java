/*
 * Static wrappers that send chat and video call statistics. Each one gets an Observable from the
 * Retrofit service and passes it with the caller's observer to toSubscribe.
 */
package com.android.sqws.http.api;

import com.android.sqws.http.base.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.ResponseBody;

public class IMstatisticsApi {

    /**
     * 提交会话统计
     */
    public static void doSendCallWordRecord(DisposableObserver<ResponseBody> subscriber, String fsendUserid, String freceiverUserid, String fcontent, String fisDuty) {
        // Four Strings, in the order sender, receiver, content, fisDuty, passed on unchanged;
        // swapping the two user ids would still compile.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doSendCallWordRecord(fsendUserid, freceiverUserid, fcontent, fisDuty);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 提交视频统计
     */
    public static void doSendCallVideoRecord(DisposableObserver<ResponseBody> subscriber, String fsendUserid, String freceiverUserid, String ftype, String fworkTime, String fisDuty) {
        // fworkTime is passed as a String, so the caller chooses its format; ftype is passed on
        // unchecked.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doSendCallVideoRecord(fsendUserid, freceiverUserid, ftype, fworkTime, fisDuty);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

}
