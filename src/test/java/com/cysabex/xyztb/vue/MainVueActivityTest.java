/*
 * Robolectric tests of mainVueActivity, which hosts a WebView with a JavaScript interface
 * registered as "android" (LocalJsService). Each test calls that interface on a separate thread,
 * the way page scripts call it, then checks what came back to the page as an evaluated
 * onNative(type, data) script, an activity that was started, a dialog or a toast. Calls whose
 * effects are posted back to the main thread are followed by a wait, while results delivered
 * through receiveResult are checked at once. The cases cover the start route and login token, file
 * download, scan and signature results, a refused payment, and the simple page commands.
 */
package com.cysabex.xyztb.vue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.MVP.zj.handwrite.NewActivity;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.vue.service.LocalJsService;
import com.cysabex.xyztb.widget.scan.QrCodeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainVueActivityTest extends AppTestBase {

    private static final String INDEX = "file:///android_asset/vue/index.html";

    /**
     * Lets test lambdas throw checked exceptions, which Runnable would not allow.
     */
    interface BridgeCall {
        void run(LocalJsService js) throws Exception;
    }

    /** Calls the bridge off the main thread, as the WebView's JavaBridge thread does. */
    private static void bridge(mainVueActivity vue, BridgeCall call) throws InterruptedException {
        Throwable e = thrownBy(vue, call);
        if (e != null) {
            throw new AssertionError(e);
        }
    }

    private static Throwable thrownBy(mainVueActivity vue, BridgeCall call) throws InterruptedException {
        // Fetched under the same name the activity registered it with, so the test calls the very
        // object the page would.
        LocalJsService js = (LocalJsService) web(vue).getJavascriptInterface("android");
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                call.run(js);
            } catch (Throwable e) {
                // Catching Throwable, including AssertionError and other Errors, carries a failure
                // on the other thread back to the test instead of losing it with the thread.
                thrown.set(e);
            }
        }, "JavaBridge");
        t.start();
        // Joining makes the call finish before the test goes on, but work it posted to the main
        // looper may still be pending, hence the waits that follow bridge calls.
        t.join();
        return thrown.get();
    }

    private static ShadowWebView web(mainVueActivity vue) {
        return shadowOf((WebView) vue.findViewById(R.id.vue_web));
    }

    private static mainVueActivity open(Intent intent) {
        return Robolectric.buildActivity(mainVueActivity.class, intent).setup().get();
    }

    private static mainVueActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), mainVueActivity.class));
    }

    private static String onNative(String type, String data) {
        // JSONObject.quote adds the quotes and escapes, so the text matches the script exactly,
        // e.g. onNative("scan","UUID-77").
        return "onNative(" + JSONObject.quote(type) + "," + JSONObject.quote(data) + ")";
    }

    private static void waitForPage(mainVueActivity vue, String js) {
        // Compares only the most recent script, so another evaluation arriving in between would
        // keep this waiting.
        waitUntil(() -> js.equals(web(vue).getLastEvaluatedJavascript()));
    }

    @Test
    public void bridgeHandsThePageItsRouteAndLoginToken() throws Exception {
        login("gys01");
        MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        waitUntil(() -> tab.findViewById(R.id.gridview) != null);
        // Cleared so that the next started activity is the one the grid click opens.
        shadowOf(tab).clearNextStartedActivities();
        click(tab.findViewById(R.id.gridview), "项目信息");
        // The intent the tab started is used to build the page, since Robolectric does not launch
        // it.
        mainVueActivity vue = open(shadowOf(tab).getNextStartedActivity());
        assertEquals(INDEX, web(vue).getLastLoadedUrl());
        AtomicReference<String> page = new AtomicReference<>();
        AtomicReference<String> token = new AtomicReference<>();
        bridge(vue, js -> {
            page.set(js.getFirstPage());
            token.set(js.getLoginToken());
        });
        assertEquals("/xmlist", page.get());
        // The token is also the failure message, so a failed check prints it; it must contain the
        // logged-in account's name.
        assertTrue(token.get(), token.get().contains("王宏"));
    }

    private static void click(GridView grid, String title) {
        for (int i = 0; i < grid.getCount(); i++) {
            // Grid items are maps whose "itemText" key holds the title shown.
            if (title.equals(((Map<?, ?>) grid.getItemAtPosition(i)).get("itemText"))) {
                // No view is passed; the position and the id are both i.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // Fails loudly instead of clicking nothing when the title is missing.
        throw new AssertionError("no grid item " + title);
    }

    @Test
    public void downloadFileHandsThePathOrTheFailureToThePage() throws Exception {
        mainVueActivity vue = open();
        bridge(vue, js -> js.downloadFile("A02"));
        // Files are saved under Download/XYZTB in external storage, named after the attachment id.
        String path = Environment.getExternalStorageDirectory() + "/Download/XYZTB/A02";
        waitForPage(vue, onNative("download", path));
        // The loading dialog shown for the download is dismissed once it finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("城区道路照明改造工程招标公告\n报名时间：即日起至报名截止时间止。\n",
                new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));

        // An unknown id reports the failure text to the page in place of a path.
        bridge(vue, js -> js.downloadFile("A99"));
        waitForPage(vue, onNative("download", "下载失败"));
    }

    @Test
    public void scansAndHandwritingComeBackToThePage() throws Exception {
        mainVueActivity vue = open();
        ShadowActivity shadow = shadowOf(vue);

        // no scan yet: the signature pad is refused
        bridge(vue, LocalJsService::goHandWriteView);
        waitForToast("请先在平台扫码");
        // Nothing is started when the signature pad is refused.
        assertNull(shadow.peekNextStartedActivity());

        bridge(vue, LocalJsService::goScanView);
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(QrCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Each request code selects the page event: 3001 gives "scan", 3002 "handScan", 5001
        // "handWrite".
        assertEquals(3001, scan.requestCode);
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", "UUID-77"));
        // No wait is needed: the script is evaluated while receiveResult runs.
        assertEquals(onNative("scan", "UUID-77"), web(vue).getLastEvaluatedJavascript());

        bridge(vue, LocalJsService::goHandScanView);
        ShadowActivity.IntentForResult handScan = shadow.getNextStartedActivityForResult();
        assertEquals(3002, handScan.requestCode);
        shadow.receiveResult(handScan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", "H-1"));
        assertEquals(onNative("handScan", "H-1"), web(vue).getLastEvaluatedJavascript());

        // after the scan: the signature pad, whose drawing comes back for 5001
        bridge(vue, LocalJsService::goHandWriteView);
        ShadowActivity.IntentForResult write = shadow.getNextStartedActivityForResult();
        assertEquals(5001, write.requestCode);
        NewActivity pad = Robolectric.buildActivity(NewActivity.class, write.intent).setup().get();
        pad.findViewById(R.id.btn_hand_ok).performClick();
        // Confirming an empty pad only shows a toast and leaves the pad open.
        waitForToast("请先签名");
        assertFalse(pad.isFinishing());
        // The drawing view is the first child of the frame; a DOWN at (10,10) and a MOVE to
        // (80,60), both stamped with the same time, draw one stroke.
        View canvas = ((android.view.ViewGroup) pad.findViewById(R.id.fl_hand_write)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.findViewById(R.id.btn_hand_ok).performClick();
        assertTrue(pad.isFinishing());
        Intent result = shadowOf(pad).getResultIntent();
        assertTrue(new File(result.getStringExtra("path")).length() > 0);
        // Hands the pad's own result code and intent back, as if the pad had returned to the page.
        shadow.receiveResult(write.intent, shadowOf(pad).getResultCode(), result);
        assertEquals(onNative("handWrite", result.getStringExtra("path")), web(vue).getLastEvaluatedJavascript());
    }

    @Test
    public void weChatPayWithoutJsonParametersIsRefused() throws Exception {
        mainVueActivity vue = open();
        // payData is not a JSON object, which a zflb "2" request must reject.
        bridge(vue, js -> js.zfAction("{\"zflb\":\"2\",\"payData\":\"order=1\"}"));
        waitForPage(vue, onNative("pay", "支付参数错误"));
    }

    @Test
    public void pageCommandsDoWhatTheirCodesSay() throws Exception {
        mainVueActivity vue = open();
        ShadowActivity shadow = shadowOf(vue);

        bridge(vue, LocalJsService::goLogin);
        // goLogin's start arrives later on the main thread, so the test waits for it.
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The dialog is opened directly, so only dismissing it goes through the bridge.
        DialogUtils.showDialogForLoading(vue, "正在下载");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        bridge(vue, LocalJsService::dissDialog);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        ((WebView) vue.findViewById(R.id.vue_web)).loadUrl(INDEX + "#/xmlist");
        bridge(vue, LocalJsService::goRoute);
        // After the hash route #/xmlist is loaded, goRoute brings the WebView back to the bare
        // index page.
        waitUntil(() -> INDEX.equals(web(vue).getLastLoadedUrl()));

        // call: without the permission it is asked for (request code 3); with it, the number is dialled
        bridge(vue, js -> js.call("13800000001"));
        // Without CALL_PHONE the call is not placed; the permission is requested with code 3.
        assertEquals(3, shadow.getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        bridge(vue, js -> js.call("13800000001"));
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // Once granted, the number is dialled directly with ACTION_CALL and a tel: URI.
        assertEquals("tel:13800000001", dial.getDataString());

        bridge(vue, LocalJsService::finishActivty);
        waitUntil(vue::isFinishing);
        mainVueActivity back = open();
        // On a freshly opened page, backRoute finishes the activity too.
        bridge(back, LocalJsService::backRoute);
        waitUntil(back::isFinishing);
    }
}
