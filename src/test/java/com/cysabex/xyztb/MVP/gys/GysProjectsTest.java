package com.cysabex.xyztb.MVP.gys;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.gys.wdxmDetails.wdxmDetails;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;
import com.cysabex.xyztb.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h1500dp")
public class GysProjectsTest extends AppTestBase {

    @Before
    public void logIn() {
        login("gys01");
    }

    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.notice_listview)).getRefreshableView();
    }

    /** Rows of the pull-to-refresh list besides its header and footer. */
    private static int rows(Activity a) {
        ListView l = list(a);
        return l.getAdapter() == null ? 0 : l.getCount() - 2;
    }

    private static void pull(Activity a, float from, float to) {
        PullToRefreshListView v = (PullToRefreshListView) a.findViewById(R.id.notice_listview);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, from, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, to, 0));
    }

    private static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertTrue("nothing started", i != null);
        return i;
    }

    @Test
    public void mainTabsMenuAndBack() {
        gysMainActivity a = Robolectric.buildActivity(gysMainActivity.class,
                new Intent().putExtra("fragmentPosition", 0)).setup().get();
        waitUntil(() -> rows(a) == 2);
        assertTrue(texts(a).contains("我参与的项目"));
        a.findViewById(R.id.rb_journal_fragment).performClick();
        assertTrue(texts(a).contains("已报名项目"));
        a.findViewById(R.id.rb_project_fragment).performClick();
        assertTrue(texts(a).containsAll(java.util.Arrays.asList("我要报名", "搜索")));

        a.findViewById(R.id.show_actionbar_righttwo).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) menu.getContentView();
        assertEquals(2, items.getCount());
        items.performItemClick(null, 1, 1);
        assertEquals("点击菜单:1", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.show_actionbar_line).performClick();
        assertEquals(MainTabActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void myProjectsPageAndOpenDetail() {
        gysMainActivity a = Robolectric.buildActivity(gysMainActivity.class,
                new Intent().putExtra("fragmentPosition", 0)).setup().get();
        waitUntil(() -> rows(a) == 2);
        List<String> t = texts(a);
        assertTrue(t.containsAll(java.util.Arrays.asList("政务云平台运维服务项目", "第二中学教学楼修缮工程",
                "项目状态：报价中", "项目状态：开标")));
        pull(a, 400, 10);   // page 2: none left, the two rows stay
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        pull(a, 10, 400);   // refresh: page 1 again replaces the rows
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, rows(a));

        list(a).performItemClick(null, 2, 2);
        Intent i = next(a);
        assertEquals("WdxmResponse", i.getStringExtra("xmly"));
        assertEquals("X104", ((WdxmResponse) i.getSerializableExtra("HomeListResp")).getXmid());
        wdxmDetails d = Robolectric.buildActivity(wdxmDetails.class, i).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts(d).containsAll(java.util.Arrays.asList("第二中学教学楼修缮工程", "ZYZC-2024-004", "工程",
                "李经办", "0371-66001004", "开标", "报名信息", "查看分包")));
    }
}
