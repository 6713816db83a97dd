/*
 * Builds OkHttp clients through a fluent wrapper whose constructor registers a URL-rewriting
 * interceptor first. addToken, addTimeOut and addHttpLog each extend the same builder and return
 * it for chaining before build(). Interceptors run in the order they were added, so the token and
 * log interceptors see the already redirected request.
 */
package com.cysabex.xyztb.api;

import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.data.SPUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * OkHttpClient 构建工具，每次 getInstance() 都是新的构建器。
 */
public class RetrofitUtils {

    /**
     * 服务器设置：系统属性 xyztb.server（如 http://127.0.0.1:8585）有值时，所有请求改发到该地址，路径和参数不变。
     */
    private static final String SERVER_PROPERTY = "xyztb.server";

    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    public static RetrofitUtils getInstance() {
        return new RetrofitUtils();
    }

    private RetrofitUtils() {
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            String url = redirect(request.url().toString());
            return chain.proceed(request.newBuilder().url(url).build());
        });
    }

    /**
     * Keeps the path and query and replaces only the scheme, host and port. When the property
     * names no port, the port is its scheme's default.
     */
    public static String redirect(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl origin = HttpUrl.parse(server);
        return HttpUrl.parse(url).newBuilder().scheme(origin.scheme()).host(origin.host()).port(origin.port()).build().toString();
    }

    public RetrofitUtils addToken(String token) {
        builder.addInterceptor(chain -> {
            // The token is read on each request rather than once, so a token stored after the
            // client was built is still sent. The argument is only passed to SPUtils.get as its
            // default, and the stored value must be a String or the cast fails.
            String saved = (String) SPUtils.get(MainApplication.getInstance(), "token", token);
            // header() replaces any token header already on the request.
            return chain.proceed(chain.request().newBuilder().header("token", saved).build());
        });
        return this;
    }

    public RetrofitUtils addTimeOut(int seconds) {
        builder.connectTimeout(seconds, TimeUnit.SECONDS)
                .readTimeout(seconds, TimeUnit.SECONDS)
                .writeTimeout(seconds, TimeUnit.SECONDS);
        return this;
    }

    public RetrofitUtils addHttpLog() {
        builder.addInterceptor(chain -> {
            LogUtils.i("请求url: " + chain.request().url());
            return chain.proceed(chain.request());
        });
        return this;
    }

    public OkHttpClient build() {
        return builder.build();
    }
}
