package com.cysabex.xyztb.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 带token请求头的接口
 */
public class TokenApi_2 {

    private static volatile TokenApi_2 instance;
    private IApiService service;

    private TokenApi_2() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.tender-platform.example/appsrv/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(RetrofitUtils.getInstance().addToken("").addTimeOut(20).addHttpLog().build())
                .build();
        service = retrofit.create(IApiService.class);
    }

    public static TokenApi_2 getInstance() {
        if (instance == null) {
            synchronized (TokenApi_2.class) {
                if (instance == null) {
                    instance = new TokenApi_2();
                }
            }
        }
        return instance;
    }

    public static IApiService apiService() {
        return getInstance().service;
    }
}
