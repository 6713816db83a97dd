// Stand-in for RxEasyHttp's DownloadRequest: streams a URL through OkHttp to savePath + saveName on a background thread, reporting progress; unsubscribing stops it.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import rx.Subscription;
import rx.subscriptions.BooleanSubscription;

public class DownloadRequest {
    private final String url;
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        this.url = url;
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /** Without a name the last segment of the URL path is used. */
    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    /** Once the returned subscription is unsubscribed, the download stops and no callback runs. */
    public <T> Subscription execute(final DownloadProgressCallBack<T> callBack) {
        final Subscription subscription = new BooleanSubscription();
        final Handler main = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                if (!subscription.isUnsubscribed()) {
                    super.dispatchMessage(msg);
                }
            }
        };
        main.post(callBack::onStart);
        new Thread(() -> {
            try {
                HttpUrl httpUrl = EasyHttp.resolve(url);
                List<String> segments = httpUrl.pathSegments();
                File file = new File(savePath, saveName != null ? saveName : segments.get(segments.size() - 1));
                file.getParentFile().mkdirs();
                try (Response response = EasyHttp.getOkHttpClient().newCall(new Request.Builder().url(httpUrl).build()).execute()) {
                    if (!response.isSuccessful()) {
                        int code = response.code();
                        main.post(() -> callBack.onError(new ApiException("下载失败 HTTP " + code, code)));
                        return;
                    }
                    long total = response.body().contentLength();
                    long read = 0;
                    int shown = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; !subscription.isUnsubscribed() && (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            read += n;
                            // Progress only when the length is known, once per whole percent.
                            if (total > 0 && read < total && read * 100 / total != shown) {
                                shown = (int) (read * 100 / total);
                                final long soFar = read;
                                main.post(() -> callBack.update(soFar, total, false));
                            }
                        }
                    }
                    final long size = read;
                    main.post(() -> {
                        callBack.update(size, size > 0 ? size : 1, true);
                        callBack.onComplete(file.getPath());
                    });
                }
            } catch (IOException | RuntimeException e) {
                main.post(() -> callBack.onError(new ApiException("下载失败", -1)));
            }
        }).start();
        return subscription;
    }
}
