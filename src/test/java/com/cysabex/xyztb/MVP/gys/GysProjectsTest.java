/*
 * Exercises the supplier screens: the tabs of gysMainActivity; the my-projects, open-projects and
 * enrolled-projects lists with their details, suppliers and sections; the section buttons; the
 * invitation download; and how each paged pull list keeps its page across refreshes, failures and
 * closing. Each test starts logged in as gys01, with the starts caused by logging in drained, so
 * next sees only the test's own starts. open builds a screen and waits for a row count, and pull
 * and drag fire a touch drag and wait for the answer. Pages is a local list server that the app
 * reaches through the xyztb.server property.
 */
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
import com.cysabex.xyztb.MVP.gys.wybmList.wybmGGListActivity;
import com.cysabex.xyztb.MVP.gys.wybmList.wybmListActivity;
import com.cysabex.xyztb.MVP.gys.wybmfbList.wybmFbListActivity;
import com.cysabex.xyztb.MVP.gys.ybmxmfb.ybmxmFbActivity;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.Model.base.resp.BmgysResponse;
import com.cysabex.xyztb.Model.base.resp.BmlbResponse;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;
import com.cysabex.xyztb.Model.base.resp.XmfbResponse;
import com.cysabex.xyztb.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h1500dp")
public class GysProjectsTest extends AppTestBase {

    @Before
    public void logIn() {
        login("gys01");
        // Runs what the login posted, so its starts are queued before they are drained.
        shadowOf(Looper.getMainLooper()).idle();
        // Each call removes one queued start, so the empty loop drains them all.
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
        return rows(list(a));
    }

    private static int rows(ListView l) {
        // The adapter count without the pull list's header and footer views; 0 while no adapter is
        // set.
        return l.getAdapter() == null ? 0 : l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    private static void pull(Activity a, float from, float to) {
        PullToRefreshListView v = (PullToRefreshListView) a.findViewById(R.id.notice_listview);
        // Keeps the latest dialog from before the drag; a request shows a new loading dialog,
        // which is how the assertion tells that the drag was taken.
        Dialog loading = ShadowDialog.getLatestDialog();
        // A drag from 400 to 10 goes up for the next page and one from 10 to 400 goes down to
        // refresh; both events carry time 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, from, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, to, 0));
        assertTrue("no request", ShadowDialog.getLatestDialog() != loading);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static Intent next(Activity a, Class<?> expected) {
        // Pops the next start; with none queued, the getComponent call throws and the test fails.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Builds the screen from i and waits until exactly rows rows are shown, that is, until the
     * first answer has arrived.
     */
    private static <T extends Activity> T open(Class<T> c, Intent i, int rows) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        waitUntil(() -> rows(a) == rows);
        return a;
    }

    private static boolean shows(Activity a, String... texts) {
        // Runs posted work first, so texts sees the latest layout.
        shadowOf(Looper.getMainLooper()).idle();
        return texts(a).containsAll(Arrays.asList(texts));
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title_name)).getText().toString();
    }

    private static gysMainActivity supplierHome() {
        // fragmentPosition 0 is 我参与的项目, whose seed holds two projects.
        return open(gysMainActivity.class, new Intent().putExtra("fragmentPosition", 0), 2);
    }

    /**
     * A list server standing in for the real one: page p (of pages, none after them) holds two rows named
     * after it; the pages asked for are kept.
     */
    private static final class Pages implements AutoCloseable {
        /**
         * Filled on the server's thread and read by the test, hence a concurrent list.
         */
        final List<Integer> asked = new CopyOnWriteArrayList<>();
        /**
         * Changed by the test between requests and read on the server thread.
         */
        volatile int pages;
        private final HttpServer http;

        Pages(int pages) throws IOException {
            this.pages = pages;
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", ex -> {
                // Reads the whole body (the \A delimiter) and takes the page number from a quoted
                // "page":"N" field; a body without that field counts as page 1.
                Matcher m = Pattern.compile("\"page\":\"(\\d+)\"")
                        .matcher(new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
                int p = m.find() ? Integer.parseInt(m.group(1)) : 1;
                asked.add(p);
                StringBuilder rows = new StringBuilder();
                // Pages up to pages get two rows and later pages none: with pages = 3, page 2
                // gives 第2页第1行 and 第2页第2行, while page 4 gives an empty data array.
                for (int i = 1; p <= this.pages && i <= 2; i++) {
                    String name = "第" + p + "页第" + i + "行";
                    rows.append(rows.length() == 0 ? "" : ",").append("{\"xmmc\":\"").append(name).append("\",\"gys\":\"")
                            .append(name).append("\",\"xmfbmc\":\"").append(name).append("\",\"xmzt\":\"1\"}");
                }
                // state 1 with a data array is the shape of a successful list answer.
                byte[] b = ("{\"state\":1,\"text\":\"查询成功\",\"data\":[" + rows + "]}").getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, b.length);
                ex.getResponseBody().write(b);
                ex.close();
            });
            http.start();
            // From here on the app's calls go to this server.
            up();
        }

        /**
         * Needed again after unanswered, which points the app back at the replacement server
         * rather than at this one.
         */
        void up() {
            System.setProperty("xyztb.server", "http://127.0.0.1:" + http.getAddress().getPort());
        }

        @Override
        public void close() {
            http.stop(0);
            // Points back at the replacement server for later tests.
            System.setProperty("xyztb.server", server.origin());
        }
    }

    /** The paged pull lists of the supplier screens, each opened on the current server with one page shown. */
    private static List<Supplier<PullToRefreshListView>> pagedLists() {
        // The supplier handed to wdxmBmfbActivity, with an e-mail set.
        BmgysResponse gys = new BmgysResponse();
        gys.setGys("测试供应商有限公司");
        gys.setEmail("wanghong@example.com");
        Intent search = new Intent().putExtra("xmmc", "").putExtra("xmbh", "").putExtra("cgfs", "");
        // Seven screens; each supplier opens its screen only when called and waits for two rows,
        // so whichever server is current at that moment supplies page 1.
        return Arrays.asList(
                () -> pullList(open(gysMainActivity.class, new Intent().putExtra("fragmentPosition", 0), 2)),
                () -> {
                    gysMainActivity a = supplierHome();
                    click(a, R.id.rb_journal_fragment);
                    // The list of the fragment at index 1, the 已报名项目 tab, is taken from that
                    // fragment's own view so the search stays inside the tab.
                    PullToRefreshListView v = (PullToRefreshListView) a.getSupportFragmentManager().getFragments().get(1)
                            .getView().findViewById(R.id.notice_listview);
                    waitUntil(() -> rows(v.getRefreshableView()) == 2);
                    return v;
                },
                () -> pullList(open(wybmListActivity.class, search, 2)),
                () -> pullList(open(wybmGGListActivity.class, search, 2)),
                () -> pullList(open(wdxmBmsqActivity.class, new Intent().putExtra("xmly", 1).putExtra("xmid", "X104"), 2)),
                () -> pullList(open(wdxmBmfbActivity.class, new Intent().putExtra("BmgysResponse", gys)
                        .putExtra("Xmid", "X104").putExtra("Xmly", 1), 2)),
                () -> pullList(open(ybmxmFbActivity.class, new Intent().putExtra("xmly", 1).putExtra("xmid", "X101"), 2)));
    }

    /**
     * The pull list itself rather than its inner ListView, since the drags go to the pull view.
     */
    private static PullToRefreshListView pullList(Activity a) {
        return (PullToRefreshListView) a.findViewById(R.id.notice_listview);
    }

    /** Pulls the list down (or up) past its end and waits until the answer has stopped its spinner. */
    private static void drag(PullToRefreshListView v, boolean down) {
        // The list's context is taken as its activity, whose shown texts include the loading
        // label.
        Activity a = (Activity) v.getContext();
        // down drags from y 10 to 400 (refresh); otherwise the drag goes from 400 to 10 (next
        // page).
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, down ? 10 : 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, down ? 400 : 10, 0));
        // A 正在加载 label must appear, which proves the drag started a load; the wait below then
        // needs every such label to be gone.
        assertTrue("no pull", texts(a).stream().anyMatch(s -> s.startsWith("正在加载")));
        waitUntil(() -> texts(a).stream().noneMatch(s -> s.startsWith("正在加载")));
    }

    /** Row (1-based) of 我参与的项目 opened in wdxmDetails. */
    private static wdxmDetails myProject(int row) {
        gysMainActivity a = supplierHome();
        // row serves as both position and id; position 0 is the pull list's header.
        list(a).performItemClick(null, row, row);
        return Robolectric.buildActivity(wdxmDetails.class, next(a, wdxmDetails.class)).setup().get();
    }

    /** Row (1-based) of the open projects (可报名项目) opened in wdxmDetails. */
    private static wdxmDetails openProject(int row) {
        wybmListActivity l = open(wybmListActivity.class,
                new Intent().putExtra("xmmc", "").putExtra("xmbh", "").putExtra("cgfs", ""), 5);
        list(l).performItemClick(null, row, row);
        Intent i = next(l, wdxmDetails.class);
        // This string tells the details screen which list it came from.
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
        // The menu is the latest popup shown; its content is a ListView of two entries, and
        // picking entry 1 toasts that index.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) menu.getContentView();
        assertEquals(2, items.getCount());
        items.performItemClick(null, 1, 1);
        assertEquals("点击菜单:1", ShadowToast.getTextOfLatestToast());

        click(a, R.id.show_actionbar_line);
        // show_actionbar_line starts the tab host, MainTabActivity.
        next(a, MainTabActivity.class);

        // fragmentPosition 1 opens straight on 我要报名.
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
        // Two rows after the refresh: the empty page 2 added none, and page 1 replaced the rows
        // rather than doubling them.
        assertEquals(2, rows(a));

        // Position 2 is the second project, X104.
        list(a).performItemClick(null, 2, 2);
        Intent i = next(a, wdxmDetails.class);
        assertEquals("WdxmResponse", i.getStringExtra("xmly"));
        wdxmDetails d = Robolectric.buildActivity(wdxmDetails.class, i).setup().get();
        assertTrue(shows(d, "第二中学教学楼修缮工程", "ZYZC-2024-004", "工程", "李经办", "0371-66001004", "开标",
                "报名信息", "查看分包"));
        click(d, R.id.btn_ensure);
        // The section list receives the project itself as HomeListResp.
        assertEquals("X104", ((WdxmResponse) next(d, wdxmFbListActivity.class)
                .getSerializableExtra("HomeListResp")).getXmid());
    }

    @Test
    public void myProjectSuppliersAndTheirSections() {
        // Row 2 is X104; btn_xmbm opens its enrolled suppliers, which form one row.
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

        // a supplier that gave no e-mail
        BmgysResponse noEmail = (BmgysResponse) i.getSerializableExtra("BmgysResponse");
        // The supplier from the extra, without an e-mail; the screen still shows the empty 电子邮箱：
        // label.
        noEmail.setEmail(null);
        f = open(wdxmBmfbActivity.class, i.putExtra("BmgysResponse", noEmail), 1);
        assertTrue(shows(f, "电子邮箱：", "测试供应商有限公司", "教学楼修缮"));
    }

    @Test
    public void pullDownToAnEmptyPageEmptiesEachList() throws IOException {
        // One page while each screen opens, then none, so the refresh is answered with an empty
        // page.
        try (Pages fake = new Pages(1)) {
            for (Supplier<PullToRefreshListView> screen : pagedLists()) {
                // Reset for each screen, since the previous loop left it at 0.
                fake.pages = 1;
                PullToRefreshListView v = screen.get();
                fake.pages = 0;
                drag(v, true);
                assertEquals(0, rows(v.getRefreshableView()));
            }
        }
    }

    @Test
    public void failedPullsKeepThePageOfTheRowsShown() throws IOException {
        // Three pages; asked records every page number the fake has served.
        try (Pages fake = new Pages(3)) {
            for (Supplier<PullToRefreshListView> screen : pagedLists()) {
                // Points the app at the fake before each screen is opened.
                fake.up();
                PullToRefreshListView v = screen.get();
                // Page 2 added, making four rows.
                drag(v, false);   // page 2
                unanswered(() -> {
                    drag(v, true);    // the refresh fails: the two pages stay
                    drag(v, false);   // so does page 3
                });
                // unanswered restored the replacement server, so the app is pointed at the fake
                // again.
                fake.up();
                drag(v, false);
                // The last three requests are 1 (opening), 2 and 3: the failed refresh did not
                // reset the page, and the failed next page did not advance it.
                assertEquals(Arrays.asList(1, 2, 3), fake.asked.subList(fake.asked.size() - 3, fake.asked.size()));
                // Three pages of two rows each.
                assertEquals(6, rows(v.getRefreshableView()));
            }
        }
    }

    @Test
    public void closedListsStopListeningForReloads() {
        Intent search = new Intent().putExtra("xmmc", "").putExtra("xmbh", "").putExtra("cgfs", "");
        List<ActivityController<?>> screens = Arrays.asList(
                Robolectric.buildActivity(gysMainActivity.class, new Intent().putExtra("fragmentPosition", 0)),
                Robolectric.buildActivity(wybmListActivity.class, search),
                Robolectric.buildActivity(wybmGGListActivity.class, search));
        for (ActivityController<?> c : screens) {
            c.setup();
            waitUntil(() -> rows(c.get()) > 0);
            // Taking each screen through pause, stop and destroy must unregister its receivers.
            c.pause().stop().destroy();
        }
        for (String reload : new String[]{"zfactivity.cysabex.com", "wybm_bmcg_BoradcastReceiver"}) {
            // No receiver may be left for either reload action; the action doubles as the failure
            // message.
            assertEquals(reload, 0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(reload)).size());
        }
    }

    @Test
    public void sectionButtonsFollowTheSectionState() {
        // Row 1 is X103, whose one section shows 查看报价 and 再次报价.
        wdxmDetails d = myProject(1);
        click(d, R.id.btn_ensure);
        wdxmFbListActivity f = open(wdxmFbListActivity.class, next(d, wdxmFbListActivity.class), 1);
        assertTrue(shows(f, "运维服务包", "查看报价", "再次报价"));
        // Child 0 is the header, so child 1 is the section row.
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
        // The same button here starts FyzfActivity with the section and xmly 1.
        list(f).getChildAt(1).findViewById(R.id.btn_wybj).performClick();
        Intent fy = next(f, FyzfActivity.class);
        assertEquals("F1041", ((XmfbResponse) fy.getSerializableExtra("HomeListResp")).getXmfbid());
        assertEquals(1, fy.getSerializableExtra("xmly"));
    }

    @Test
    public void openProjectDetailAndDeadline() {
        wdxmDetails d = openProject(1);
        assertTrue(shows(d, "市第一人民医院医疗设备采购项目", "ZYZC-2024-001", "货物", "66001001", "选择报名分包"));
        // X101 has no invitation link.
        assertFalse(texts(d).contains("邀请函下载"));
        click(d, R.id.btn_ensure);
        Intent i = next(d, wybmFbListActivity.class);
        assertEquals("X101", i.getStringExtra("xmid"));
        assertEquals(1, i.getSerializableExtra("xmly"));
        assertEquals("X101", ((BmlbResponse) i.getSerializableExtra("HomeListResp")).getXmid());

        d = openProject(3);   // X103: registration closed two days ago
        click(d, R.id.btn_ensure);
        assertEquals("项目报名时间已结束", ShadowToast.getTextOfLatestToast());
        // After the closed-registration toast, nothing is started.
        assertTrue(shadowOf(d).getNextStartedActivity() == null);
    }

    @Test
    public void invitationDownloadsAndOpens() throws Exception {
        wdxmDetails d = openProject(2);
        assertTrue(shows(d, "城区道路照明改造工程", "邀请函下载"));
        // jrjyxm downloads the invitation and then starts readPDFActivity, which is why the test
        // waits for the start.
        click(d, R.id.jrjyxm);
        waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent i = next(d, readPDFActivity.class);
        assertEquals("邀请函下载.pdf", i.getStringExtra("name"));
        // filePath joined with name gives the saved file's path.
        File pdf = new File(i.getStringExtra("filePath") + i.getStringExtra("name"));
        // ISO-8859-1 maps each byte to one char, so the %PDF- header can be matched as text.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
        readPDFActivity r = Robolectric.buildActivity(readPDFActivity.class, i).setup().get();
        assertEquals("邀请函下载.pdf", title(r));
        // The pages are rendered as images into pdf_pages.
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
        // Position 1 is the first enrolled project, after the header.
        l.performItemClick(null, 1, 1);
        Intent i = next(a, wdxmDetails.class);
        assertEquals("YbmxmResponse", i.getStringExtra("xmly"));
        wdxmDetails d = Robolectric.buildActivity(wdxmDetails.class, i).setup().get();
        assertTrue(shows(d, "ZYZC-2024-001", "货物", "66001001", "查看分包"));
        click(d, R.id.btn_ensure);
        ybmxmFbActivity f = open(ybmxmFbActivity.class, next(d, ybmxmFbActivity.class), 1);
        assertTrue(shows(f, "已报名项目分包", "第一包：CT设备", "分包编号：ZYZC-2024-001-01"));
        // d is still alive, so its btn_xmbm opens the enrolled suppliers of X101.
        click(d, R.id.btn_xmbm);
        assertEquals("X101", next(d, wdxmBmsqActivity.class).getStringExtra("xmid"));
    }
}
