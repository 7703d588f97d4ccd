/*
 * Builds one OkHttp client and one Retrofit-backed RequestService, and shares them with every
 * caller through a lazily created singleton. Every request passes through ServerInterceptor, which
 * can reroute it at send time. Responses are parsed with Gson using the yyyy-MM-dd HH:mm:ss date
 * format. toSubscribe is the common way to run a service Observable: work on the io scheduler,
 * callbacks on the main thread.
 */
package com.android.sqws.http.base;

import com.android.sqws.http.RequestService;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 功能：Retrofit 网络请求管理（单例）
 * RequestService 的接口地址都是完整地址，BASE_URL 只用于补全相对地址。
 * 设置了 Java 系统属性 sqws.server（如 http://127.0.0.1:8804）时，所有请求都改发到该地址，
 * 只替换协议、主机和端口，路径和参数不变。
 */
public class RetrofitServiceManager {

    /**
     * Retrofit requires a base URL that ends in a slash.
     */
    private static final String BASE_URL = "http://www.health.example:8804/";
    private static final String SERVER_PROPERTY = "sqws.server";
    /**
     * Both timeouts are in seconds; the write timeout reuses READ_TIMEOUT.
     */
    private static final int CONNECT_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 30;

    /**
     * volatile so that a thread taking the unlocked path in getInstance sees a fully built
     * manager.
     */
    private static volatile RetrofitServiceManager instance;

    private final RequestService httpService;

    private RetrofitServiceManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new ServerInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        httpService = retrofit.create(RequestService.class);
    }

    public static RetrofitServiceManager getInstance() {
        // The outer check skips the lock once the manager exists; the inner check stops two
        // threads that both saw null from building two managers.
        if (instance == null) {
            synchronized (RetrofitServiceManager.class) {
                if (instance == null) {
                    instance = new RetrofitServiceManager();
                }
            }
        }
        return instance;
    }

    public RequestService getHttpService() {
        return httpService;
    }

    /**
     * 在 io 线程请求，在主线程回调
     */
    public <T> void toSubscribe(Observable<T> observable, Observer<T> observer) {
        // unsubscribeOn moves disposal, and with it cancelling the HTTP call, off the main thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 系统属性 sqws.server 有值时，把请求的协议、主机、端口换成它的（每次请求时读取）
     */
    private static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty(SERVER_PROPERTY);
            // An unset or blank property sends the request unchanged.
            if (server == null || server.trim().isEmpty()) {
                return chain.proceed(request);
            }
            // HttpUrl.get throws IllegalArgumentException if the property is not a valid http or
            // https URL.
            HttpUrl target = HttpUrl.get(server.trim());
            HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme())
                    .host(target.host())
                    .port(target.port())
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }
}
