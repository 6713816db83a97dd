/*
 * Tests of QR scanning. scanImage drives QrCodeActivity on a generated image, and dispatches feeds
 * each decoded text back to the screen that asked for the scan and checks which screen it opens.
 * The same case table runs against two entry points, the tab host's toolbar button and the home
 * grid's 扫一扫 item, each logged in under a different role. Codes the test server knows lead to
 * specific screens, while a code it does not know only shows a toast.
 */
package com.cysabex.xyztb.MVP.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.main.ScanSuc.hncaScanSucActivity;
import com.cysabex.xyztb.MVP.main.ScanSuc.jjmScanSucActivity;
import com.cysabex.xyztb.MVP.main.ScanSuc.jmScanSucActivity;
import com.cysabex.xyztb.MVP.main.ScanSuc.qzSacnSucActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.vue.mainVueActivity;
import com.cysabex.xyztb.widget.scan.QrCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QR scan from the tab toolbar and the home grid, and the dispatch of what was scanned. */
@Config(qualifiers = "h2000dp")
public class QrScanTest extends AppTestBase {

    /** Runs QrCodeActivity on a PNG of a QR code holding {@code text}; returns its result. */
    static Intent scanImage(String text) throws Exception {
        // On setup QrCodeActivity asks for an image; the start is recorded in both the for-result
        // list and the plain list, so both are read.
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(qr).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(qr).getNextStartedActivity().getAction());
        // Each module of the 300 by 300 matrix becomes one black or white pixel of the bitmap.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File png = new File(qr.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the file.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker's request with the PNG's file URI, as a gallery would.
        shadowOf(qr).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(qr.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());
        // The result carries the decoded text as "codedContent", which dispatches checks.
        return shadowOf(qr).getResultIntent();
    }

    /** Feeds each scanned code back to the screen that asked for the scan and checks the screen it opens. */
    private static void dispatches(Activity host, java.util.function.Supplier<Intent> scan) throws Exception {
        // The server issues the seal code, whose text is not fixed, so that row uses the returned
        // string for both input and expectation.
        String seal = server.sealQr("QZ9001");
        // Each row holds the scanned text, the screen it must open, and a string that the started
        // intent's "key" extra must contain.
        Object[][] cases = {
                {"QRL1001", hncaScanSucActivity.class, "QRL1001"},
                {"QRE2001", jjmScanSucActivity.class, "encode"},
                {"QRJ3001", jmScanSucActivity.class, "ZYZC-2024-003"},
                {"QRZ4001", mainVueActivity.class, "QRZ4001"},
                {seal, qzSacnSucActivity.class, seal},
                {"QRX9999", null, null}}; // unknown to the server: its text is shown and nothing opens
        for (Object[] c : cases) {
            Intent result = scanImage((String) c[0]);
            assertEquals(c[0], result.getStringExtra("codedContent"));
            // Reset before each row so the FirstPage check below sees only what this dispatch set.
            MainApplication.FirstPage = "";
            // The supplier makes the host start a new scan request; clearing afterwards leaves
            // only the starts made by the dispatch itself.
            Intent request = scan.get();
            shadowOf(host).clearNextStartedActivities();
            // Delivers the scan result to the host as the answer to that request.
            shadowOf(host).receiveResult(request, Activity.RESULT_OK, result);
            if (c[1] == null) {
                waitForToast("二维码已失效");
                assertEquals(null, shadowOf(host).getNextStartedActivity());
                continue;
            }
            // A one-element array lets the waiting lambda store the intent it found.
            Intent[] next = new Intent[1];
            waitUntil(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
            assertEquals(((Class<?>) c[1]).getName(), next[0].getComponent().getClassName());
            assertTrue(next[0].getStringExtra("key"), next[0].getStringExtra("key").contains((String) c[2]));
            // Only the mainVueActivity row sets FirstPage, to "/renzheng"; every other row leaves
            // it empty.
            assertEquals(c[1] == mainVueActivity.class ? "/renzheng" : "", MainApplication.FirstPage);
        }
    }

    @Test
    public void tabToolbarScanAsksGuestToLogInAndDispatchesEachCode() throws Exception {
        MainTabActivity guest = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // A guest's scan button shows a login toast and opens LoginActivity instead of the
        // scanner.
        guest.findViewById(R.id.moreRight).performClick();
        waitForToast("请先登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login("gys01");
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        dispatches(a, () -> {
            a.findViewById(R.id.moreRight).performClick();
            ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(QrCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
            // The toolbar's request code 111 is compared as is, whereas HomeTest masks the home
            // grid's 3001.
            assertEquals(111, scan.requestCode);
            return scan.intent;
        });
    }

    @Test
    public void homeGridScanDispatchesEachCode() throws Exception {
        // An approver is used here, so the grid path is tested under a different role than the
        // toolbar path.
        login("jbr01");
        MainTabActivity a = HomeTest.home();
        dispatches(a, () -> HomeTest.tap(a, "扫一扫").intent); // HomeTest checks it opens QrCodeActivity for 3001
    }
}
