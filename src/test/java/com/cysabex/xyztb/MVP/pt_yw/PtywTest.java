/*
 * Tests the platform business approver's pending and done task lists, the return and approve forms
 * and the links on a done task's detail; the @Before method logs in before each test. Static
 * helpers shared with PtfwfTest open screens from intents, follow started activities, wait for
 * loading dialogs to close and read list rows by rendering each adapter position. row and rowCount
 * work in list positions that skip header and footer views, so a returned position goes straight
 * to performItemClick. spinning looks only at the first and last adapter positions.
 */
package com.cysabex.xyztb.MVP.pt_yw;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.pt_yw.spls.splsFragment;
import com.cysabex.xyztb.MVP.pt_yw.splsDetails.splsDetailsActivity;
import com.cysabex.xyztb.MVP.pt_yw.ywsp.ywspFragment;
import com.cysabex.xyztb.MVP.pt_yw.ywspDetails.ywspDetailsActivity;
import com.cysabex.xyztb.MVP.pt_yw.ywsp_lzrz.LzrzActivity;
import com.cysabex.xyztb.MVP.pt_yw.ywsp_tj.ywspTJActivity;
import com.cysabex.xyztb.MVP.pt_yw.ywsp_xmxq.xmxqWebActivity;
import com.cysabex.xyztb.MVP.pt_yw.ywsp_xzfj.xzfjListActivity;
import com.cysabex.xyztb.Model.base.resp.SplsResponse;
import com.cysabex.xyztb.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Platform business approval (ptyw01): pending tasks, approve/return, done tasks. */
@Config(qualifiers = "h2000dp")
public class PtywTest extends AppTestBase {

    @Before
    public void logIn() {
        loginAsPtyw();
    }

    @Test
    public void pendingTaskOpensEditableThenViewOnlyOnceReturned() {
        // Returning a task with an opinion ends with the host restarted. Tapping the same row in
        // the old list then opens the task with the already-approved toast, and without the return
        // and approve buttons.
        ptywMainActivity main = open(ptywMainActivity.class, new Intent().putExtra("fragmentPosition", 0));
        ListView list = list(main, ywspFragment.class);
        int row = row(list, "城区道路照明改造工程招标公告");
        list.performItemClick(null, row, row);
        ywspDetailsActivity details = next(main, ywspDetailsActivity.class);
        assertTrue(texts(details).containsAll(Arrays.asList("城区道路照明改造工程招标公告", "招标公告审核", "公告发布审核", "退回", "同意")));

        details.findViewById(R.id.btn_th).performClick();
        ywspTJActivity tj = next(details, ywspTJActivity.class);
        // linearLayout1 is hidden on the return form, and the approve test below expects it shown.
        assertEquals(View.GONE, tj.findViewById(R.id.linearLayout1).getVisibility());
        // A submit without an opinion must be refused first.
        tj.findViewById(R.id.button_enter).performClick();
        waitForToast("请填写审批意见！");
        ((EditText) tj.findViewById(R.id.SP_EditText)).setText("请补充路灯参数");
        tj.findViewById(R.id.button_enter).performClick();
        waitForToast("已退回");
        // next clears the queue after taking the host, so next(main, ...) below waits for the
        // detail screen that the second tap opens.
        next(tj, ptywMainActivity.class);

        // the old list still holds the task: the state check now opens it view-only
        list.performItemClick(null, row, row);
        ywspDetailsActivity viewOnly = next(main, ywspDetailsActivity.class);
        waitForToast("该任务已审批");
        assertEquals(View.GONE, viewOnly.findViewById(R.id.btn_th).getVisibility());
        assertEquals(View.GONE, viewOnly.findViewById(R.id.btn_yes).getVisibility());
    }

    @Test
    public void approveWithPhraseAndSupervisionMovesTaskToDone() {
        ptywMainActivity main = open(ptywMainActivity.class, new Intent().putExtra("fragmentPosition", 0));
        ListView list = list(main, ywspFragment.class);
        int row = row(list, "市图书馆图书采购项目实施方案");
        list.performItemClick(null, row, row);
        ywspDetailsActivity details = next(main, ywspDetailsActivity.class);
        details.findViewById(R.id.btn_yes).performClick();
        ywspTJActivity tj = next(details, ywspTJActivity.class);
        assertEquals(View.VISIBLE, tj.findViewById(R.id.linearLayout1).getVisibility());

        tj.findViewById(R.id.button_cyylist).performClick();
        // The phrase list comes up as an AlertDialog; the loop walks its adapter to the wanted
        // phrase and has no bound of its own if the phrase is missing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView phrases = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int i = 0;
        while (!"方案可行，同意实施".equals(phrases.getAdapter().getItem(i))) {
            i++;
        }
        phrases.performItemClick(null, i, i);
        assertEquals("方案可行，同意实施", ((EditText) tj.findViewById(R.id.SP_EditText)).getText().toString());

        tj.findViewById(R.id.button_enter).performClick();
        // With an opinion but no supervision choice, the form asks for one; radioButton_female
        // then supplies it.
        waitForToast("请选择是否监管");
        tj.findViewById(R.id.radioButton_female).performClick();
        tj.findViewById(R.id.button_enter).performClick();
        waitForToast("审批通过");

        ptywMainActivity again = next(tj, ptywMainActivity.class);
        // The restarted host reloads, and answered waits for that before the search; -1 shows the
        // task has left the pending list.
        answered();
        assertEquals(-1, row(list(again, ywspFragment.class), "市图书馆图书采购项目实施方案"));
        again.findViewById(R.id.rb_project_fragment).performClick();
        ListView done = list(again, splsFragment.class);
        int d = row(done, "市图书馆图书采购项目实施方案");
        done.performItemClick(null, d, d);
        splsDetailsActivity detail = next(again, splsDetailsActivity.class);
        // The detail shows the choice made with radioButton_female as 是, and the chosen phrase as
        // the opinion.
        assertEquals("是", ((TextView) detail.findViewById(R.id.text_value)).getText().toString());
        assertEquals("方案可行，同意实施", ((TextView) detail.findViewById(R.id.text2_value)).getText().toString());
    }

    @Test
    public void doneTaskDetailOpensProjectHtmlFlowLogAndAttachments() {
        // Follows the three links of a done task. The project page must be loaded as HTML
        // containing the project name and code, and the flow log must list two rows and settle
        // after a pull. The attachment link must pass the task with rwid R503 and sjly spls.
        ptywMainActivity main = open(ptywMainActivity.class, new Intent().putExtra("fragmentPosition", 0));
        main.findViewById(R.id.rb_project_fragment).performClick();
        ListView done = list(main, splsFragment.class);
        int d = row(done, "市第一人民医院医疗设备采购项目实施方案");
        done.performItemClick(null, d, d);
        splsDetailsActivity detail = next(main, splsDetailsActivity.class);
        assertEquals("否", ((TextView) detail.findViewById(R.id.text_value)).getText().toString());
        assertEquals("同意", ((TextView) detail.findViewById(R.id.text2_value)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ptfwf).getVisibility());

        detail.findViewById(R.id.xmxq).performClick();
        xmxqWebActivity web = next(detail, xmxqWebActivity.class);
        answered();
        // getLastLoadDataWithBaseURL gives what the WebView was handed, so the HTML is checked
        // without rendering; it also serves as the failure message.
        String html = shadowOf((WebView) web.findViewById(R.id.matter_web)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("市第一人民医院医疗设备采购项目") && html.contains("ZYZC-2024-001-02"));

        detail.findViewById(R.id.btn_lzrz).performClick();
        LzrzActivity log = next(detail, LzrzActivity.class);
        ListView rows = ((PullToRefreshListView) log.findViewById(R.id.notice_listview)).getRefreshableView();
        waitUntil(() -> row(rows, "赵业务") >= 0);
        assertEquals(2, rowCount(rows));
        pull(log.findViewById(R.id.notice_listview), 400);
        // Checked straight after the drag, with no wait, so the log must not be left loading.
        assertFalse(spinning(rows));

        detail.findViewById(R.id.fjlb).performClick();
        // The attachment screen is not built; only the intent's target and extras are checked.
        Intent fj = shadowOf(detail).getNextStartedActivity();
        assertEquals(xzfjListActivity.class.getName(), fj.getComponent().getClassName());
        assertEquals("spls", fj.getStringExtra("sjly"));
        assertEquals("R503", ((SplsResponse) fj.getSerializableExtra("HomeListResp")).getRwid());
    }

    @Test
    public void failedOrEmptyPullKeepsTaskListsInStep() throws Exception {
        // Each list gets its own host opened on a different fragmentPosition, and the same
        // failure-then-empty sequence runs on both.
        ptywMainActivity todo = open(ptywMainActivity.class, new Intent().putExtra("fragmentPosition", 0));
        ptywMainActivity done = open(ptywMainActivity.class, new Intent().putExtra("fragmentPosition", 1));
        for (ListView rows : new ListView[] {list(todo, ywspFragment.class), list(done, splsFragment.class)}) {
            assertTrue(rowCount(rows) > 0);
            unanswered(() -> {
                // The drag goes to the wrapper, which is the parent of the inner list.
                pull((View) rows.getParent(), -400);
                waitForToast("连接失败，请检查您的网络状态");
            });
            assertFalse(spinning(rows));
            answeredBy(200, EMPTY, () -> {
                pull((View) rows.getParent(), 400);
                answered();
            });
            assertEquals(0, rowCount(rows));
            assertEquals(rows.getAdapter().getCount(), rows.getCount());
        }
        assertEquals(splsFragment.class, splsFragment.newInstance("已办事项").getClass());
    }

    @Test
    public void closedTaskListHearsNoReloadBroadcast() {
        ActivityController<ptywMainActivity> todo = Robolectric.buildActivity(ptywMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ptywMainActivity.class).putExtra("fragmentPosition", 0)).setup();
        answered();
        todo.pause().stop().destroy();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ywspFragment.YWSP_lIST_BoradcastReceiver));
        // Idling runs the broadcast delivery queued on the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- helpers

    /** Logs in as the platform business approver and drops the started MainTabActivity. */
    static void loginAsPtyw() {
        login("ptyw01");
        // Login starts the home screen; clearing the queue keeps that intent from being taken by
        // next.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        // setClass fills in the component, so callers can pass a bare Intent that carries only
        // extras.
        return Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /** Waits until `from` starts an activity, checks it is a `c` and opens it. */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Clearing after taking drops any other intents from the same step, so a following next
        // call waits for a new start.
        shadowOf(from).clearNextStartedActivities();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Waits until no loading dialog is up (the background call was answered). */
    static void answered() {
        // Every dialog shown so far is checked, so an older progress dialog that is still showing
        // also keeps this waiting.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    static ListView list(FragmentActivity host, Class<? extends Fragment> type) {
        // Waits for loading first so the list holds loaded rows. The fragment is picked by type
        // from those the host's manager holds, and a missing one fails with the type's name.
        answered();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.notice_listview)).getRefreshableView();
            }
        }
        throw new AssertionError(type.getName());
    }

    static int rowCount(ListView list) {
        // For example, an adapter count of 4 with one header and one footer gives 2 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The list position of the first row showing text, or -1. */
    static int row(ListView list, String text) {
        // Positions run from the first data row to the last one, skipping header and footer views.
        for (int p = list.getHeaderViewsCount(); p < list.getHeaderViewsCount() + rowCount(list); p++) {
            if (rowTexts(list, p).contains(text)) {
                return p;
            }
        }
        return -1;
    }

    static List<String> rowTexts(ListView list, int p) {
        List<String> out = new ArrayList<>();
        // A fresh view is asked for at position p instead of the laid-out child, so rows off
        // screen are read too.
        collect(list.getAdapter().getView(p, null, list), out);
        return out;
    }

    /** Whether the pull-down or pull-up loading label of a pull-to-refresh list shows. */
    static boolean spinning(ListView list) {
        // Positions 0 and last are the header and footer; the first child of each is read as its
        // loading label.
        int last = list.getAdapter().getCount() - 1;
        return ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).getVisibility() == View.VISIBLE
                || ((ViewGroup) list.getAdapter().getView(last, null, list)).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    private static void collect(View v, List<String> out) {
        // Depth-first walk in which TextView subclasses such as buttons and edit fields count as
        // text and are not descended into.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** An answer with an empty list. */
    static final String EMPTY = "{\"state\":1,\"text\":\"\",\"data\":[]}";

    /** A finger drag over the pull-to-refresh view (dy > 0 pulls down). */
    static void pull(View view, float dy) {
        // Only a press and a release are sent, both at time 0 and x 10, from y 600; with dy -400
        // the finger ends at y 200, a pull-up.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 600 + dy, 0));
    }
}
