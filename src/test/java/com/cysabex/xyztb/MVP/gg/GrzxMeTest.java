/*
 * Drives the 我的 tab of MainTabActivity and the app's version check through taps, against the
 * replacement server that AppTestBase starts. find walks the window's view tree for a shown
 * TextView with an exact text. row taps that view, or its parent when it is not clickable, and
 * hands back the activity start the tap caused. dialog waits for the newest AlertDialog to show.
 * The version test dismisses the automatic offer, asks again from 我的 and compares the saved
 * package with the server's bytes; the other test goes through a supplier's rows, cache clearing
 * and logging out to the guest view.
 */
package com.cysabex.xyztb.MVP.gg;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.gg.sysm.sysmActivity;
import com.cysabex.xyztb.MVP.gys.hnca.hncaInfo;
import com.cysabex.xyztb.MVP.main.WebView.webviewActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.data.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 (grzxFragment) and the version check, from the tab host. */
public class GrzxMeTest extends AppTestBase {

    /**
     * Builds a fresh tab host on each call; waiting for the 使用说明 row makes sure the 我的 fragment
     * has been laid out before callers search it.
     */
    private static MainTabActivity mine() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.findViewById(R.id.rb_mine_fragment).performClick();
        waitUntil(() -> find(activity.getWindow().getDecorView(), "使用说明") != null);
        return activity;
    }

    /**
     * Searches depth-first in child order, so the first match wins. A TextView counts only if its
     * whole text matches and it is shown (attached, with itself and every ancestor visible); when
     * nothing matches, null comes back.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the 我的 row (or button) showing text and returns the activity it starts. */
    private static Intent row(Activity activity, String text) {
        // Drops earlier starts so the returned intent belongs to this tap alone; it is null when
        // the tap starts nothing, as for a guest's 使用说明.
        shadowOf(activity).clearNextStartedActivities();
        View view = find(activity.getWindow().getDecorView(), text);
        // The scroll goes 2000 px down on the grandparent of the 清理缓存 row, so that row must be
        // shown at this point.
        if (view == null) { // the footer button: scroll down to it
            ((View) find(activity.getWindow().getDecorView(), "清理缓存").getParent().getParent()).scrollBy(0, 2000);
            view = find(activity.getWindow().getDecorView(), text);
        }
        (view.isClickable() ? view : (View) view.getParent()).performClick();
        // Runs what the click posted, so its activity start is recorded before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static AlertDialog dialog() {
        // Both checks are needed, so a dialog that was dismissed or is of another kind does not
        // count; the identity check in the version test relies on this returning the newest
        // dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void versionCheckOffersTheServersPackageAndDownloadsIt() throws Exception {
        // AppTestBase denies storage permissions before each test, and the download needs write
        // access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // the automatic check after the home list
        AlertDialog auto = dialog();
        // The title view's id comes from the appcompat library because the dialog is the support
        // AlertDialog.
        assertEquals("发现新版本 2.5", ((TextView) auto.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        auto.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // 我的 → 检查版本升级
        activity.findViewById(R.id.rb_mine_fragment).performClick();
        waitUntil(() -> find(activity.getWindow().getDecorView(), "检查版本升级") != null);
        row(activity, "检查版本升级");
        AlertDialog asked = dialog();
        // This must be a new dialog, not the automatic one dismissed above.
        assertTrue(asked != auto);
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File apk = new File(activity.getExternalCacheDir(), "xyztb.apk");
        // The download runs off the main thread, so the install intent only appears after the
        // looper has been run for a while.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Fetches the same package straight from the replacement server and compares it byte for
        // byte with the saved file.
        byte[] served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.origin() + "/appsrv/appsrv/download/android/gys/xyztb-2.5.apk").build()).execute().body().bytes();
        assertTrue(java.util.Arrays.equals(served, Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void supplierRowsCacheGuideAndLogOutToGuest() throws Exception {
        login("gys01");
        MainTabActivity activity = mine();
        assertTrue(texts(activity).containsAll(java.util.Arrays.asList("王宏", "测试供应商有限公司")));
        assertEquals(hncaInfo.class.getName(), row(activity, "移动证书").getComponent().getClassName());
        Intent about = row(activity, "关于我们");
        assertEquals(webviewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("http://www.portal.example/appabout/index.jhtml", about.getStringExtra("url"));
        // Builds the guide screen from the intent that the 使用说明 row started, then checks which
        // page its WebView last loaded.
        sysmActivity guide = Robolectric.buildActivity(sysmActivity.class, row(activity, "使用说明")).setup().get();
        assertEquals("file:///android_asset/gys_gywm.html",
                shadowOf((WebView) guide.findViewById(R.id.myWebview)).getLastLoadedUrl());
        // 清理缓存: "否" keeps the cache, "是" clears it
        File junk = new File(activity.getCacheDir(), "junk.bin");
        // 4096 zero bytes in the cache folder make the clearing visible.
        Files.write(junk.toPath(), new byte[4096]);
        row(activity, "清理缓存");
        AlertDialog confirm = dialog();
        assertEquals("是否清除缓存？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // This is checked right after the tap, before any looper run.
        assertTrue(junk.exists());
        row(activity, "清理缓存");
        // Clearing answers with a toast, and the file is checked only after that toast.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("成功清除缓存");
        assertFalse(junk.exists());
        // log out: guest again
        Intent home = row(activity, "退出登录");
        // The default of true makes a missing key fail the assertion, so the flag must have been
        // written as false.
        assertFalse((Boolean) SPUtils.get(MainApplication.getInstance(), "is_login", true));
        assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
        // A fresh tab host, which now shows the guest header.
        MainTabActivity guest = mine();
        assertTrue(texts(guest).containsAll(java.util.Arrays.asList("游客", "暂无登录")));
        assertEquals(null, find(guest.getWindow().getDecorView(), "移动证书"));
        // A guest's 使用说明 starts nothing and shows the login toast instead.
        assertEquals(null, row(guest, "使用说明"));
        waitForToast("暂未登录，请先登录！");
        Intent login = row(guest, "立即登录");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("xxxx", login.getStringExtra("HomeListResp"));
    }
}
