/*
 * Reads an asset fully in 4 KB chunks and decodes it once as UTF-8 at the end, so a multi-byte
 * character split across chunks is still decoded correctly; try-with-resources closes the stream
 * on every path.
 */
package com.cysabex.xyztb.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 下的文件内容，文件不存在时返回 ""
 */
public class LocalFileUtils {

    public static String getStringFormAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
