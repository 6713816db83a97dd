/*
 * Downloads an attachment by id from the API's download endpoint into a folder on external storage
 * and reports the outcome through a listener.
 */
package com.cysabex.xyztb.vue.vueUtils;

import android.os.Environment;

import com.cysabex.xyztb.api.Api;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * 附件下载
 */
public class FileUploadUtil {

    public interface DownloadCompleteListener {
        /**
         * isSuccess and path describe the result, msg is a status or error text, and url is the
         * requested address.
         */
        void process(boolean isSuccess, String path, String msg, String url);
    }

    public static void downLoad(String attachId, final DownloadCompleteListener listener) {
        final String url = Api.API_BASE_URL + "pub/download.json?id=" + attachId;
        // The file goes under Download/XYZTB/ on external storage, named by the attachment id
        // alone, so a repeated download of one id targets the same file.
        EasyHttp.downLoad(url)
                .savePath(Environment.getExternalStorageDirectory() + "/Download/XYZTB/")
                .saveName(attachId)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(String path) {
                        listener.process(true, path, "下载完成", url);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure the path is empty and msg carries the exception message.
                        listener.process(false, "", e.getMessage(), url);
                    }
                });
    }
}
