/*
 * Tests of MainTabActivity as the tab host. Each bottom tab button must show exactly one fragment
 * of the right class, set the toolbar title and toggle the moreRight button, and pressing back
 * twice exits. The journal tab's badge follows the server's unread count once a user is logged in.
 * Destroying the host must leave no receiver from the app's MVP packages registered. badge() reads
 * the badge number from the button by reflection.
 */
package com.cysabex.xyztb.MVP.main;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.gg.grzx.grzxFragment;
import com.cysabex.xyztb.MVP.gg.xx.xxFragment;
import com.cysabex.xyztb.MVP.main.FirstActivity.firstFragment;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.MVP.main.zbzxActivity.JsWebviewFragment;
import com.cysabex.xyztb.MVP.main.zbzxActivity.bsznwebviewFragment;
import com.cysabex.xyztb.MVP.main.zbzxActivity.qycgwebviewFragment;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tab host. */
public class MainTabTest extends AppTestBase {

    /**
     * Reads the private int "badgeNumber" declared on the rb_journal_fragment view's own class; a
     * guest sees -1.
     */
    static int badge(MainTabActivity activity) {
        try {
            java.lang.reflect.Field f = activity.findViewById(R.id.rb_journal_fragment).getClass().getDeclaredField("badgeNumber");
            f.setAccessible(true);
            return f.getInt(activity.findViewById(R.id.rb_journal_fragment));
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field becomes a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    private static void tab(MainTabActivity a, int id, String title, Class<? extends Fragment> shown, boolean moreRight) {
        a.findViewById(id).performClick();
        assertEquals(title, ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        Fragment visible = null;
        // A second visible fragment fails the check below, since visible is already set by then.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertEquals(null, visible);
                visible = f;
            }
        }
        assertEquals(shown, visible.getClass());
        assertEquals(moreRight, a.findViewById(R.id.moreRight).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tabsSwitchFragmentsAndToolbarAndBackTwiceLeaves() {
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tab(a, R.id.rb_project_fragment, "招标公告", qycgwebviewFragment.class, false);
        // The separator under the action bar shows on the notices tab and is gone again on the
        // home tab.
        assertEquals(View.VISIBLE, a.findViewById(R.id.show_actionbar_line).getVisibility());
        tab(a, R.id.rb_bs_fragment, "办事指南", bsznwebviewFragment.class, false);
        tab(a, R.id.rb_journal_fragment, "我的消息", xxFragment.class, true);
        tab(a, R.id.rb_mine_fragment, "我的", grzxFragment.class, false);
        tab(a, R.id.rb_main_fragment, "首页", firstFragment.class, true);
        assertEquals(View.GONE, a.findViewById(R.id.show_actionbar_line).getVisibility());

        // The first back press only warns with a toast and keeps the host open; a second press
        // right after it finishes the activity.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForToast("再按一次退出程序");
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void badgeShowsServersUnreadCountWhenLoggedIn() {
        MainTabActivity guest = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertEquals(-1, badge(guest));
        login("gys01"); // two unread messages in the seed
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Waits because the count arrives from the server after setup.
        waitUntil(() -> badge(a) == 2);
        // pushes for this user reach the alias the tab host sets
        assertEquals("U101", RuntimeEnvironment.getApplication().getSharedPreferences("jpush", 0).getString("alias", ""));
    }

    @Test
    public void closingTheTabHostReleasesEveryReceiver() {
        // The controller is kept so the same activity can be driven through pause, stop and
        // destroy.
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        // Waits for the first load and its loading dialog to end, so no request is still running
        // when the host closes.
        waitUntil(() -> c.get().findViewById(R.id.gridview) != null && !ShadowDialog.getLatestDialog().isShowing());
        // Visiting each tab creates its fragment, so every receiver those fragments register is in
        // place before destroy.
        for (int id : new int[]{R.id.rb_project_fragment, R.id.rb_bs_fragment, R.id.rb_journal_fragment, R.id.rb_mine_fragment}) {
            c.get().findViewById(id).performClick();
        }
        // No tab shows JsWebviewFragment, so it is added by hand to have its receiver registered
        // too.
        c.get().getSupportFragmentManager().beginTransaction().add(R.id.fl_main_choose, new JsWebviewFragment()).commitNow();
        DialogUtils.hideDialogForLoading(); // the web page's loading dialog: no page finishes here
        c.pause().stop().destroy();
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Only receivers from the app's MVP packages count; receivers registered by libraries
            // may stay.
            assertFalse(w.broadcastReceiver.toString(), w.broadcastReceiver.getClass().getName().startsWith("com.cysabex.xyztb.MVP."));
        }
    }
}
