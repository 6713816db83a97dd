/*
 * Drives an app update in three steps. checkUpdate shows the release dialog, its positive button
 * calls download, and download's completion calls install. The Activity and the CheckUpdateInfo
 * are held for the whole flow. Together they supply the dialog text, the package URL and the
 * context for dialogs, storage and the install intent.
 */
package com.cysabex.xyztb.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.cysabex.xyztb.Model.base.bean.CheckUpdateInfo;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;

/**
 * 版本更新：提示框 → 下载安装包（进度框）→ 打开安装
 */
public class UpdateManager {
    private final Activity activity;
    private final CheckUpdateInfo info;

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
        // Forced updates, meaning any nonzero value, get no negative button and, through
        // setCancelable above, ignore the back key and outside touches.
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
        // The package is saved under the app's external cache directory with the same fixed name
        // on every download.
        EasyHttp.downLoad(info.getUrl())
                .savePath(activity.getExternalCacheDir().getPath())
                .saveName("xyztb.apk")
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Computes percent done, multiplying before dividing to keep integer
                        // precision: 5,000,000 of 20,000,000 bytes gives 25.
                        progressDialog.setProgress((int) (bytesRead * 100 / contentLength));
                    }

                    @Override
                    public void onComplete(String path) {
                        // The dialog is dismissed before install starts another activity.
                        progressDialog.dismiss();
                        install(new File(path));
                    }

                    @Override
                    public void onError(ApiException e) {
                        LogUtils.e("UpdateManager", e.getMessage());
                        progressDialog.dismiss();
                        Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void install(File file) {
        Uri uri;
        // Android 7.0 and later need a FileProvider content URI, because exposing a file URI to
        // another app throws there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, "com.cysabex.jhztb.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the package installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
