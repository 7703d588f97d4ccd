/*
 * Static wrappers for activation-code, card and member calls. Each one gets an Observable from the
 * Retrofit service and passes it with the caller's observer to toSubscribe, so the observer
 * receives the unparsed ResponseBody.
 */
package com.android.sqws.http.api;

import com.android.sqws.http.base.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.ResponseBody;

public class CooperatingAgencyApi {

    /**
     * Sends one user id and no other argument.
     */
    public static void countAnswersByUserid(DisposableObserver<ResponseBody> subscriber, String userId) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().countAnswersByUserid(userId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * The phone string is passed on with no format check.
     */
    public static void doSearchMember(DisposableObserver<ResponseBody> subscriber, String phone) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doSearchMember(phone);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Uses the same single user id argument as countAnswersByUserid.
     */
    public static void doGetCardInfo(DisposableObserver<ResponseBody> subscriber, String userId) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetCardInfo(userId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Only the user id is sent; the code itself is not passed.
     */
    public static void searchActivationCode(DisposableObserver<ResponseBody> subscriber, String userId) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().searchActivationCode(userId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Arguments keep the order userId, code, org; all three are Strings, so a swap would still
     * compile.
     */
    public static void registerVerifyActivationCode(DisposableObserver<ResponseBody> subscriber, String userId, String code, String org) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().registerVerifyActivationCode(userId, code, org);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

}
