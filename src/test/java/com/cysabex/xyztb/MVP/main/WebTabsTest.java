package com.cysabex.xyztb.MVP.main;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ListView;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.gys.wybmList.wybmListActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.MVP.main.zbzxActivity.JsWebviewFragment;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 招标公告 and 办事指南 web tabs and their share board. */
public class WebTabsTest extends AppTestBase {

    /**
     * Runs every task queued on the main looper, such as broadcast deliveries and posted view
     * changes, before a check reads the result.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the tab and answers its WebView once its start page was asked for. */
    private static WebView open(MainTabActivity a, int tab, String startPage) {
        a.findViewById(tab).performClick();
        // The tab's fragment view holds the WebView as webView1.
        WebView web = a.findViewById(R.id.webView1);
        assertEquals(startPage, shadowOf(web).getLastLoadedUrl());
        return web;
    }

    /** The toolbar's back bar and the forward/refresh broadcasts move the tab's WebView. */
    private static void answersToolbar(MainTabActivity a, WebView web, String action) {
        ShadowWebView sw = shadowOf(web);
        // Three history entries give the WebView pages to go back to, so each back control calls
        // goBack.
        sw.pushEntryToHistory("http://a.example/1");
        sw.pushEntryToHistory("http://a.example/2");
        sw.pushEntryToHistory("http://a.example/3");
        a.findViewById(R.id.backButton).performClick();
        // the rest of the bar, its label included, is the same back control: the tab host stays
        a.findViewById(R.id.show_actionbar_line).performClick();
        assertFalse(a.isFinishing());
        // Each tab listens on its own action name; "qianjin" asks for forward and "shuaxin" for
        // reload.
        a.sendBroadcast(new Intent(action).putExtra("actionName", "qianjin"));
        a.sendBroadcast(new Intent(action).putExtra("actionName", "shuaxin"));
        idle();
        // Two back calls: one from backButton and one from the bar around it.
        assertEquals(2, sw.getGoBackInvocations());
        assertEquals(1, sw.getGoForwardInvocations());
        assertEquals(1, sw.getReloadInvocations());
    }

    /** Sends the page's prompt as the WebView does; a prompt the app takes must be answered, or the page's script waits. */
    private static boolean prompt(WebView web, String page, String message) {
        boolean[] answered = {false};
        // The result's callback flags the answer. The assert requires an answer exactly when the
        // prompt was taken, so a taken prompt left unanswered fails, and so does an ignored prompt
        // that was answered.
        boolean taken = shadowOf(web).getWebChromeClient().onJsPrompt(web, page, message, "", new JsPromptResult(r -> answered[0] = true));
        assertEquals(taken, answered[0]);
        return taken;
    }

    private static boolean shareShown(MainTabActivity a) {
        idle();
        return a.findViewById(R.id.moreRight).getVisibility() == View.VISIBLE;
    }

    private static void pickOnShareBoard(MainTabActivity a, String item) {
        a.findViewById(R.id.moreRight).performClick();
        idle();
        // The board is the latest AlertDialog, whose list items are the option strings compared
        // below.
        ListView board = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < board.getCount(); i++) {
            if (item.equals(board.getItemAtPosition(i))) {
                // A null view is passed; only the position and id reach the click listener.
                board.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no share item " + item);
    }

    @Test
    public void noticesTabLoadsFollowsLinksAndSharesChannelPages() {
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        WebView web = open(a, R.id.rb_project_fragment, "http://www.tender-portal.example/apptongzhi/index.jhtml");
        answersToolbar(a, web, "mian.tzgg.BoradcastReceiver");

        String plain = "http://www.tender-portal.example/apptongzhi/1.jhtml";
        // The client takes the link and loads it itself, so it becomes the last loaded URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, plain));
        assertEquals(plain, shadowOf(web).getLastLoadedUrl());
        // A link without the channelid and title query keeps sharing hidden; the next link, which
        // has them, shows it.
        assertEquals(false, shareShown(a));

        String page = "http://www.tender-portal.example/apptongzhi/3.jhtml?channelid=7&title=%e5%85%ac%e5%91%8a";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page);
        assertTrue(shareShown(a));
        pickOnShareBoard(a, "复制链接");
        waitForToast("链接已复制成功");
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the page URL with its query unchanged.
        assertEquals(page, cm.getPrimaryClip().getItemAt(0).getText().toString());
        pickOnShareBoard(a, "浏览器打开");
        Intent view = shadowOf(a).getNextStartedActivity();
        // 浏览器打开 hands the same URL to an external ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(page, view.getDataString());

        login("gys01");
        // Once a supplier is logged in, the prompt opens the registration list straight away.
        assertTrue(prompt(web, page, "js://wybm"));
        assertEquals(wybmListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideTabLoadsAndItsRegisterPromptOpensLoginThenRegistrationList() {
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // This tab's pages come from a different host than the notices tab's.
        WebView web = open(a, R.id.rb_bs_fragment, "http://www.bidding-portal.example/appbszn/index.jhtml");
        answersToolbar(a, web, "mian.bszn.BoradcastReceiver");
        String page = "http://www.bidding-portal.example/appbszn/9.jhtml?channelid=3&title=x";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page);
        assertTrue(shareShown(a));

        assertFalse(prompt(web, page, "请输入项目编号")); // a plain prompt is the WebView's own
        assertTrue(prompt(web, page, "js://wybm"));
        // For a guest, the command opens login instead of the list.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        login("gys01");
        prompt(web, page, "js://wybm");
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(wybmListActivity.class.getName(), list.getComponent().getClassName());
        // The "xmbh" extra is empty for this page.
        assertEquals("", list.getStringExtra("xmbh"));
    }

    @Test
    public void jsGuidePageRefreshesAndGoesForwardOnItsFirstPage() {
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        JsWebviewFragment js = new JsWebviewFragment();
        // No tab hosts JsWebviewFragment, so it is committed into the tab container directly.
        a.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_choose, js).commitNow();
        WebView web = js.getView().findViewById(R.id.webView1);
        shadowOf(web).pushEntryToHistory("http://a.example/1");
        shadowOf(web).pushEntryToHistory("http://a.example/2");
        // After going back from the second entry, the WebView has forward history but no back
        // history.
        web.goBack(); // on the first page again, with no back history
        a.sendBroadcast(new Intent("mian.bszn.BoradcastReceiver").putExtra("actionName", "shuaxin"));
        a.sendBroadcast(new Intent("mian.bszn.BoradcastReceiver").putExtra("actionName", "qianjin"));
        idle();
        // Each broadcast acts once even on the first page: refresh reloads, and forward moves
        // ahead to the second entry.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        DialogUtils.hideDialogForLoading(); // the page's loading dialog: no page finishes here
    }
}
