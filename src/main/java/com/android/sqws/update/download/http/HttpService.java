/*
 * Retrofit interface for resumable file downloads: the RANGE header carries the length already
 * downloaded, @Url supplies the full address, and @Streaming hands back the body without buffering
 * it all in memory.
 */
package com.android.sqws.update.download.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpService {
    /**
     * 下载大文件
     * @param range 已下载长度
     * @param url 下载地址
     */
    @Streaming
    @GET
    @Headers("Content-type:application/octet-stream")
    Observable<ResponseBody> download(
            @Header("RANGE") String range, @Url String url);
}
