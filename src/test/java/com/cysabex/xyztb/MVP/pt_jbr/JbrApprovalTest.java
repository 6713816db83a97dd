/*
 * End-to-end tests of the registration approver jbr01 and the platform business hosts, driven
 * through Robolectric against the test server, together with navigation helpers that
 * AttachmentTest also imports. fromHome turns a home-grid entry into the intent it starts, and
 * tapRow and follow move from a list row to the screen that row opens. list, pull and spinning
 * find the visible pull-to-refresh list, drag it and look for its loading label. The helpers share
 * the application's started-activity queue, so tapRow clears it before each click and follow takes
 * the next intent from it.
 */
package com.cysabex.xyztb.MVP.pt_jbr;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.MVP.pt_jbr.bmspDetails.bmspDetailsActivity;
import com.cysabex.xyztb.MVP.pt_jbr.bmsp_ti.bmspTJActivity;
import com.cysabex.xyztb.MVP.pt_jbr.bmspfb.bmspFbActivity;
import com.cysabex.xyztb.MVP.pt_jbr.bmspls.bmsplsFragment;
import com.cysabex.xyztb.MVP.pt_yw.ptywMainActivity;
import com.cysabex.xyztb.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so every row of the longer screens is laid out. */
@Config(qualifiers = "h1600dp")
public class JbrApprovalTest extends AppTestBase {

    /** Opens a home-grid entry as a logged-in user does and returns the screen it starts. */
    public static Intent fromHome(String entry) {
        // A fresh home screen is built on each call; its grid fills only after loading, so the
        // wait covers both a missing view and an empty adapter.
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        waitUntil(() -> home.findViewById(R.id.gridview) != null
                && ((GridView) home.findViewById(R.id.gridview)).getCount() > 0);
        GridView grid = home.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getCount(); i++) {
            // Grid items are maps whose itemText key holds the label; the loop does not stop at a
            // match, so every entry with that label is clicked.
            if (entry.equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("itemText"))) {
                grid.performItemClick(null, i, i);
            }
        }
        // Returns null when no entry matched, since then nothing was started.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Waits for from to start an activity, checks the class and builds it from the same intent
     * with setup, which takes it through create, start and resume; any later queued intents stay
     * in place.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> c) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(c, next).setup().get();
    }

    /** A tap; the bound buttons ignore a second tap until the main looper has run. */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the toolbar title, which the hosts change when the tab switches.
     */
    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title_name)).getText().toString();
    }

    /** The shown pull list (a hidden tab keeps its own). */
    public static ListView list(Activity a) {
        // The search starts at the decor view, so lists inside any fragment of the window are
        // reached.
        return find(a.getWindow().getDecorView());
    }

    private static ListView find(View v) {
        // isShown is false when the view or any ancestor is not visible, which is how the list of
        // a hidden tab is passed over; the first shown match in depth-first order wins.
        if (v instanceof PullToRefreshListView && v.isShown()) {
            return ((PullToRefreshListView) v).getRefreshableView();
        }
        // The instanceof test in the loop condition lets leaf views fall through to the null
        // return without a separate branch.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = find(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    /** A pull down the shown list, as a finger does it. */
    public static void pull(Activity a) {
        // The events go to the wrapper around the list, the parent returned here, since the
        // wrapper handles the pull gesture.
        View ptr = (View) list(a).getParent();
        long t = SystemClock.uptimeMillis();
        // A press at y 20, a move to y 400 300 ms later and a release there: a downward drag of
        // 380 px.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 50, 400, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    public static boolean spinning(Activity a) {
        // Matching on the prefix finds any label that begins with the loading words.
        return texts(a).stream().anyMatch(s -> s.startsWith("正在加载"));
    }

    /** Taps the data row showing the text (the pull list's header is row 0). */
    public static void tapRow(Activity a, String text) {
        // The wait only shows that the text is on screen; the row itself is then matched by
        // serialising each adapter item to JSON, so text in any field of the item, shown or not,
        // can match. Null items are skipped.
        waitUntil(() -> texts(a).contains(text));
        ListView list = list(a);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row != null && JSON.toJSONString(row).contains(text)) {
                // Clearing the queue before the click leaves only the intent this tap starts for
                // follow to take.
                shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Checks that each host switches its title and its rows with the second tab, and that the
     * right toolbar button opens a popup menu whose item click is reported in a toast carrying the
     * item position.
     */
    @Test
    public void hostsSwitchTabsAndToolbarButtonReachesOnClick() {
        login("jbr01");
        jbrMainActivity jbr = Robolectric.buildActivity(jbrMainActivity.class, fromHome("报名审批")).setup().get();
        waitUntil(() -> texts(jbr).contains("市第一人民医院医疗设备采购项目"));
        assertEquals("报名审批", title(jbr));
        assertFalse(texts(jbr).contains("政务云平台运维服务项目"));
        jbr.findViewById(R.id.rb_project_fragment).performClick();
        waitUntil(() -> texts(jbr).contains("政务云平台运维服务项目"));
        assertEquals("审批历史", title(jbr));
        assertEquals(bmsplsFragment.class, bmsplsFragment.newInstance("审批历史").getClass());
        // bound only through the pinned numeric ids of @OnClick
        tap(jbr.findViewById(R.id.show_actionbar_righttwo));
        // The application's latest popup window is the menu that the tap just opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ((ListView) menu.getContentView()).performItemClick(null, 1, 1);
        assertEquals("点击菜单:1", ShadowToast.getTextOfLatestToast());

        // Logging in again switches user within the same test, so the second host loads that
        // user's tasks.
        login("ptyw01");
        ptywMainActivity yw = Robolectric.buildActivity(ptywMainActivity.class, fromHome("待办审批")).setup().get();
        waitUntil(() -> texts(yw).contains("城区道路照明改造工程招标公告"));
        assertEquals("待办事项", title(yw));
        yw.findViewById(R.id.rb_project_fragment).performClick();
        waitUntil(() -> texts(yw).contains("市第一人民医院医疗设备采购项目实施方案"));
        assertEquals("已办事项", title(yw));
        tap(yw.findViewById(R.id.show_actionbar_righttwo));
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        assertEquals("点击菜单:0", ShadowToast.getTextOfLatestToast());
    }

    /** Pending list → suppliers → registration → review; returns the host the review opens. */
    private static jbrMainActivity review(jbrMainActivity host, String supplier, int radio, String opinion) {
        // Checks the form's two validation toasts in order: with no choice made it asks for one,
        // and with a choice but no opinion it asks for the opinion. After the success toast the
        // review screen restarts the host, and a new host is built from that intent for the
        // caller's next step.
        tapRow(host, "市第一人民医院医疗设备采购项目");
        bmspDetailsActivity gys = follow(host, bmspDetailsActivity.class);
        assertEquals("报名供应商", title(gys));
        tapRow(gys, supplier);
        bmspFbActivity fb = follow(gys, bmspFbActivity.class);
        waitUntil(() -> texts(fb).contains("第一包：CT设备"));
        assertTrue(texts(fb).contains("未审核"));
        tap(fb.findViewById(R.id.btn_sp));
        bmspTJActivity tj = follow(fb, bmspTJActivity.class);
        // The first submit comes before any radio is chosen, so the missing-choice check is
        // reached.
        tap(tj.findViewById(R.id.button_enter));
        assertEquals("请选择是否通过", ShadowToast.getTextOfLatestToast());
        tj.findViewById(radio).performClick();
        tap(tj.findViewById(R.id.button_enter));
        assertEquals("请填写审批意见！", ShadowToast.getTextOfLatestToast());
        ((EditText) tj.findViewById(R.id.SP_EditText)).setText(opinion);
        tap(tj.findViewById(R.id.button_enter));
        waitForToast("审核完成");
        Intent next = shadowOf(tj).getNextStartedActivity();
        // The expected 0 is boxed to an Integer, so the extra must have been put as an int for
        // equals to hold.
        assertEquals(0, next.getSerializableExtra("fragmentPosition"));
        return Robolectric.buildActivity(jbrMainActivity.class, next).setup().get();
    }

    /**
     * Passing the first supplier leaves a pending row whose wshs reads 1; failing the second
     * leaves nothing pending. The history tab then shows both outcomes, and the passed
     * registration opens with the review button gone.
     */
    @Test
    public void reviewPassAndFailMoveRegistrationToHistory() {
        login("jbr01");
        jbrMainActivity host = Robolectric.buildActivity(jbrMainActivity.class, fromHome("报名审批")).setup().get();
        host = review(host, "洛阳恒信科技有限公司", R.id.radioButton_male, "资料齐全，同意");
        ListView pending = list(host);
        waitUntil(() -> pending.getAdapter().getCount() > 2);
        // Row 1 is the first data row, after the pull list's header at row 0.
        assertTrue(JSON.toJSONString(pending.getAdapter().getItem(1)).contains("\"wshs\":1"));
        host = review(host, "测试供应商有限公司", R.id.radioButton_female, "资料不全");
        ListView none = list(host);
        waitUntil(() -> none.getEmptyView() != null);
        assertEquals(2, none.getAdapter().getCount()); // the pull list's header and footer only

        host.findViewById(R.id.rb_project_fragment).performClick();
        tapRow(host, "市第一人民医院医疗设备采购项目");
        bmspDetailsActivity gys = follow(host, bmspDetailsActivity.class);
        waitUntil(() -> texts(gys).contains("审核通过") && texts(gys).contains("审核不通过"));
        tapRow(gys, "洛阳恒信科技有限公司");
        bmspFbActivity fb = follow(gys, bmspFbActivity.class);
        waitUntil(() -> texts(fb).contains("资料齐全，同意"));
        assertTrue(texts(fb).contains("审核通过"));
        assertEquals(View.GONE, fb.findViewById(R.id.btn_sp).getVisibility());
    }

    /**
     * Points the app at a closed loopback port for one pull and expects the failure toast with the
     * loaded rows kept. It then restores the server and checks that a second pull still refreshes.
     */
    @Test
    public void historyPullRecoversFromTransportError() {
        login("jbr01");
        jbrMainActivity host = Robolectric.buildActivity(jbrMainActivity.class, fromHome("报名审批")).setup().get();
        host.findViewById(R.id.rb_project_fragment).performClick();
        waitUntil(() -> texts(host).contains("政务云平台运维服务项目"));
        try {
            // The finally block restores the server origin even when an assertion fails, so the
            // later steps and tests keep a working server.
            System.setProperty("xyztb.server", "http://127.0.0.1:1");
            pull(host);
            // The loading label must show straight after the pull, before the failure arrives.
            assertTrue(spinning(host));
            waitUntil(() -> !spinning(host));
        } finally {
            System.setProperty("xyztb.server", server.origin());
        }
        assertEquals("连接失败，请检查您的网络状态", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(host).contains("政务云平台运维服务项目"));
        pull(host);
        assertTrue(spinning(host));
        waitUntil(() -> !spinning(host));
        assertTrue(texts(host).contains("政务云平台运维服务项目"));
    }

    /** A pull down whose answer holds no rows takes the rows away, and the list knows it. */
    private static void emptied(Activity a, String row) {
        // The row must be shown first, so that its disappearance proves the pull replaced the
        // list. The last check compares the adapter count with the ListView's own count, which
        // falls behind if the adapter changes without notifying the list.
        assertTrue(texts(a).contains(row));
        pull(a);
        waitUntil(() -> !texts(a).contains(row) && !spinning(a));
        assertEquals(list(a).getAdapter().getCount(), list(a).getCount());
    }

    @Test
    public void pullDownAnsweredByEmptyPageClearsEachList() throws Exception {
        login("jbr01");
        jbrMainActivity host = Robolectric.buildActivity(jbrMainActivity.class, fromHome("报名审批")).setup().get();
        tapRow(host, "市第一人民医院医疗设备采购项目");
        bmspDetailsActivity gys = follow(host, bmspDetailsActivity.class);
        tapRow(gys, "洛阳恒信科技有限公司");
        bmspFbActivity fb = follow(gys, bmspFbActivity.class);
        waitUntil(() -> texts(fb).contains("第一包：CT设备"));
        host.findViewById(R.id.rb_project_fragment).performClick();
        waitUntil(() -> texts(host).contains("政务云平台运维服务项目"));

        answeredBy(200, "{\"state\":1,\"text\":\"查询成功\",\"data\":[]}", () -> {
            emptied(fb, "第一包：CT设备");
            emptied(gys, "洛阳恒信科技有限公司");
            emptied(host, "政务云平台运维服务项目");
            // The pending tab is switched back and waited on before it is pulled, because list
            // only finds the pull list of the shown tab.
            host.findViewById(R.id.rb_main_fragment).performClick();
            waitUntil(() -> texts(host).contains("市第一人民医院医疗设备采购项目"));
            emptied(host, "市第一人民医院医疗设备采购项目");
        });
    }
}
