/*
 * Shows a local PDF inside the app. Every page is rendered to a bitmap with PdfBox-Android and
 * added as an ImageView to a vertical container. All pages are rendered up front in onCreate, on
 * the UI thread. Any failure shows a toast and closes the screen.
 */
package com.cysabex.xyztb.MVP.gg.ReadPDF;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.R;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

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
        // The name extra serves twice: as the title and as the file name appended to filePath.
        String name = getIntent().getStringExtra("name");
        setToolBarTitle(name);

        LinearLayout pages = (LinearLayout) findViewById(R.id.pdf_pages);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The resource loader has to be initialised before PDDocument.load is called.
        PDFBoxResourceLoader.init(getApplicationContext());
        // The path is plain string concatenation, so the filePath extra must end with a separator.
        // try-with-resources closes the document after all pages are rendered.
        try (PDDocument document = PDDocument.load(new File(getIntent().getStringExtra("filePath") + name))) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                // Scale is the screen width divided by the page width in points. For example, 1080
                // px over a 595 pt page gives about 1.815, so the bitmap comes out 1080 px wide.
                Bitmap bitmap = renderer.renderImage(i, width / document.getPage(i).getMediaBox().getWidth());
                ImageView imageView = new ImageView(this);
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(bitmap);
                pages.addView(imageView);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            showCustomToast("文件打开失败");
            finish();
        }
    }
}
