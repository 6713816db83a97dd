/*
 * Walks a supplier through enrolling in a project: search, project details, picking sections, and
 * filling the form with a contact chosen from a dialog. It then attaches photos picked through
 * ACTION_GET_CONTENT, removes one in the preview and submits, after which the project shows on the
 * enrolled tab. Each test logs in as gys01 first, and screens are chained with follow and text
 * from GysQuoteTest. A second test checks that the section screen still counts selections when its
 * list has failed to load.
 */
package com.cysabex.xyztb.MVP.gys;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.gys.Preview.PreviewActivity;
import com.cysabex.xyztb.MVP.gys.wdxmDetails.wdxmDetails;
import com.cysabex.xyztb.MVP.gys.wybmEnter.wybmEnterActivity;
import com.cysabex.xyztb.MVP.gys.wybmList.wybmListActivity;
import com.cysabex.xyztb.MVP.gys.wybmfbList.wybmFbListActivity;
import com.cysabex.xyztb.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.devio.takephoto.model.TImage;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import static com.cysabex.xyztb.MVP.gys.GysQuoteTest.follow;
import static com.cysabex.xyztb.MVP.gys.GysQuoteTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GysEnrollTest extends AppTestBase {

    @Before
    public void logIn() {
        login("gys01");
    }

    static String field(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /**
     * Writes a 40 by 30 PNG into the app's cache folder under name, replacing any earlier file of
     * that name, and returns its file URI for use as a picked-content result.
     */
    static Uri picture(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    @Test
    @Config(qualifiers = "h780dp")
    public void searchPickSectionsFillFormWithPhotosAndEnroll() throws IOException {
        // fragmentPosition 1 opens the tab with the search fields.
        gysMainActivity main = Robolectric.buildActivity(gysMainActivity.class,
                new Intent().putExtra("fragmentPosition", 1)).setup().get();
        ((EditText) main.findViewById(R.id.tv_xmmc)).setText("图书");
        ((EditText) main.findViewById(R.id.tv_xmxh)).setText("2024-005");
        main.findViewById(R.id.btnSearch).performClick();
        wybmListActivity projects = follow(main, wybmListActivity.class);
        ListView rows = ((PullToRefreshListView) projects.findViewById(R.id.notice_listview)).getRefreshableView();
        waitUntil(() -> text(projects, "市图书馆图书采购项目") != null);
        // One project row plus the pull list's header and footer.
        assertEquals(3, rows.getCount());
        // Position 1 is the first project, after the header; no row view is needed.
        rows.performItemClick(null, 1, 1);
        wdxmDetails detail = follow(projects, wdxmDetails.class);
        detail.findViewById(R.id.btn_ensure).performClick();

        wybmFbListActivity sections = follow(detail, wybmFbListActivity.class);
        ListView list = sections.findViewById(R.id.list_project_package);
        // Two section rows once the list has loaded.
        waitUntil(() -> list.getChildCount() == 2);
        sections.findViewById(R.id.btn_ensure).performClick();
        assertEquals("包不能为空，至少选择一个", ShadowToast.getTextOfLatestToast());
        // This list has no header, so position 0 is the first section.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(texts(sections).contains("已选中1个包"));
        sections.findViewById(R.id.btn_cancleSelectAll).performClick();
        // The cancel button leaves the count at one here.
        assertTrue(texts(sections).contains("已选中1个包"));
        sections.findViewById(R.id.btn_selectAll).performClick();
        assertTrue(texts(sections).contains("已选中2个包"));
        sections.findViewById(R.id.btn_ensure).performClick();

        wybmEnterActivity form = follow(sections, wybmEnterActivity.class);
        // The form opens with a loading dialog, and the contact picker is only tapped once that
        // dialog has closed.
        waitUntil(() -> !ShadowAlertDialog.getLatestDialog().isShowing());
        form.findViewById(R.id.btn_select).performClick();
        ShadowAlertDialog contacts = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The contacts come from the seed; choosing the second one fills the phone and e-mail
        // fields from it.
        assertEquals(Arrays.asList("王宏", "刘芳"), Arrays.asList(contacts.getItems()));
        contacts.clickOnItem(1);
        assertEquals("13900000011", field(form, R.id.et_contact_phone));
        assertEquals("liufang@example.com", field(form, R.id.et_contact_email));
        ((EditText) form.findViewById(R.id.et_contact_phone)).setText("1390000001");
        // A ten-digit phone is refused with a toast; the eleven-digit number is put back for the
        // rest of the test.
        form.findViewById(R.id.btn_enroll).performClick();
        assertEquals("请填写联系人电话", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_contact_phone)).setText("13900000011");

        // Picking pictures needs storage access, which AppTestBase denies before each test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.btn_picture).performClick();
        // Item 1 of the picture dialog starts a content pick for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Two images in one ClipData form a multiple pick, so the grid shows two.
        ClipData clip = ClipData.newRawUri("", picture("a.png"));
        clip.addItem(new ClipData.Item(picture("b.png")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, picked);
        GridView grid = form.findViewById(R.id.imgGridview);
        waitUntil(() -> grid.getChildCount() == 2);
        // a new pick starts from an empty grid, also when it is cancelled
        form.findViewById(R.id.btn_picture).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitUntil(() -> grid.getChildCount() == 0);
        form.findViewById(R.id.btn_picture).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The same two pictures again, through a fresh pick request.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        waitUntil(() -> grid.getChildCount() == 2);

        // Tapping the second picture starts PreviewActivity for a result.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, open).setup().get();
        assertNotNull(((ImageView) preview.findViewById(R.id.zoom_imgview)).getDrawable());
        preview.findViewById(R.id.btn_lzrz).performClick();
        assertTrue(preview.isFinishing());
        // btn_lzrz finishes the preview; handing its result code and data back to the form removes
        // that picture, leaving one in the grid.
        shadowOf(form).receiveResult(open, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        waitUntil(() -> grid.getChildCount() == 1);
        // The remaining picture's compressed copy has a name ending in _0.jpg.
        assertTrue(((TImage) grid.getAdapter().getItem(0)).getCompressPath().endsWith("_0.jpg"));

        form.findViewById(R.id.btn_enroll).performClick();
        waitForToast("报名成功，请等待审核");
        // A successful enrollment closes the form.
        assertTrue(form.isFinishing());

        // fragmentPosition 2 opens the tab of enrolled projects, which now lists this one.
        gysMainActivity enrolled = Robolectric.buildActivity(gysMainActivity.class,
                new Intent().putExtra("fragmentPosition", 2)).setup().get();
        waitUntil(() -> text(enrolled, "市图书馆图书采购项目") != null);
    }

    @Test
    public void sectionsThatFailedToLoadCanStillBeSelected() {
        // No server answers, so the section list stays empty; select all and cancel still run and
        // leave 已选中0个包.
        unanswered(() -> {
            wybmFbListActivity sections = Robolectric.buildActivity(wybmFbListActivity.class,
                    new Intent().putExtra("xmly", 1).putExtra("xmid", "X101")).setup().get();
            waitForToast("连接失败，请检查您的网络状态");
            sections.findViewById(R.id.btn_selectAll).performClick();
            sections.findViewById(R.id.btn_cancleSelectAll).performClick();
            assertTrue(texts(sections).contains("已选中0个包"));
        });
    }
}
