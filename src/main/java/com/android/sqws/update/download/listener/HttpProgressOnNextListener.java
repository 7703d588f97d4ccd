/*
 * Base callback for downloads: subclasses must handle the result and the progress, while the error
 * and completion hooks do nothing by default.
 */
package com.android.sqws.update.download.listener;

/**
 * 数据返回接口
 */

public abstract class HttpProgressOnNextListener<T> {

    //成功后的回调方法
    public abstract void onNext(T t);

    public void onError(Throwable e) {

    }

    public void onComplete(){

    }

    public abstract void updateProgress(long countLength, long readLength);
}
