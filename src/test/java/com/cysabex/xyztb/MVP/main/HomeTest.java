/*
 * Robolectric tests of the home tab of MainTabActivity against the shared test server. They cover
 * the today's-projects list, the banner, the role menu grid and the full project list it links to.
 * home() builds the tab host and waits until the project load has ended either way. tap() clicks a
 * grid item by its title and returns the start it recorded, and the tests check target classes and
 * extras on those intents. Several tests log in first because the grid depends on the saved role,
 * and one points the app at a dead server and restores the address afterwards.
 */
package com.cysabex.xyztb.MVP.main;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.gys.gysMainActivity;
import com.cysabex.xyztb.MVP.main.FirstActivity.firstFragment;
import com.cysabex.xyztb.MVP.main.WebView.webviewActivity;
import com.cysabex.xyztb.MVP.main.jrjyxm.jrjyxmActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.MVP.pt_jbr.jbrMainActivity;
import com.cysabex.xyztb.MVP.pt_yw.ptywMainActivity;
import com.cysabex.xyztb.MVP.zc.ZcActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.vue.mainVueActivity;
import com.cysabex.xyztb.widget.scan.QrCodeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page (today's projects, banner, role menu grid) and the full list of today's projects. */
@Config(qualifiers = "h2000dp")
public class HomeTest extends AppTestBase {
    /**
     * Prefix of every portal page URL the guest grid sends; each page is this prefix plus its
     * channel path plus "/index.jhtml".
     */
    private static final String PORTAL = "http://www.tender-portal.example/";

    /**
     * Waits for the footer as well as the grid. The footer reads "查看更多" after projects arrive and
     * "今日无交易项目" when none came, so either one means the load has ended. QrScanTest reuses this
     * helper.
     */
    static MainTabActivity home() {
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        waitUntil(() -> a.findViewById(R.id.gridview) != null
                && (texts(a).contains("查看更多") || texts(a).contains("今日无交易项目")));
        return a;
    }

    /** Taps the grid item titled {@code title} and returns the screen it starts. */
    static ShadowActivity.IntentForResult tap(MainTabActivity a, String title) {
        // Grid items are maps whose "itemText" entry holds the title shown.
        GridView grid = a.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getCount(); i++) {
            if (title.equals(((java.util.Map<?, ?>) grid.getItemAtPosition(i)).get("itemText"))) {
                // getChildAt indexes laid-out children, which line up with adapter positions only
                // while every item is on screen from the top; the class's h2000dp qualifier gives
                // the screen that height.
                grid.performItemClick(grid.getChildAt(i), i, i);
                // The for-result record also carries the request code, which the supplier test
                // checks for the scan item.
                return shadowOf(a).getNextStartedActivityForResult();
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * A missing "fragmentPosition" extra reads as -1, so it fails for any expected tab index.
     */
    private static void opens(MainTabActivity a, String title, Class<?> screen, int position) {
        Intent i = tap(a, title).intent;
        assertEquals(title, screen.getName(), i.getComponent().getClassName());
        assertEquals(title, position, i.getIntExtra("fragmentPosition", -1));
    }

    /**
     * The banner view holds a ViewPager among its children, and the pager adapter's count is the
     * page count. It returns 0 when no pager child exists.
     */
    private static int bannerPages(MainTabActivity a) {
        ViewGroup banner = a.findViewById(R.id.banner);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                return ((ViewPager) banner.getChildAt(i)).getAdapter().getCount();
            }
        }
        return 0;
    }

    @Test
    public void guestHomeShowsTodaysProjectsBannerAndDefaultGridAndMoreOpensFullList() throws Exception {
        MainTabActivity a = home();
        List<String> texts = texts(a);
        assertTrue(texts.containsAll(java.util.Arrays.asList("政务云平台运维服务项目", "第二中学教学楼修缮工程")));
        assertFalse(texts.contains("市第一人民医院医疗设备采购项目")); // opens in ten days
        // Two pages come from the server's banner data; the offline test below expects one.
        assertEquals(2, bannerPages(a));
        // The guest grid has the six portal pages plus 用户登录 and 用户注册: 6 + 2 = 8.
        assertEquals(8, ((GridView) a.findViewById(R.id.gridview)).getCount());

        a.findViewById(R.id.jrjyxm).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(jrjyxmActivity.class.getName(), next.getComponent().getClassName());
        // The list is built from the recorded intent, so it gets the same extras the home screen
        // set.
        jrjyxmActivity list = Robolectric.buildActivity(jrjyxmActivity.class, next).setup().get();
        waitUntil(() -> texts(list).containsAll(java.util.Arrays.asList("政务云平台运维服务项目", "第二中学教学楼修缮工程")));

        // a project the server gains while the list is open shows after a pull-down, and no row twice
        JsonArray projects = ((JsonObject) field(server, "db")).getAsJsonArray("projects");
        // deepCopy leaves the seed's own entry untouched; only the renamed copy is added to the
        // server's live project array, read from its private "db" field.
        JsonObject gained = projects.get(3).getAsJsonObject().deepCopy();
        gained.addProperty("xmmc", "新开标测试项目");
        projects.add(gained);
        try {
            View pull = list.findViewById(R.id.notice_listview);
            // A down at y=100 and an up at y=600, with no move events between them, make a
            // 500-pixel downward drag. The test relies on this to trigger the list's
            // pull-to-refresh.
            long t = SystemClock.uptimeMillis();
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
            waitUntil(() -> texts(list).contains("新开标测试项目"));
            // A count of one shows the refresh replaced the rows instead of appending the reloaded
            // page to them.
            assertEquals(1, java.util.Collections.frequency(texts(list), "政务云平台运维服务项目"));
        } finally {
            // Removing the copy in finally keeps the shared seed as other tests expect, even when
            // an assertion above fails.
            projects.remove(gained);
        }
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses; setAccessible
     * lets a private field be read.
     */
    private static Object field(Object o, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void guestMenuItemsOpenTheirScreens() {
        MainTabActivity a = home();
        String[][] pages = {{"通知公告", "apptongzhi"}, {"招标资讯", "appzbzx"}, {"企业采购", "appqycg"},
                {"公共资源", "appggzy"}, {"办事指南", "appbszn"}, {"关于我们", "appabout"}};
        for (String[] p : pages) {
            // For example, "关于我们" must carry PORTAL + "appabout/index.jhtml" as its "url" extra.
            Intent i = tap(a, p[0]).intent;
            assertEquals(webviewActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(PORTAL + p[1] + "/index.jhtml", i.getStringExtra("url"));
        }
        // webviewActivity shows the page it is given
        webviewActivity web = Robolectric.buildActivity(webviewActivity.class,
                tap(a, "关于我们").intent).setup().get();
        assertEquals(PORTAL + "appabout/index.jhtml", shadowOf((WebView) web.findViewById(R.id.web_url)).getLastLoadedUrl());
        assertEquals(LoginActivity.class.getName(), tap(a, "用户登录").intent.getComponent().getClassName());
        assertEquals(ZcActivity.class.getName(), tap(a, "用户注册").intent.getComponent().getClassName());
        // The image_ynwt image opens the same 办事指南 page as the grid item.
        a.findViewById(R.id.image_ynwt).performClick();
        assertEquals(PORTAL + "appbszn/index.jhtml", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        // the menu refresh after the saved menu changed shows the new menu, with the footer
        login("gys01");
        a.sendBroadcast(new Intent(firstFragment.LOGIN_lIST_BoradcastReceiver));
        // 14 is the six public pages plus the eight supplier items LoginTest lists for gys01, and
        // the footer must come back with the rebuilt grid.
        waitUntil(() -> a.findViewById(R.id.gridview) != null && ((GridView) a.findViewById(R.id.gridview)).getCount() == 14
                && texts(a).contains("查看更多"));
    }

    @Test
    public void supplierMenusOpenTheirTabsAndPages() {
        login("gys01");
        MainTabActivity a = home();
        // gysMainActivity reads "fragmentPosition" to choose its starting tab: 1 for 我要报名, 2 for
        // 报名历史, 0 for 参与的项目.
        opens(a, "我要报名", gysMainActivity.class, 1);
        opens(a, "报名历史", gysMainActivity.class, 2);
        gysMainActivity history = Robolectric.buildActivity(gysMainActivity.class, tap(a, "报名历史").intent).setup().get();
        // Position 2 must end with the rb_journal_fragment button checked.
        assertTrue(((android.widget.RadioButton) history.findViewById(R.id.rb_journal_fragment)).isChecked());
        opens(a, "参与的项目", gysMainActivity.class, 0);
        String[][] vue = {{"电子签名", "/renzheng"}, {"供应商信息", "/gysxxlist"}, {"项目信息", "/xmlist"}, {"订阅", "/dingyue"}};
        for (String[] v : vue) {
            // Each vue item stores its route in the static MainApplication.FirstPage before
            // starting mainVueActivity; for example, 订阅 leaves "/dingyue".
            assertEquals(mainVueActivity.class.getName(), tap(a, v[0]).intent.getComponent().getClassName());
            assertEquals(v[1], MainApplication.FirstPage);
        }
        ShadowActivity.IntentForResult scan = tap(a, "扫一扫");
        assertEquals(QrCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        // A start made through a fragment keeps its own request code in the low 16 bits, with the
        // fragment's index above them, so masking with 0xffff recovers 3001.
        assertEquals(3001, scan.requestCode & 0xffff);
    }

    @Test
    public void approverMenusOpenTheirTabs() {
        login("jbr01");
        MainTabActivity a = home();
        opens(a, "报名审批", jbrMainActivity.class, 0);
        opens(a, "审批历史", jbrMainActivity.class, 1);
        login("ptyw01");
        // The second account gets a freshly built home, whose grid reflects ptyw01's role.
        a = home();
        opens(a, "待办审批", ptywMainActivity.class, 0);
        opens(a, "待办历史", ptywMainActivity.class, 1);
    }

    @Test
    public void unreachableServerFallsBackToLocalBannerAndNoProjectsFooter() {
        // Port 1 on the loopback address refuses connections, so every server call fails; finally
        // restores the shared server's origin for later tests.
        System.setProperty("xyztb.server", "http://127.0.0.1:1");
        try {
            MainTabActivity a = home();
            assertTrue(texts(a).contains("今日无交易项目"));
            // With no server data, the banner falls back to a single local page.
            assertEquals(1, bannerPages(a));
            a.findViewById(R.id.jrjyxm).performClick();
            // Drains every recorded start. Starts of other screens are allowed, but none may be
            // the project list, since there is nothing to list.
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                assertFalse(i.toString(), i.getComponent() != null && i.getComponent().getClassName().equals(jrjyxmActivity.class.getName()));
            }
        } finally {
            System.setProperty("xyztb.server", server.origin());
        }
    }
}
