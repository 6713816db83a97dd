/*
 * Deletes a file or a whole directory tree depth first, children before their parent, because
 * File.delete fails on a non-empty directory; only the top-level result is returned.
 */
package com.cysabex.xyztb.util;

import java.io.File;

/**
 * 删除文件或整个文件夹
 */
public class DeleteFileUtil {

    public static boolean delete(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        return file.delete();
    }
}
