/*
 * Drives the attachment-download screens of the registration flow and the task flow under
 * Robolectric, and checks what each finished download leaves behind: the saved file, the button
 * label, the progress dialog and the activity started to open it. Each test logs in and walks from
 * the home grid to an attachment list with the navigation helpers of JbrApprovalTest. It then
 * calls download, which finds a row's button through button, taps it and waits for the started
 * intent. The third test runs on a short screen to cover a row scrolled away and a screen
 * destroyed while its download runs.
 */
package com.cysabex.xyztb.MVP.pt_jbr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.gg.ReadPDF.readPDFActivity;
import com.cysabex.xyztb.MVP.pt_jbr.bmspDetails.bmspDetailsActivity;
import com.cysabex.xyztb.MVP.pt_jbr.bmsp_fjxz.bmspFjListActivity;
import com.cysabex.xyztb.MVP.pt_jbr.bmsp_fjxz.bmspFjListPresenter;
import com.cysabex.xyztb.MVP.pt_jbr.bmspfb.bmspFbActivity;
import com.cysabex.xyztb.MVP.pt_yw.ptywMainActivity;
import com.cysabex.xyztb.MVP.pt_yw.ywspDetails.ywspDetailsActivity;
import com.cysabex.xyztb.MVP.pt_yw.ywsp_xzfj.xzfjListActivity;
import com.cysabex.xyztb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static com.cysabex.xyztb.MVP.pt_jbr.JbrApprovalTest.follow;
import static com.cysabex.xyztb.MVP.pt_jbr.JbrApprovalTest.fromHome;
import static com.cysabex.xyztb.MVP.pt_jbr.JbrApprovalTest.list;
import static com.cysabex.xyztb.MVP.pt_jbr.JbrApprovalTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AttachmentTest extends AppTestBase {

    /** The download folder (the sandbox's external storage changes from test to test). */
    private static String folder() {
        // The path ends with a slash, so callers append the file name directly, as download does
        // with folder() + name, and the filePath extras are compared with this exact string.
        return Environment.getExternalStorageDirectory() + "/Download/XYZTB/";
    }

    /** The row button of the attachment, once the list shows it. */
    private static Button button(Activity a, String name) {
        // Waiting on the screen's texts first means the adapter has delivered the row; the scan
        // then walks only the child views currently laid out, so a row scrolled off screen is not
        // found and the AssertionError below is thrown.
        waitUntil(() -> texts(a).contains(name));
        ListView rows = list(a);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView fjmc = rows.getChildAt(i).findViewById(R.id.tv_fjmc);
            // Children without a tv_fjmc view are skipped, and contentEquals compares the name
            // with the shown CharSequence without converting it.
            if (fjmc != null && name.contentEquals(fjmc.getText())) {
                // The same button carries both the download and the open label, which download
                // checks before and after the click.
                return rows.getChildAt(i).findViewById(R.id.back_btn);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Taps 下载, waits for the file and returns what the screen then opens. */
    private static Intent download(Activity a, String name) {
        Button b = button(a, name);
        // Asserting the download label first makes sure the click starts a download rather than
        // opening a file.
        assertEquals("下载", b.getText().toString());
        // Clearing the application's queue keeps an intent left over from reaching this screen
        // from satisfying the wait below.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        b.performClick();
        // The started activity is used as the signal that the download has ended; the checks below
        // then read the state it left.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("打开", b.getText().toString());
        // The latest dialog is taken to be the download's progress dialog, which must stand at 100
        // and be dismissed.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        // A non-empty file in the folder shows that bytes were written, not just that a name was
        // created.
        assertTrue(new File(folder() + name).length() > 0);
        // getNextStartedActivity also removes the intent from the queue, unlike the peek used
        // while waiting.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Goes from the pending list through suppliers and a registration to its attachment list, and
     * checks that a pull settles without the loading label. It then downloads a PDF and expects
     * the reader screen, with the file name and folder as extras.
     */
    @Test
    public void registrationPdfDownloadsThroughFixedIpAndOpensInReader() throws Exception {
        login("jbr01");
        jbrMainActivity host = Robolectric.buildActivity(jbrMainActivity.class, fromHome("报名审批")).setup().get();
        tapRow(host, "市第一人民医院医疗设备采购项目");
        bmspDetailsActivity gys = follow(host, bmspDetailsActivity.class);
        tapRow(gys, "洛阳恒信科技有限公司");
        bmspFbActivity fb = follow(gys, bmspFbActivity.class);
        JbrApprovalTest.tap(fb.findViewById(R.id.btn_fjxz));
        bmspFjListActivity fj = follow(fb, bmspFjListActivity.class);
        waitUntil(() -> texts(fj).contains("授权委托书.pdf"));
        JbrApprovalTest.pull(fj);
        assertFalse(JbrApprovalTest.spinning(fj));

        // the server names the file at http://localhost/..., which the screen sends to a fixed IP
        Intent pdf = download(fj, "授权委托书.pdf");
        assertEquals(readPDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("授权委托书.pdf", pdf.getStringExtra("name"));
        assertEquals(folder(), pdf.getStringExtra("filePath"));
        // The saved bytes must begin with the PDF header, so the file holds the document itself.
        assertTrue(new String(Files.readAllBytes(new File(folder(), "授权委托书.pdf").toPath()), "UTF-8").startsWith("%PDF"));

        // A second click on the same row, now labelled for opening, starts the reader again;
        // idling the main looper lets the click's work run before the intent is read.
        button(fj, "授权委托书.pdf").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("授权委托书.pdf", shadowOf(fj).getNextStartedActivity().getStringExtra("name"));

        // the stage and business number the caller passes reach the server
        bmspFjListPresenter other = new bmspFjListPresenter();
        // The presenter is attached to the already open screen, so its result is read off that
        // screen's texts, just as with the screen's own presenter.
        other.attachView(fj);
        other.getXmfjList("ZBGG", 1, "X102", "B303");
        waitUntil(() -> texts(fj).contains("工程量清单.xls"));
    }

    /**
     * Attachments of a pending task that are not PDFs must open through a file provider content
     * URI with read permission granted, while a PDF goes to the reader screen as in the
     * registration flow.
     */
    @Test
    public void taskAttachmentsOpenThroughFileProviderOrReader() throws Exception {
        login("ptyw01");
        ptywMainActivity host = Robolectric.buildActivity(ptywMainActivity.class, fromHome("待办审批")).setup().get();
        tapRow(host, "城区道路照明改造工程招标公告");
        ywspDetailsActivity detail = follow(host, ywspDetailsActivity.class);
        detail.findViewById(R.id.fjlb).performClick();
        xzfjListActivity fj = follow(detail, xzfjListActivity.class);
        waitUntil(() -> texts(fj).contains("工程量清单.xls"));
        JbrApprovalTest.pull(fj);
        assertFalse(JbrApprovalTest.spinning(fj));

        for (String name : new String[] {"招标公告.txt", "工程量清单.xls"}) {
            Intent view = download(fj, name);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The authority is compared as a literal, so it has to match the provider the app
            // declares.
            assertEquals("com.cysabex.jhztb.fileprovider", view.getData().getAuthority());
            // The path is passed as the failure message, so a mismatch shows the URI path that was
            // actually built.
            assertTrue(view.getData().getPath(), view.getData().getPath().endsWith("/Download/XYZTB/" + name));
            // Without the read grant, the viewing app could not open the content URI.
            assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }

        // The host from the start of the test is reused; tapRow clears pending intents before
        // tapping, so follow sees only the new detail screen.
        tapRow(host, "市图书馆图书采购项目实施方案");
        ywspDetailsActivity ssfa = follow(host, ywspDetailsActivity.class);
        ssfa.findViewById(R.id.fjlb).performClick();
        Intent pdf = download(follow(ssfa, xzfjListActivity.class), "实施方案.pdf");
        assertEquals(readPDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("实施方案.pdf", pdf.getStringExtra("name"));
        assertEquals(folder(), pdf.getStringExtra("filePath"));
    }

    /** A short screen: of the registration's three attachments one row shows at a time. */
    @Test
    @Config(qualifiers = "h200dp")
    public void downloadEndsWellAfterRowScrolledOffAndStopsWhenScreenLeft() throws Exception {
        // The first half starts a download and scrolls the row away before it ends, and the file
        // must still open under the right name. The second half destroys the screen right after
        // the click and expects nothing to be started afterwards.
        login("jbr01");
        jbrMainActivity host = Robolectric.buildActivity(jbrMainActivity.class, fromHome("报名审批")).setup().get();
        tapRow(host, "市第一人民医院医疗设备采购项目");
        bmspDetailsActivity gys = follow(host, bmspDetailsActivity.class);
        tapRow(gys, "测试供应商有限公司");
        bmspFbActivity fb = follow(gys, bmspFbActivity.class);
        JbrApprovalTest.tap(fb.findViewById(R.id.btn_fjxz));
        // The attachment list's intent is taken by hand rather than through follow, so the same
        // intent can build two separate screens.
        waitUntil(() -> shadowOf(fb).peekNextStartedActivity() != null);
        Intent open = shadowOf(fb).getNextStartedActivity();

        ActivityController<bmspFjListActivity> first = Robolectric.buildActivity(bmspFjListActivity.class, open).setup();
        Button a = button(first.get(), "营业执照副本.pdf");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        a.performClick();
        // Scrolling far more than one row's height moves the tapped row out of the visible
        // children while the download runs.
        list(first.get()).scrollListBy(1000);
        waitUntil(() -> shadowOf(first.get()).peekNextStartedActivity() != null);
        assertEquals("营业执照副本.pdf", shadowOf(first.get()).getNextStartedActivity().getStringExtra("name"));
        first.pause().stop().destroy();

        ActivityController<bmspFjListActivity> second = Robolectric.buildActivity(bmspFjListActivity.class, open).setup();
        Button b = button(second.get(), "营业执照副本.pdf");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        b.performClick();
        // The screen is destroyed straight after the click, so the download is still under way
        // when the screen goes.
        second.pause().stop().destroy();
        for (int i = 0; i < 50; i++) { // long enough for the download to have ended
            // Each round runs the queued main-thread work and then gives background threads time:
            // 50 rounds of 20 ms, about one second in all.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // An empty queue shows that the end of the download started nothing for the destroyed
        // screen.
        assertNull(shadowOf(second.get()).peekNextStartedActivity());
    }
}
