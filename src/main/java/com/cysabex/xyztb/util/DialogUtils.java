/*
 * Keeps at most one loading dialog in a static field. Showing a new one dismisses any that is
 * already showing, and hiding dismisses it and clears the field, so each hide applies to the
 * latest show. Every UI call goes through runOnMain, which runs at once on the main thread and
 * otherwise posts to a main-looper Handler. A call from a worker thread therefore returns before
 * the dialog appears.
 */
package com.cysabex.xyztb.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

/**
 * 加载框、提示框和Toast；可在任意线程调用，界面操作都在主线程执行。
 */
public class DialogUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static ProgressDialog loadingDialog;

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void showDialogForLoading(Context context, String msg) {
        runOnMain(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // ProgressDialog and AlertDialog need an Activity context to attach their window; an
            // application context fails when the dialog is shown.
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage(msg);
            // Outside touches do not dismiss the dialog, but the back key still cancels it.
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        });
    }

    public static void hideDialogForLoading() {
        runOnMain(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        });
    }

    public static void showCustomToast(Context context, String msg) {
        runOnMain(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }

    public static void showDialog(Context context, String msg, String positive, String negative,
                                  DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        runOnMain(() -> new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .setCancelable(cancelable)
                .show());
    }
}
