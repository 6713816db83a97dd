// Stand-in for the GalleryFinal picker: starts the system gallery or camera and hands the chosen photo file to the callback.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

public class GalleryFinal {
    private static int requestCode;
    private static OnHanlderResultCallback callback;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        open(requestCode, false, callback);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, true, callback);
    }

    private static void open(int code, boolean camera, OnHanlderResultCallback resultCallback) {
        requestCode = code;
        callback = resultCallback;
        Context app = ActivityThread.currentApplication();
        app.startActivity(new Intent(app, PickActivity.class).putExtra("camera", camera)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static class PickActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) startActivityForResult(getIntent().getBooleanExtra("camera", false)
                    ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE) : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }

        @Override
        protected void onActivityResult(int code, int resultCode, Intent data) {
            finish();
            if (resultCode != RESULT_OK) {
                callback.onHanlderFailure(requestCode, "取消");
                return;
            }
            File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                if (getIntent().getBooleanExtra("camera", false)) {
                    ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                    }
                }
            } catch (IOException | RuntimeException e) {
                callback.onHanlderFailure(requestCode, e.toString());
                return;
            }
            callback.onHanlderSuccess(requestCode, Collections.singletonList(new PhotoInfo(file.getPath())));
        }
    }
}
