package com.cysabex.xyztb.MVP.gys;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.gys.wdxmFbList.wdxmFbListActivity;
import com.cysabex.xyztb.MVP.gys.wybj_ck.wybjCKListActivity;
import com.cysabex.xyztb.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static com.cysabex.xyztb.MVP.gys.GysQuoteTest.follow;
import static com.cysabex.xyztb.MVP.gys.GysQuoteTest.sections;
import static com.cysabex.xyztb.MVP.gys.GysQuoteTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Its own server: round 2 of 运维服务包 is still unquoted here. */
@Config(qualifiers = "h1600dp")
public class GysQuoteViewTest extends AppTestBase {

    @Before
    public void logIn() {
        login("gys01");
    }

    @Test
    public void viewQuotesOfEachRound() {
        wdxmFbListActivity list = sections("X103");
        text(list, "查看报价").performClick();
        wybjCKListActivity v = follow(list, wybjCKListActivity.class);
        waitUntil(() -> text(v, "汇总报价") != null);
        assertTrue(texts(v).containsAll(Arrays.asList("第一轮报价", "运维服务包", "单项报价：1", "服务器运维", "1500元",
                "18000元", "含税", "单项报价：2", "800元", "3200元", "总报价", "21200元", "十二个月")));

        v.findViewById(R.id.xjbj_right).performClick();
        ShadowAlertDialog rounds = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("第1轮", "第2轮"), Arrays.asList(rounds.getItems()));
        rounds.clickOnItem(1);
        waitForToast("暂无数据");
        assertTrue(texts(v).contains("第2轮报价"));
    }
}
