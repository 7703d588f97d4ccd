package com.peldadex.btcomlib.models.https.interfaces;

/**
 * 网络请求结果回调，在主线程回调
 *
 * @param <T> the parsed answer
 */
public interface HttpResponse<T> {

    /**
     * @param requestSuccess false when the request did not get an answer it could read
     * @param requestDes     描述: the server's text, or why the request failed
     * @param httpResponse   the answer, null when requestSuccess is false
     * @param Tag            the request's tag
     */
    void result(boolean requestSuccess, String requestDes, T httpResponse, String Tag);
}
