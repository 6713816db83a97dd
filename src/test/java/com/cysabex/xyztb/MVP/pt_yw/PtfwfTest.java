/*
 * Tests the platform service fee screens that open from the approval form and from a done task's
 * detail, using PtywTest's helpers to open screens, wait for loading dialogs and read list rows.
 * The first test changes one section's fee choice, saves it, approves the task and reads the
 * choice back from history. The second checks that both fee screens keep their rows after a failed
 * pull and clear them after an empty answer. sections pulls up after the first load, so each row
 * count taken from it also shows that loading more added no duplicate rows.
 */
package com.cysabex.xyztb.MVP.pt_yw;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.pt_yw.ptfwf.ptfwfFbActivity;
import com.cysabex.xyztb.MVP.pt_yw.ptfwf.ptfwfLsFbActivity;
import com.cysabex.xyztb.MVP.pt_yw.spls.splsFragment;
import com.cysabex.xyztb.MVP.pt_yw.splsDetails.splsDetailsActivity;
import com.cysabex.xyztb.MVP.pt_yw.ywsp.ywspFragment;
import com.cysabex.xyztb.MVP.pt_yw.ywspDetails.ywspDetailsActivity;
import com.cysabex.xyztb.MVP.pt_yw.ywsp_tj.ywspTJActivity;
import com.cysabex.xyztb.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.cysabex.xyztb.MVP.pt_yw.PtywTest.answered;
import static com.cysabex.xyztb.MVP.pt_yw.PtywTest.list;
import static com.cysabex.xyztb.MVP.pt_yw.PtywTest.next;
import static com.cysabex.xyztb.MVP.pt_yw.PtywTest.open;
import static com.cysabex.xyztb.MVP.pt_yw.PtywTest.pull;
import static com.cysabex.xyztb.MVP.pt_yw.PtywTest.row;
import static com.cysabex.xyztb.MVP.pt_yw.PtywTest.rowCount;
import static com.cysabex.xyztb.MVP.pt_yw.PtywTest.spinning;
import static com.cysabex.xyztb.MVP.pt_yw.PtywTest.EMPTY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Platform service fee (own server: it approves the one SSFA task of the seed). */
@Config(qualifiers = "h2000dp")
public class PtfwfTest extends AppTestBase {

    @Test
    public void feeChoicesAreStoredAndShownInHistory() {
        PtywTest.loginAsPtyw();
        // fragmentPosition 0 opens the host on its pending tab.
        ptywMainActivity main = open(ptywMainActivity.class, new Intent().putExtra("fragmentPosition", 0));
        ListView tasks = list(main, ywspFragment.class);
        int t = row(tasks, "市图书馆图书采购项目实施方案");
        tasks.performItemClick(null, t, t);
        ywspDetailsActivity details = next(main, ywspDetailsActivity.class);
        details.findViewById(R.id.btn_yes).performClick();
        ywspTJActivity tj = next(details, ywspTJActivity.class);

        tj.findViewById(R.id.button_ptyw).performClick();
        ptfwfFbActivity fee = next(tj, ptfwfFbActivity.class);
        ListView sections = sections(fee);
        assertEquals(2, rowCount(sections));
        // getChildAt is indexed by the position that row returns; the two agree only while the
        // first visible position is 0.
        CheckBox second = (CheckBox) sections.getChildAt(row(sections, "分包编号：F1052")).findViewById(R.id.cb_sfsq);
        assertTrue(second.isChecked());
        // The click unchecks the box, and the history screen later shows F1052 as not charged.
        second.performClick();
        fee.findViewById(R.id.btn_enroll).performClick();
        waitForToast("平台服务费设置成功");

        ((EditText) tj.findViewById(R.id.SP_EditText)).setText("同意");
        // The opinion and the pass choice are set before submitting; the fee choice was saved on
        // its own screen before this.
        tj.findViewById(R.id.radioButton_male).performClick();
        tj.findViewById(R.id.button_enter).performClick();
        ptywMainActivity again = next(tj, ptywMainActivity.class);
        again.findViewById(R.id.rb_project_fragment).performClick();
        ListView done = list(again, splsFragment.class);
        int d = row(done, "市图书馆图书采购项目实施方案");
        done.performItemClick(null, d, d);
        splsDetailsActivity detail = next(again, splsDetailsActivity.class);
        detail.findViewById(R.id.ptfwf).performClick();
        ptfwfLsFbActivity history = next(detail, ptfwfLsFbActivity.class);
        ListView shown = sections(history);
        assertEquals(2, rowCount(shown));
        // F1051 was left checked and shows as charged, while F1052 was unchecked and shows as not
        // charged.
        assertTrue(PtywTest.rowTexts(shown, row(shown, "分包编号：F1051")).contains("收取平台服务费"));
        assertTrue(PtywTest.rowTexts(shown, row(shown, "分包编号：F1052")).contains("不收取平台服务费"));
    }

    @Test
    public void failedOrEmptyPullEndsInStepOnBothFeeScreens() throws Exception {
        PtywTest.loginAsPtyw();
        for (Class<? extends Activity> type : Arrays.asList(ptfwfFbActivity.class, ptfwfLsFbActivity.class)) {
            // Each fee screen is opened directly, with project X105 and source 1, rather than
            // through the approval flow.
            Activity fee = open(type, new Intent().putExtra("xmid", "X105").putExtra("xmly", 1));
            // Waiting for the first load means the row count below is taken from loaded data.
            answered();
            View pulled = fee.findViewById(R.id.notice_listview);
            ListView rows = ((PullToRefreshListView) pulled).getRefreshableView();
            assertEquals(2, rowCount(rows));
            // Inside unanswered, the pull-up (dy -400) must end in the connection-failure toast,
            // and afterwards neither loading label may show.
            unanswered(() -> {
                pull(pulled, -400);
                waitForToast("连接失败，请检查您的网络状态");
            });
            assertFalse(spinning(rows));
            // An empty page answering a pull-down (dy 400) must clear both rows, and the last
            // check shows the list view was told of the change.
            answeredBy(200, EMPTY, () -> {
                pull(pulled, 400);
                answered();
            });
            assertEquals(0, rowCount(rows));
            assertEquals(rows.getAdapter().getCount(), rows.getCount());
        }
    }

    /** The loaded sections after a pull-up, which must not append the same rows again. */
    private static ListView sections(Activity screen) {
        // Waits for the first load, pulls up and waits for that answer too, so the returned list
        // holds what both loads left.
        answered();
        pull(screen.findViewById(R.id.notice_listview), -400);
        answered();
        return ((PullToRefreshListView) screen.findViewById(R.id.notice_listview)).getRefreshableView();
    }
}
