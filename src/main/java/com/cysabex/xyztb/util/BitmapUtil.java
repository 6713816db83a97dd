/*
 * Two independent image helpers: one rescales a bitmap already in memory, and the other decodes a
 * file at reduced resolution.
 */
package com.cysabex.xyztb.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片缩放
 */
public class BitmapUtil {

    /**
     * 按比例缩放到不超过 width × height
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        // Taking the smaller ratio keeps the aspect ratio: 400×200 into 100×100 gives a scale of
        // 0.25 and a 100×50 result.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * 按约 width × height 采样读取图片文件
     */
    public static Bitmap getToBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass only fills outWidth and outHeight, without allocating any pixels.
        BitmapFactory.decodeFile(path, options);
        // Uses the smaller integer ratio, at least 1. A 4000×3000 file read at 1000×1000 gives
        // min(4, 3) = 3, which the decoder rounds down to 2, yielding 2000×1500.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
