// Stand-in for the TakePhoto library's Activity: starts the system camera or gallery and hands the image files to takeSuccess (no crop, no compression).
package org.devio.takephoto.app;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoActivity extends AppCompatActivity {
    private static final int REQUEST_CAPTURE = 0x7a01;
    private static final int REQUEST_PICK = 0x7a02;
    private TakePhoto takePhoto;
    private File target;
    private int limit;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto() {
                @Override
                public void onPickMultiple(int limit) {
                    pick(limit);
                }

                @Override
                public void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options) {
                    // One image is picked without cropping and outPutUri is ignored, so the result
                    // is a copy in the cache directory; the library writes the cropped image to
                    // outPutUri.
                    pick(1);
                }

                @Override
                public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
                    // No EXTRA_OUTPUT: Android 7+ refuses a file:// one, so the returned picture is saved.
                    target = new File(outPutUri.getPath());
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
                }

                @Override
                public void onEnableCompress(CompressConfig config, boolean showCompressProgress) {
                }

                @Override
                public void setTakePhotoOptions(TakePhotoOptions options) {
                }
            };
        }
        return takePhoto;
    }

    private void pick(int count) {
        limit = count;
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1), REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) return;
        if (resultCode != RESULT_OK) {
            takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            if (requestCode == REQUEST_CAPTURE) {
                // Without EXTRA_OUTPUT the camera returns only a small thumbnail in "data", so the
                // saved file is that uncropped thumbnail; the library crops the full capture.
                Bitmap photo = data.getParcelableExtra("data");
                try (OutputStream out = new FileOutputStream(target)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                images.add(new TImage(target.getPath()));
            } else {
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                if (clip == null) uris.add(data.getData());
                else for (int i = 0; i < clip.getItemCount() && i < limit; i++) uris.add(clip.getItemAt(i).getUri());
                for (int i = 0; i < uris.size(); i++) {
                    File file = new File(getCacheDir(), System.currentTimeMillis() + "_" + i + ".jpg");
                    try (InputStream in = getContentResolver().openInputStream(uris.get(i)); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                    }
                    images.add(new TImage(file.getPath()));
                }
            }
            takeSuccess(new TResult(images));
        } catch (IOException | RuntimeException e) {
            takeFail(new TResult(images), e.toString());
        }
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
    }

    public void takeCancel() {
    }
}
