/*
 * Robolectric tests for the screen that shows a supplier's submitted quotes. One test reaches the
 * screen from the section list, reads the round-1 groups and switches to round 2 through the round
 * picker dialog. The other test sets the answer status to 401 and checks that the screen returns
 * to login and closes its loading dialog. The h1600dp qualifier gives a tall screen, so more rows
 * are laid out without scrolling. Both tests use the lookup and navigation helpers of
 * GysQuoteTest.
 */
package com.cysabex.xyztb.MVP.gys;

import android.content.Intent;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.gys.wdxmFbList.wdxmFbListActivity;
import com.cysabex.xyztb.MVP.gys.wybj_ck.wybjCKListActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;
import com.cysabex.xyztb.Model.base.resp.XmfbResponse;
import com.cysabex.xyztb.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;

import static com.cysabex.xyztb.MVP.gys.GysQuoteTest.follow;
import static com.cysabex.xyztb.MVP.gys.GysQuoteTest.sections;
import static com.cysabex.xyztb.MVP.gys.GysQuoteTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Its own server: round 2 of 运维服务包 is still unquoted here. */
@Config(qualifiers = "h1600dp")
public class GysQuoteViewTest extends AppTestBase {

    @Before
    public void logIn() {
        // Every test runs signed in as gys01.
        login("gys01");
    }

    @Test
    public void viewQuotesOfEachRound() {
        wdxmFbListActivity list = sections("X103");
        text(list, "查看报价").performClick();
        wybjCKListActivity v = follow(list, wybjCKListActivity.class);
        waitUntil(() -> text(v, "汇总报价") != null);
        // The summary group is the last one bound, so once "汇总报价" shows, every group before it can
        // be read.
        assertTrue(texts(v).containsAll(Arrays.asList("第一轮报价", "运维服务包", "单项报价：1", "服务器运维", "1500元",
                "18000元", "含税", "单项报价：2", "800元", "3200元", "总报价", "21200元", "十二个月")));

        // xjbj_right opens an alert dialog listing the rounds.
        v.findViewById(R.id.xjbj_right).performClick();
        ShadowAlertDialog rounds = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("第1轮", "第2轮"), Arrays.asList(rounds.getItems()));
        // Index 1 picks "第2轮". That round has no quotes, so a "暂无数据" toast appears, yet the header
        // still switches to round 2.
        rounds.clickOnItem(1);
        waitForToast("暂无数据");
        assertTrue(texts(v).contains("第2轮报价"));
    }

    @Test
    public void anExpiredLoginClosesTheLoadingDialog() throws IOException {
        // Builds the view screen directly with 401 as the answer status and no body, so its first
        // load hits the expired-login path.
        answeredBy(401, null, () -> {
            Gson gson = new Gson();
            wybjCKListActivity v = Robolectric.buildActivity(wybjCKListActivity.class, new Intent()
                    .putExtra("HomeListResp", gson.fromJson("{xmfbid:F1031,fblc:2}", XmfbResponse.class))
                    .putExtra("wdxmResponse", gson.fromJson("{xmid:X103,xmly:1}", WdxmResponse.class))
                    .putExtra("type", "ck")).setup().get();
            waitForToast("请重新登录");
            assertEquals(LoginActivity.class.getName(), shadowOf(v).getNextStartedActivity().getComponent().getClassName());
            // The latest dialog is the loading dialog; it must have been dismissed, not left
            // spinning over the login redirect.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
    }
}
