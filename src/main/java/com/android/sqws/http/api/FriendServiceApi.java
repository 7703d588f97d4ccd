/*
 * Static wrappers for friend and family calls. Each one gets an Observable from the Retrofit
 * service and passes it with the caller's DisposableObserver to toSubscribe, so the observer
 * receives the raw ResponseBody. Arguments are passed on unchanged and in the order received, so
 * callers must match the service method's parameter order.
 */
package com.android.sqws.http.api;

import com.android.sqws.http.base.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class FriendServiceApi {

    /**
     * senderId comes first and receiverId second; both are Strings, so reversing them still
     * compiles.
     */
    public static void doRequestFriend(DisposableObserver<ResponseBody> subscriber, String senderId, String receiverId, String state) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doRequestFriend(senderId, receiverId, state);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * agree is a String and is passed on as given, along with appid and mchid.
     */
    public static void doReplyFriendRequest(DisposableObserver<ResponseBody> subscriber, String senderId, String receiverId, String agree, String appid, String mchid) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doReplyFriendRequest(senderId, receiverId, agree, appid, mchid);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Same arguments as doRequestFriend, sent to the service's doRequestFamily method.
     */
    public static void doRequestFamily(DisposableObserver<ResponseBody> subscriber, String senderId, String receiverId, String state) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doRequestFamily(senderId, receiverId, state);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Same arguments as doReplyFriendRequest, sent to the family reply method.
     */
    public static void doReplyFamilyRequest(DisposableObserver<ResponseBody> subscriber, String senderId, String receiverId, String agree, String appid, String mchid) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doReplyFamilyRequest(senderId, receiverId, agree, appid, mchid);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Takes a single id and passes it on as is.
     */
    public static void doGetMyFriends(DisposableObserver<ResponseBody> subscriber, String fid) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetMyFriends(fid);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    public static void doGetMyFamilys(DisposableObserver<ResponseBody> subscriber, String fid) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetMyFamilys(fid);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Looks up by account string rather than by id.
     */
    public static void doGetUserModelByFaccount(DisposableObserver<ResponseBody> subscriber, String faccount) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetUserModelByFaccount(faccount);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * userId, fapplyType and the paging values are passed on unchanged; no range check is done
     * here.
     */
    public static void doGetApplyRecordByReceiverId(DisposableObserver<ResponseBody> subscriber, String userId,String fapplyType ,int startPage, int pageSize) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetApplyRecordByReceiverId(userId, fapplyType,startPage, pageSize);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * The model map is passed on unchanged; no key is added or checked here.
     */
    public static void doSaveFamilyPatient(DisposableObserver<ResponseBody> subscriber, Map<String, Object> familyPatientModel) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doSaveFamilyPatient(familyPatientModel);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

}
