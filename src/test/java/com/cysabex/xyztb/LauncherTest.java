package com.cysabex.xyztb;

import android.widget.GridView;

import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LauncherTest extends AppTestBase {

    @Test
    public void launcherShowsTabsAndHomeGrid() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.gridview) != null
                && ((GridView) activity.findViewById(R.id.gridview)).getCount() > 0);
        List<String> texts = texts(activity);
        assertTrue(texts.containsAll(java.util.Arrays.asList("首页", "招标公告", "办事指南", "我的消息", "我的")));
        // logged out: the default grid of eight entries
        assertEquals(8, ((GridView) activity.findViewById(R.id.gridview)).getCount());
    }
}
