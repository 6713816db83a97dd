// Stand-in for RxEasyHttp's PostRequest: posts an object as JSON through OkHttp and hands back the response body text.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Converter;

public class PostRequest {
    private final String url;
    private Object object;

    public PostRequest(String url) {
        this.url = url;
    }

    /** The body is handed back as text, so no converter is applied. */
    public PostRequest addConverterFactory(Converter.Factory factory) {
        return this;
    }

    public PostRequest upObject(Object object) {
        this.object = object;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(final SimpleCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(EasyHttp.resolve(url))
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(object)))
                .build();
        EasyHttp.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callBack.onError(new ApiException("网络连接失败", -1)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String body = response.body().string();
                response.close();
                if (response.isSuccessful()) {
                    // The body text is handed to onSuccess unparsed, cast to T; RxEasyHttp itself
                    // converts the response into T first, so here only a String callback gets a
                    // usable value.
                    main.post(() -> callBack.onSuccess((T) body));
                } else {
                    main.post(() -> callBack.onError(new ApiException("HTTP " + code, code)));
                }
            }
        });
    }
}
