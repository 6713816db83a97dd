// Stand-in for the GalleryFinal picker: starts the system gallery or camera and hands the chosen photo files to the callback.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GalleryFinal {
    private static int requestCode;
    private static OnHanlderResultCallback callback;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        open(requestCode, maxSize, callback);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, 0, callback);
    }

    private static void open(int code, int maxSize, OnHanlderResultCallback resultCallback) {
        requestCode = code;
        callback = resultCallback;
        Context app = ActivityThread.currentApplication();
        app.startActivity(new Intent(app, PickActivity.class).putExtra("maxSize", maxSize)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Asks the system camera (maxSize 0; its returned picture is saved) or gallery, then reports to the callback and closes. */
    public static class PickActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            int maxSize = getIntent().getIntExtra("maxSize", 0);
            if (savedInstanceState == null) startActivityForResult(maxSize == 0 ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSize > 1), 1);
        }

        @Override
        protected void onActivityResult(int code, int resultCode, Intent data) {
            finish();
            if (resultCode != RESULT_OK) {
                callback.onHanlderFailure(requestCode, "取消");
                return;
            }
            List<PhotoInfo> photos = new ArrayList<>();
            try {
                int maxSize = getIntent().getIntExtra("maxSize", 0);
                if (maxSize == 0) {
                    File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
                    Bitmap photo = data.getParcelableExtra("data");
                    try (OutputStream out = new FileOutputStream(file)) {
                        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    photos.add(new PhotoInfo(file.getPath()));
                } else {
                    List<Uri> uris = new ArrayList<>();
                    ClipData clip = data.getClipData();
                    if (clip == null) uris.add(data.getData());
                    else for (int i = 0; i < clip.getItemCount() && i < maxSize; i++) uris.add(clip.getItemAt(i).getUri());
                    for (int i = 0; i < uris.size(); i++) {
                        File file = new File(getCacheDir(), System.currentTimeMillis() + "_" + i + ".jpg");
                        try (InputStream in = getContentResolver().openInputStream(uris.get(i)); OutputStream out = new FileOutputStream(file)) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                        }
                        photos.add(new PhotoInfo(file.getPath()));
                    }
                }
                callback.onHanlderSuccess(requestCode, photos);
            } catch (IOException | RuntimeException e) {
                callback.onHanlderFailure(requestCode, e.toString());
            }
        }
    }
}
