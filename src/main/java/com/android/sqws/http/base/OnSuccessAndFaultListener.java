package com.android.sqws.http.base;

import android.util.Log;

/**
 * 功能：网络请求结果回调
 *
 * @param <T> RequestService 接口声明的返回类型（一般是 BaseResultBean）
 */
public interface OnSuccessAndFaultListener<T> {

    void onSuccess(T result);

    /**
     * 请求失败，errorMsg 为可读的错误说明
     */
    default void onFault(String errorMsg) {
        Log.e("OnSuccessAndFault", "onFault: " + errorMsg);
    }
}
