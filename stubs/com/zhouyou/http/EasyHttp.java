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
    private OkHttpClient client = new OkHttpClient();

    public static void init(Application app) {
        getInstance();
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
        String base = getInstance().baseUrl;
        if (full == null && base != null && HttpUrl.parse(base) != null) full = HttpUrl.parse(base).resolve(url);
        if (full == null) throw new IllegalArgumentException("bad url: " + url);
        return full;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }
}
