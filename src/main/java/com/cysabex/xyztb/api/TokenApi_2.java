/*
 * Lazily builds a single Retrofit service for the whole app, using a client with the token
 * interceptor, 20-second timeouts and URL logging. Retrofit asks converter factories in the order
 * they were added, so the custom factory gets the first chance. It handles only Object response
 * types: it parses the body into a Gson JSON tree and closes the body. For every other type it
 * returns null, so GsonConverterFactory binds those to model classes.
 */
package com.cysabex.xyztb.api;

import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 带token请求头的接口
 */
public class TokenApi_2 {

    /**
     * volatile, so the double-checked locking in getInstance() never hands another thread a partly
     * built instance.
     */
    private static volatile TokenApi_2 instance;
    private IApiService service;

    private TokenApi_2() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.tender-platform.example/appsrv/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(new Converter.Factory() {
                    // Object results are read back from toString(): give them the JSON tree, whose toString() is JSON.
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        return type != Object.class ? null : (Converter<ResponseBody, Object>) body -> {
                            try {
                                return new JsonParser().parse(body.charStream());
                            } finally {
                                body.close();
                            }
                        };
                    }
                })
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
