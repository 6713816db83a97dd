/*
 * Single shared entry point to the remote service: getInstance lazily builds one Api, whose
 * constructor sets up Retrofit with an RxJava call adapter, a Gson converter and a client from
 * RetrofitUtils, then creates the IApiService proxy that apiService hands out. Callers get the
 * instance first and then the service, and pass any Throwable from a call to showErrorMsg for a
 * readable message. okHttpClient builds a separate, lazily cached OkHttp client that logs each
 * request URL.
 */
package com.cysabex.xyztb.api;

import android.accounts.NetworkErrorException;

import com.google.gson.JsonSyntaxException;
import com.cysabex.xyztb.util.LogUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {
    /**
     * Retrofit resolves each endpoint path against this base, and baseUrl throws
     * IllegalArgumentException if it does not end in a slash.
     */
    public final static String API_BASE_URL = "https://www.tender-service.example/appsrv/";
    public final static String API_BASE_WEBURL = "https://www.tender-service.example/";
    public final static String APP_VERSION = "2.4";
    public final static Integer RESPONSE_RESULT_OK = 1;

    private volatile static Api instance = null;
    private IApiService service;
    private volatile OkHttpClient httpClient;
    public static Api getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check inside the lock stops a thread that waited on the lock
        // from building another Api.
        if (instance == null) {
            synchronized (Api.class) {
                if (instance == null) {
                    instance = new Api();
                }
            }
        }
        return instance;
    }
    private Api() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(RetrofitUtils.getInstance()
                        .addTimeOut(10)
                        .addHttpLog()
                        .build())
                .build();
        // The proxy is created once per Api, so every apiService call returns this same object.
        service = retrofit.create(IApiService.class);
    }
    private OkHttpClient okHttpClient() {
        if (httpClient == null) {
            synchronized (Api.class) {
                // Locks on Api.class like getInstance and checks again inside, so threads that
                // arrive together build only one client.
                if (httpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Logs the URL, then passes the original request on unchanged.
                            Request originalRequest = chain.request();
                            LogUtils.i("请求url: " + originalRequest.url().toString());
                            originalRequest.newBuilder();
                            return chain.proceed(originalRequest);
                        }
                    });

                    // A connection may take up to 60 seconds to open, while each read or write
                    // waits at most 15 seconds.
                    httpClient = builder
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .build();

                }
            }
        }
        return httpClient;
    }
    public String showErrorMsg(Throwable e ) {
        String msg;
        // Order matters: ConnectException is also a SocketException, so it matches here and gets
        // the timeout message, not the server-failure one; SocketTimeoutException is an
        // InterruptedIOException.
        if (e instanceof SocketTimeoutException || e instanceof InterruptedIOException || e instanceof TimeoutException || e instanceof ConnectException) {
            msg = "连接超时，请重新访问";

        } else if (e instanceof NetworkErrorException || e instanceof UnknownHostException) {
            msg = "网络中断，请检查您的网络状态";
        } else if (e instanceof JsonSyntaxException) {
            msg = "请求不合法";
        } else if (e instanceof HttpException || e instanceof SocketException) {
            msg = "连接服务器失败";
        } else {
            // Any type not matched above gets the network message, and only this branch logs the
            // exception message.
            msg = "网络中断，请检查您的网络状态";
            LogUtils.e(e.getMessage());
        }
        return msg;
    }
    public IApiService apiService() {

        return service;
    }
}
