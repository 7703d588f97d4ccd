/*
 * Two pass-through calls. Each builds the RequestService Observable and subscribes the caller's
 * observer through the shared manager's toSubscribe.
 */
package com.android.sqws.http.api;

import com.android.sqws.http.base.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.ResponseBody;

/**
 * 首页资讯和轮播图接口。参数原样交给同名的服务方法。
 */
public class SystemNoticeServiceApi {

    /**
     * 按类别获取资讯，参数顺序为 ftypeName, start, limit
     */
    public static void doGetArticleByType(DisposableObserver<ResponseBody> subscriber, String ftypeName, int start, int limit) {
        // Argument order must match the service method, which takes the type before start and
        // limit.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetArticleByType(ftypeName, start, limit);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * @param type 01 首页轮播，02 App 闪屏页轮播
     */
    public static void doGetPictureSliderByType(DisposableObserver<ResponseBody> subscriber, String type) {
        // type is not checked here; any other value goes to the server as it is.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetPictureSliderByType(type);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

}
