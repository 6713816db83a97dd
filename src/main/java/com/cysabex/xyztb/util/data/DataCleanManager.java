/*
 * Measures and clears the app's internal and external cache directories; the size is summed
 * recursively and rendered as a human-readable string.
 */
package com.cysabex.xyztb.util.data;

import android.content.Context;

import com.cysabex.xyztb.util.DeleteFileUtil;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小计算和清除（内部缓存和外部缓存目录）
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        if (size < 1024) {
            return size + "B";
        }
        // Each unit step divides by 1024, e.g. 1536 bytes gives 1.50KB; Locale.CHINA keeps the
        // decimal separator a dot.
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.CHINA, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.CHINA, "%.2fMB", mb);
        }
        return String.format(Locale.CHINA, "%.2fGB", mb / 1024);
    }

    public static void clearAllCache(Context context) {
        DeleteFileUtil.delete(context.getCacheDir().getPath());
        // getExternalCacheDir can return null when external storage is unavailable, so it is
        // checked before deleting.
        if (context.getExternalCacheDir() != null) {
            DeleteFileUtil.delete(context.getExternalCacheDir().getPath());
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        // A null directory, or one that cannot be listed, counts as zero bytes.
        File[] files = file == null ? null : file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }
}
