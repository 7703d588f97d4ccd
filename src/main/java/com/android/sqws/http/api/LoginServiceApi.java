/*
 * Static entry points for login, verification, password, profile, version and cid requests, each
 * following the same two steps: get the request Observable from the singleton
 * RetrofitServiceManager's HTTP service, then pass it with the caller's DisposableObserver to
 * toSubscribe. The class keeps no state between calls, so any required order, such as sending a
 * code before changing a password, is up to the caller. Each result reaches the observer as a raw
 * ResponseBody, and the observer does the parsing.
 */
package com.android.sqws.http.api;

import com.android.sqws.http.base.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Holds only static methods and no fields, so no instance is ever needed.
 */
public class LoginServiceApi {

    /**
     * 登录
     * @param subscriber Dsiposable观察者
     */
    public static void doLogin(DisposableObserver<ResponseBody> subscriber,String faccount,String fpass,String ftype) {
        // The Observable is a raw type, so the compiler does not check it against the observer's
        // ResponseBody type here.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doLogin(faccount, fpass, ftype);
        // The request is subscribed through toSubscribe, not inline, so this method returns no
        // result; the response or error arrives only through the subscriber's callbacks.
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }
    public static void doSendVerifyCode(DisposableObserver<ResponseBody> subscriber,String fphone,String imageVerify) {
        // This method always passes null as the second argument of the service call, so only the
        // phone number and image verification value come from the caller.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doSendVerifyCode(fphone, null, imageVerify);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }
    public static void imgVerify(DisposableObserver<ResponseBody> subscriber,String fphone) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().imgVerify();
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }


    public static void dragImgVerify(DisposableObserver<ResponseBody> subscriber,String account) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().dragImgVerify(account);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }
    public static void checkDragImage(DisposableObserver<ResponseBody> subscriber,String account,String x,String y,String userType,String orgCode,String impFlag) {
        // All six values, including the x and y coordinates, are forwarded as strings in the
        // caller's order, with no parsing or range check here.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().checkDragImage(account,x,y,userType,orgCode,impFlag);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }    public static void doPreModifyPassword(DisposableObserver<ResponseBody> subscriber,String fphone,String code) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doPreModifyPassword(fphone,code);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }
    public static void doModifyPassword(DisposableObserver<ResponseBody> subscriber,String fphone,String fpass) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doModifyPassword(fphone,fpass);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }
    public static void doHasPassAndPersonInfo(DisposableObserver<ResponseBody> subscriber,String fid) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doHasPassAndPersonInfo(fid);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    public static void doGetDiseasestate(DisposableObserver<ResponseBody> subscriber,String userId) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetDiseasestate(userId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * The map goes to doSavePersonalInfo as is, so its keys and values are whatever the caller put
     * in it.
     */
    public static void doSavePersonalInfo(DisposableObserver<ResponseBody> subscriber,Map<String,Object> map) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doSavePersonalInfo(map);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }
    public static void doGetLastAppVersion(DisposableObserver<ResponseBody> subscriber,String fapp) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetLastAppVersion(fapp);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }
    public static void updateGetuiCid(DisposableObserver<ResponseBody> subscriber,String userid,String cid) {
        // The user id and cid are sent together in one call, in that order.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().updateGetuiCid(userid,cid);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

}
