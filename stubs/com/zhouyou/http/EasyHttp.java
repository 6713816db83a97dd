// Stand-in for the RxEasyHttp library: JSON posts and file downloads handed on to OkHttp.
package com.zhouyou.http;

import android.app.Application;

import com.zhouyou.http.request.DownloadRequest;
import com.zhouyou.http.request.PostRequest;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class EasyHttp {
    private static EasyHttp instance;
    private String baseUrl;
    private OkHttpClient client;

    public static void init(Application app) {
    }

    public static synchronized EasyHttp getInstance() {
        if (instance == null) instance = new EasyHttp();
        return instance;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public EasyHttp setOkclient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public static OkHttpClient getOkHttpClient() {
        return getInstance().client;
    }

    /** An absolute url as is, a relative one against the base URL. */
    public static HttpUrl resolve(String url) {
        HttpUrl full = HttpUrl.parse(url);
        return full != null ? full : HttpUrl.parse(getInstance().baseUrl).resolve(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }
}
