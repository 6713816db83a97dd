package com.cysabex.xyztb.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.cysabex.xyztb.Model.base.bean.CheckUpdateInfo;
import com.cysabex.xyztb.api.RetrofitUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新：提示框 → 下载安装包（进度框）→ 打开安装
 */
public class UpdateManager {
    private final Activity activity;
    private final CheckUpdateInfo info;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateManager(Activity activity, CheckUpdateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    /**
     * @param mustUpdate 0 可以稍后更新，其它为强制更新
     */
    public void checkUpdate(int mustUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + info.getVersion())
                .setMessage(info.getUpdatelog())
                .setCancelable(mustUpdate == 0)
                .setPositiveButton("立即更新", (dialog, which) -> download());
        if (mustUpdate == 0) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void download() {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载");
        progressDialog.setCancelable(false);
        progressDialog.show();
        File file = new File(activity.getExternalCacheDir(), "xyztb.apk");
        new Thread(() -> {
            Request request = new Request.Builder().url(info.getUrl()).build();
            try (Response response = RetrofitUtils.getInstance().build().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                long total = body.contentLength();
                long done = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (total > 0) {
                            int progress = (int) (done * 100 / total);
                            handler.post(() -> progressDialog.setProgress(progress));
                        }
                    }
                }
                handler.post(() -> {
                    progressDialog.dismiss();
                    install(file);
                });
            } catch (IOException e) {
                LogUtils.e("UpdateManager", String.valueOf(e));
                handler.post(() -> {
                    progressDialog.dismiss();
                    Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    private void install(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(activity, "com.cysabex.jhztb.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
