/*
 * Signature screen: HandWriteView draws finger strokes into an offscreen bitmap, the clear button
 * wipes it, and the confirm button saves it. The bitmap is created in onSizeChanged, so it exists
 * only after the view has been laid out, and clear and save both need it. The signed flag links
 * the two classes: strokes set it, clear resets it, and save refuses to write while it is false.
 */
package com.cysabex.xyztb.MVP.zj.handwrite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 手写签名：确定后把签名存为缓存目录下的 PNG，经 extra "path" 返回
 */
public class NewActivity extends BaseActivity {

    private HandWriteView handWriteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_write);
        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle("手写签名");

        // The view is created in code and sized by the FrameLayout it is added to.
        handWriteView = new HandWriteView(this);
        ((FrameLayout) findViewById(R.id.fl_hand_write)).addView(handWriteView);
        findViewById(R.id.btn_hand_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handWriteView.clear();
            }
        });
        findViewById(R.id.btn_hand_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        if (!handWriteView.signed) {
            showCustomToast("请先签名");
            return;
        }
        // The current time in milliseconds goes into the file name, so each save writes a new
        // file.
        File file = new File(getCacheDir(), "handwrite_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            handWriteView.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            // On any exception no result is set and the screen stays open.
            showCustomToast("签名保存失败");
            return;
        }
        // The caller receives RESULT_OK with the absolute path of the file.
        setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        finish();
    }

    static class HandWriteView extends View {
        /**
         * The bitmap is package-visible so save can compress it directly.
         */
        Bitmap bitmap;
        boolean signed;
        private Canvas canvas;
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        HandWriteView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Each size change makes a new bitmap, which discards earlier strokes, and clear then
            // resets signed.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            clear();
        }

        void clear() {
            bitmap.eraseColor(Color.WHITE);
            signed = false;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas c) {
            // Strokes are already drawn into the bitmap, so drawing only copies it to the screen.
            c.drawBitmap(bitmap, 0, 0, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // DOWN starts a new path at the touch point. Every other action, including MOVE and
            // UP, extends the path and draws it into the bitmap again.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.reset();
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
                canvas.drawPath(path, paint);
                signed = true;
                invalidate();
            }
            // Returning true keeps the rest of the gesture coming to this view after DOWN.
            return true;
        }
    }
}
