/*
 * Logs in, opens the message tab of MainTabActivity and checks its pull list, the read style of
 * titles, the unread badge on the tab and paging. openMessages fills the activity and list fields
 * that every other helper reads, so each test calls it first. Message row r sits at adapter
 * position r + 1 because the pull list puts a header before it.
 */
package com.cysabex.xyztb.MVP.gg;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.gg.xxDetails.xxDetailsActivity;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的消息 (xxFragment) in the tab host, with the tab badge. */
public class XxMessagesTest extends AppTestBase {

    private MainTabActivity activity;
    private ListView list;

    private void openMessages(String account, int rows) {
        login(account);
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.findViewById(R.id.rb_journal_fragment).performClick();
        list = ((PullToRefreshListView) activity.findViewById(R.id.notice_listview)).getRefreshableView();
        waitUntil(() -> rows() == rows);
    }

    private int rows() {
        // The pull list adds a header and a footer to the adapter's count; before an adapter is
        // set there are no rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2; // pull header and footer
    }

    private TextView title(int row) {
        // Child indexes start at the first visible position; when that position is 0, row 0 is
        // child 1, just after the header.
        return list.getChildAt(row + 1 - list.getFirstVisiblePosition()).findViewById(R.id.tv_notice_title);
    }

    private int badge() {
        try {
            View tab = activity.findViewById(R.id.rb_journal_fragment);
            // The tab view keeps its count in a private field that is read here by reflection; a
            // failure becomes an AssertionError, so callers need no throws clause.
            java.lang.reflect.Field f = tab.getClass().getDeclaredField("badgeNumber");
            f.setAccessible(true);
            return f.getInt(tab);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a message row; returns the title shown by the details screen it opens. */
    private String tap(int row) {
        shadowOf(activity).clearNextStartedActivities();
        // Position r + 1 skips the header, and r is passed as the id.
        list.performItemClick(list.getChildAt(row + 1 - list.getFirstVisiblePosition()), row + 1, row);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent details = shadowOf(activity).getNextStartedActivity();
        xxDetailsActivity d = Robolectric.buildActivity(xxDetailsActivity.class, details).setup().get();
        return ((TextView) d.findViewById(R.id.title)).getText().toString();
    }

    private void pull(float dy) {
        // scrolled to the end the pull goes to
        while (list.canScrollVertically(dy > 0 ? -1 : 1)) {
            // Scrolls in steps of 100 px until the list can go no further toward the end being
            // pulled, since the pull only takes effect there.
            list.scrollListBy(dy > 0 ? -100 : 100);
        }
        View view = activity.findViewById(R.id.notice_listview);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // A positive dy drags down (refresh) and a negative one drags up (next page); with dy =
        // -300 the finger goes from y 200 to y -100 within 100 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200 + dy, 0));
    }

    @Test
    public void readingOneThenAllMessagesUpdatesRowsAndBadge() {
        openMessages("gys01", 3);
        // gys01's seed gives three messages, two of them unread.
        waitUntil(() -> badge() == 2);
        int read = activity.getResources().getColor(R.color.black5);
        assertNotEquals(read, title(0).getCurrentTextColor());
        assertEquals("第二轮报价开始", tap(0));
        // The tapped row switches to the read colour at once, while the badge only follows after
        // the server answers.
        assertEquals(read, title(0).getCurrentTextColor());
        waitUntil(() -> badge() == 1);
        // the list's item is read too: binding its row again keeps the read style
        assertEquals(read, ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_notice_title)).getCurrentTextColor());
        // 全部已读 from the toolbar, confirmed
        activity.findViewById(R.id.moreRight).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "确认将未读消息全部设置为已读吗?".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> badge() == 0);
        // Confirming reloads the list; the third title turning the read colour shows that the
        // reload has finished.
        waitUntil(() -> rows() == 3 && title(2).getCurrentTextColor() == read);
        assertEquals(read, title(0).getCurrentTextColor());
        // No timeout toast means the read calls reached the server.
        assertNotEquals("连接超时,请再次尝试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readingTheLastUnreadMessageOpensItAndClearsTheBadge() {
        // jbr01 has a single message, and it is unread.
        openMessages("jbr01", 1);
        waitUntil(() -> badge() == 1);
        assertEquals("新的报名待审核", tap(0));
        waitUntil(() -> badge() == 0);
        assertNotEquals("连接超时,请再次尝试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullUpLoadsTheNextPageAndPullDownStartsOver() {
        // gys02 has more messages than one page of ten holds; the first row is 通知11.
        openMessages("gys02", 10);
        assertEquals("通知11", title(0).getText().toString());
        pull(-300);
        waitUntil(() -> rows() == 11);
        pull(300);
        // Pulling down starts over from page one, which drops the eleventh row.
        waitUntil(() -> rows() == 10);
        assertEquals("通知11", title(0).getText().toString());
    }
}
