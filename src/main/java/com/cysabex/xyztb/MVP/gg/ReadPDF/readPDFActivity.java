package com.cysabex.xyztb.MVP.gg.ReadPDF;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.R;

import java.io.File;

/**
 * 在应用内按页显示 PDF 附件
 */
public class readPDFActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_pdf);
        setbackHomeVisibility(View.VISIBLE);
        String name = getIntent().getStringExtra("name");
        setToolBarTitle(name);

        LinearLayout pages = (LinearLayout) findViewById(R.id.pdf_pages);
        int width = getResources().getDisplayMetrics().widthPixels;
        try {
            File file = new File(getIntent().getStringExtra("filePath") + name);
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                ImageView imageView = new ImageView(this);
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(bitmap);
                pages.addView(imageView);
            }
            renderer.close();
        } catch (Throwable e) {
            e.printStackTrace();
            showCustomToast("文件打开失败");
            finish();
        }
    }
}
