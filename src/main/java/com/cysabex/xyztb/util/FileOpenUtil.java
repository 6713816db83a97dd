package com.cysabex.xyztb.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

/**
 * 用其它应用打开文件
 */
public class FileOpenUtil {

    public static void openFileByPath(Context context, String path) {
        File file = new File(path);
        // Without a dot, lastIndexOf returns -1, so the whole path becomes the extension and maps
        // to no type.
        String end = path.substring(path.lastIndexOf('.') + 1);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.cysabex.jhztb.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        try {
            context.startActivity(openFile(context, path, uri, end));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    public static Intent openFile(Context context, String filePath, Uri uri, String end) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context start the intent, and the grant lets the receiving
        // app read the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        return intent;
    }
}
