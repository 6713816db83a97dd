/*
 * Bottom-anchored, full-width dialog offering camera, gallery, file and cancel choices. Camera and
 * gallery hand off to GalleryFinal with the caller's result callback, and the file choice runs the
 * caller's click listener. Showing or hiding the file row and dismissing after a file click go
 * through a Handler bound to the looper of the thread that created the dialog, so filesShow and
 * filesHide post requests instead of touching views. The views exist only after onCreate, so a
 * show or hide message handled before then finds files null and is dropped.
 */
package com.cysabex.xyztb.vue.compents;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.cysabex.xyztb.R;

public class SelectPicOrCameraDialog extends Dialog {
    /**
     * Both the gallery and camera actions below pass this code to GalleryFinal.
     */
    public static final int REQUEST_CODE_GALLERY = 1001;
    public static final int REQUEST_CODE_CAMER = 1002;
    private TextView photograph; // 拍照
    private TextView photos;     // 相册
    private TextView files;     // 文件
    private TextView cancle;     // 取消
    /**
     * Receives picked or captured photos from GalleryFinal; the file row uses fileCallBack
     * instead.
     */
    private GalleryFinal.OnHanlderResultCallback callback;
    private View.OnClickListener fileCallBack;

    public SelectPicOrCameraDialog(@NonNull Context context, int themeResId, GalleryFinal.OnHanlderResultCallback callback, View.OnClickListener fileCallBack) {
        super(context, themeResId);
        this.callback = callback;
        this.fileCallBack = fileCallBack;
    }

    public void filesShow(){
        handler.sendEmptyMessage(1);
    }

    /**
     * Message codes: 1 shows the file row, 2 hides it, 3 dismisses. Every code, known or not, is
     * consumed by returning true.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    if(files != null) files.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if(files != null) files.setVisibility(View.GONE);
                    break;
                case 3:
                    dismiss();
                    break;
            }
            return true;
        }
    });

    public void filesHide(){
        handler.sendEmptyMessage(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.select_pic, null);
        setContentView(view);
        // Taps on the content background outside the option rows also dismiss the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // Full width and content height, together with bottom gravity, pin the dialog to the
        // screen's lower edge.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        photograph = view.findViewById(R.id.photograph);
        photos = view.findViewById(R.id.photos);
        files = view.findViewById(R.id.files);
        cancle = view.findViewById(R.id.cancel);
        // The caller's listener runs first. Dismissal is then posted as code 3, so it happens
        // after this click handler returns.
        files.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileCallBack.onClick(v);
                handler.sendEmptyMessage(3);
            }
        });
        photos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery opens before the dialog closes, and results arrive later through
                // callback, not through this dialog.
                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, 1, callback);
                SelectPicOrCameraDialog.this.dismiss();
            }
        });
        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryFinal.openCamera(REQUEST_CODE_GALLERY,callback);
                SelectPicOrCameraDialog.this.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPicOrCameraDialog.this.dismiss();
            }
        });
    }
}
