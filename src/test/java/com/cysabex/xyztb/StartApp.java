package com.cysabex.xyztb;

import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The start command (see README): the replacement server on 127.0.0.1, the setting pointed at
 * it, the launcher Activity under Robolectric, then the texts on the screen.
 */
@Config(qualifiers = "h2000dp")
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("replacement server: " + server.origin());
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.gridview) != null
                && (texts(activity).contains("查看更多") || texts(activity).contains("今日无交易项目")));
        System.out.println("---- screen ----");
        for (String text : texts(activity)) {
            System.out.println(text);
        }
    }
}
