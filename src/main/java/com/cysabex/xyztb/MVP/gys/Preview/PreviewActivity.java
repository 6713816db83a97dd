/*
 * Shows a full-screen preview of one image picked earlier and lets the user send back a delete
 * signal. onCreate sets up the toolbar, reads the TImage passed under "selectImg", then builds the
 * layout. The compressed file is decoded and scaled to the screen's pixel size before display.
 * Tapping the delete button returns a result with the extra "result" set to "true" and closes the
 * screen.
 */
package com.cysabex.xyztb.MVP.gys.Preview;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.BitmapUtil;

import org.devio.takephoto.model.TImage;

public class PreviewActivity extends BaseActivity {
    private ImageView imgView;
    private TImage path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle("图片预览");
        // The caller must put a TImage under "selectImg". This read must come before
        // initTitleView, which dereferences path to find the compressed file.
        path=(TImage) getIntent().getExtras().get("selectImg");
        initTitleView();


    }

    private void initTitleView() {
        setContentView(R.layout.activity_preview);
        LinearLayout dele = (LinearLayout) findViewById(R.id.btn_lzrz);
        dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("dianjidianji");
                Intent intent = new Intent();
                intent.putExtra("result", "true");
                // A result code of 0 equals Activity.RESULT_CANCELED, so the caller has to check
                // the "result" extra rather than the code.
                PreviewActivity.this.setResult(0, intent);
                finish();
            }
        });
        imgView = (ImageView) findViewById(R.id.zoom_imgview);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The decoded bitmap and the screen width and height in pixels go to
        // BitmapUtil.zoomBitmap, which produces the bitmap that is shown.
        imgView.setImageBitmap(BitmapUtil.zoomBitmap(BitmapFactory.decodeFile(path.getCompressPath()), screenWidth, screenHeight));
    }
}
