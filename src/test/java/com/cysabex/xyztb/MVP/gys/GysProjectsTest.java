package com.cysabex.xyztb.MVP.gys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.gg.ReadPDF.readPDFActivity;
import com.cysabex.xyztb.MVP.gys.fyzf.FyzfActivity;
import com.cysabex.xyztb.MVP.gys.wdxmDetails.wdxmDetails;
import com.cysabex.xyztb.MVP.gys.wdxmFbList.wdxmFbListActivity;
import com.cysabex.xyztb.MVP.gys.wdxm_bmfb.wdxmBmfbActivity;
import com.cysabex.xyztb.MVP.gys.wdxm_bmsq.wdxmBmsqActivity;
import com.cysabex.xyztb.MVP.gys.wybj.wybjEditActivity;
import com.cysabex.xyztb.MVP.gys.wybj_ck.wybjCKListActivity;
import com.cysabex.xyztb.MVP.gys.wybmList.wybmListActivity;
import com.cysabex.xyztb.MVP.gys.wybmfbList.wybmFbListActivity;
import com.cysabex.xyztb.MVP.gys.ybmxmfb.ybmxmFbActivity;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.Model.base.resp.BmlbResponse;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;
import com.cysabex.xyztb.Model.base.resp.XmfbResponse;
import com.cysabex.xyztb.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h1500dp")
public class GysProjectsTest extends AppTestBase {

    @Before
    public void logIn() {
        login("gys01");
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the login started
        }
    }

    /** A tap; idling lets ButterKnife's click debouncer take the next tap. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.notice_listview)).getRefreshableView();
    }

    /** Rows of the pull-to-refresh list besides its headers and footer. */
    private static int rows(Activity a) {
        ListView l = list(a);
        return l.getAdapter() == null ? 0 : l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    private static void pull(Activity a, float from, float to) {
        PullToRefreshListView v = (PullToRefreshListView) a.findViewById(R.id.notice_listview);
        Dialog loading = ShadowDialog.getLatestDialog();
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, from, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, to, 0));
        assertTrue("no request", ShadowDialog.getLatestDialog() != loading);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static <T extends Activity> T open(Class<T> c, Intent i, int rows) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        waitUntil(() -> rows(a) == rows);
        return a;
    }

    private static boolean shows(Activity a, String... texts) {
        shadowOf(Looper.getMainLooper()).idle();
        return texts(a).containsAll(Arrays.asList(texts));
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title_name)).getText().toString();
    }

    private static gysMainActivity supplierHome() {
        return open(gysMainActivity.class, new Intent().putExtra("fragmentPosition", 0), 2);
    }

    /** Row (1-based) of 我参与的项目 opened in wdxmDetails. */
    private static wdxmDetails myProject(int row) {
        gysMainActivity a = supplierHome();
        list(a).performItemClick(null, row, row);
        return Robolectric.buildActivity(wdxmDetails.class, next(a, wdxmDetails.class)).setup().get();
    }

    /** Row (1-based) of the open projects (可报名项目) opened in wdxmDetails. */
    private static wdxmDetails openProject(int row) {
        wybmListActivity l = open(wybmListActivity.class,
                new Intent().putExtra("xmmc", "").putExtra("xmbh", "").putExtra("cgfs", ""), 5);
        list(l).performItemClick(null, row, row);
        Intent i = next(l, wdxmDetails.class);
        assertEquals("BmlbResponse", i.getStringExtra("xmly"));
        return Robolectric.buildActivity(wdxmDetails.class, i).setup().get();
    }

    @Test
    public void mainTabsMenuAndBack() {
        gysMainActivity a = supplierHome();
        assertEquals("我参与的项目", title(a));
        click(a, R.id.rb_journal_fragment);
        assertEquals("已报名项目", title(a));
        waitUntil(() -> shows(a, "市第一人民医院医疗设备采购项目"));
        click(a, R.id.rb_project_fragment);
        assertEquals("我要报名", title(a));
        assertTrue(shows(a, "搜索"));

        click(a, R.id.show_actionbar_righttwo);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) menu.getContentView();
        assertEquals(2, items.getCount());
        items.performItemClick(null, 1, 1);
        assertEquals("点击菜单:1", ShadowToast.getTextOfLatestToast());

        click(a, R.id.show_actionbar_line);
        next(a, MainTabActivity.class);

        gysMainActivity b = Robolectric.buildActivity(gysMainActivity.class,
                new Intent().putExtra("fragmentPosition", 1)).setup().get();
        assertEquals("我要报名", title(b));
        assertTrue(shows(b, "搜索"));
    }

    @Test
    public void myProjectsPageAndOpenDetail() {
        gysMainActivity a = supplierHome();
        assertTrue(shows(a, "政务云平台运维服务项目", "第二中学教学楼修缮工程", "项目状态：报价中", "项目状态：开标"));
        pull(a, 400, 10);   // page 2: none left, the two rows stay
        pull(a, 10, 400);   // refresh: page 1 replaces the rows
        assertEquals(2, rows(a));

        list(a).performItemClick(null, 2, 2);
        Intent i = next(a, wdxmDetails.class);
        assertEquals("WdxmResponse", i.getStringExtra("xmly"));
        wdxmDetails d = Robolectric.buildActivity(wdxmDetails.class, i).setup().get();
        assertTrue(shows(d, "第二中学教学楼修缮工程", "ZYZC-2024-004", "工程", "李经办", "0371-66001004", "开标",
                "报名信息", "查看分包"));
        click(d, R.id.btn_ensure);
        assertEquals("X104", ((WdxmResponse) next(d, wdxmFbListActivity.class)
                .getSerializableExtra("HomeListResp")).getXmid());
    }

    @Test
    public void myProjectSuppliersAndTheirSections() {
        wdxmDetails d = myProject(2);
        click(d, R.id.btn_xmbm);
        wdxmBmsqActivity s = open(wdxmBmsqActivity.class, next(d, wdxmBmsqActivity.class), 1);
        assertTrue(shows(s, "报名供应商", "测试供应商有限公司", "审核通过"));

        list(s).performItemClick(null, 1, 1);
        Intent i = next(s, wdxmBmfbActivity.class);
        assertEquals("X104", i.getStringExtra("Xmid"));
        wdxmBmfbActivity f = open(wdxmBmfbActivity.class, i, 1);
        assertTrue(shows(f, "已报名标段（包）", "测试供应商有限公司", "王宏", "13800000001", "审核通过", "同意",
                "教学楼修缮", "分包编号：ZYZC-2024-004-01"));
    }

    @Test
    public void sectionButtonsFollowTheSectionState() {
        wdxmDetails d = myProject(1);
        click(d, R.id.btn_ensure);
        wdxmFbListActivity f = open(wdxmFbListActivity.class, next(d, wdxmFbListActivity.class), 1);
        assertTrue(shows(f, "运维服务包", "查看报价", "再次报价"));
        list(f).getChildAt(1).findViewById(R.id.btn_ckbj).performClick();
        Intent ck = next(f, wybjCKListActivity.class);
        assertEquals("ck", ck.getStringExtra("type"));
        assertEquals("F1031", ((XmfbResponse) ck.getSerializableExtra("HomeListResp")).getXmfbid());
        list(f).getChildAt(1).findViewById(R.id.btn_wybj).performClick();
        Intent bj = next(f, wybjEditActivity.class);
        assertEquals("edit", bj.getStringExtra("type"));
        assertEquals("1", bj.getSerializableExtra("zbbf"));
        assertEquals("X103", ((WdxmResponse) bj.getSerializableExtra("wdxmResponse")).getXmid());

        // the fee of X104's section is unpaid: the button leads to the fees
        d = myProject(2);
        click(d, R.id.btn_ensure);
        f = open(wdxmFbListActivity.class, next(d, wdxmFbListActivity.class), 1);
        list(f).getChildAt(1).findViewById(R.id.btn_wybj).performClick();
        Intent fy = next(f, FyzfActivity.class);
        assertEquals("F1041", ((XmfbResponse) fy.getSerializableExtra("HomeListResp")).getXmfbid());
        assertEquals(1, fy.getSerializableExtra("xmly"));
    }

    @Test
    public void openProjectDetailAndDeadline() {
        wdxmDetails d = openProject(1);
        assertTrue(shows(d, "市第一人民医院医疗设备采购项目", "ZYZC-2024-001", "货物", "66001001", "选择报名分包"));
        assertFalse(texts(d).contains("邀请函下载"));
        click(d, R.id.btn_ensure);
        Intent i = next(d, wybmFbListActivity.class);
        assertEquals("X101", i.getStringExtra("xmid"));
        assertEquals(1, i.getSerializableExtra("xmly"));
        assertEquals("X101", ((BmlbResponse) i.getSerializableExtra("HomeListResp")).getXmid());

        d = openProject(3);   // X103: registration closed two days ago
        click(d, R.id.btn_ensure);
        assertEquals("项目报名时间已结束", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(d).getNextStartedActivity() == null);
    }

    @Test
    public void invitationDownloadsAndOpens() throws Exception {
        wdxmDetails d = openProject(2);
        assertTrue(shows(d, "城区道路照明改造工程", "邀请函下载"));
        click(d, R.id.jrjyxm);
        waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent i = next(d, readPDFActivity.class);
        assertEquals("邀请函下载.pdf", i.getStringExtra("name"));
        File pdf = new File(i.getStringExtra("filePath") + i.getStringExtra("name"));
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
        readPDFActivity r = Robolectric.buildActivity(readPDFActivity.class, i).setup().get();
        assertEquals("邀请函下载.pdf", title(r));
        assertTrue(((LinearLayout) r.findViewById(R.id.pdf_pages)).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void registeredProjectDetailAndSections() {
        gysMainActivity a = supplierHome();
        click(a, R.id.rb_journal_fragment);
        waitUntil(() -> shows(a, "市第一人民医院医疗设备采购项目", "政务云平台运维服务项目", "第二中学教学楼修缮工程"));
        // the list of the shown tab: 已报名项目
        ListView l = (ListView) a.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.notice_listview).findViewById(android.R.id.list);
        l.performItemClick(null, 1, 1);
        Intent i = next(a, wdxmDetails.class);
        assertEquals("YbmxmResponse", i.getStringExtra("xmly"));
        wdxmDetails d = Robolectric.buildActivity(wdxmDetails.class, i).setup().get();
        assertTrue(shows(d, "ZYZC-2024-001", "货物", "66001001", "查看分包"));
        click(d, R.id.btn_ensure);
        ybmxmFbActivity f = open(ybmxmFbActivity.class, next(d, ybmxmFbActivity.class), 1);
        assertTrue(shows(f, "已报名项目分包", "第一包：CT设备", "分包编号：ZYZC-2024-001-01"));
        click(d, R.id.btn_xmbm);
        assertEquals("X101", next(d, wdxmBmsqActivity.class).getStringExtra("xmid"));
    }
}
