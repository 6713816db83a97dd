/*
 * Robolectric tests for the mobile certificate. They cover install by download code and PIN, the
 * certificate info screen, certificate login, the four QR screens (login, bid encrypt and sign,
 * decrypt, seal) and the lock after wrong PINs with an SMS reset. Flows that need a certificate
 * call install() and login() first. scan feeds content to the home tab's scanner as an activity
 * result. started waits for the requested screen and sets it up. pin types a PIN, clicks, and
 * idles the main looper, so the latest toast can be read right after it. Results on the server
 * side are read back through server.
 */
package com.cysabex.xyztb.MVP.gys.hnca;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.MVP.main.ScanSuc.hncaScanSucActivity;
import com.cysabex.xyztb.MVP.main.ScanSuc.jjmScanSucActivity;
import com.cysabex.xyztb.MVP.main.ScanSuc.jmScanSucActivity;
import com.cysabex.xyztb.MVP.main.ScanSuc.qzSacnSucActivity;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.data.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mobile certificate install, info, certificate login, the four QR screens and the PIN reset. */
public class MobileCertTest extends AppTestBase {
    /**
     * The issuer shown on both the install result screen and the info screen.
     */
    private static final String ISSUER = "C=CN,O=测试证书中心,CN=Test SM2 CA";

    @Test
    public void installThenCertificateLoginOpensSuppliersHome() {
        hncaActivity install = Robolectric.buildActivity(hncaActivity.class).setup().get();
        type(install, R.id.et_xzm, "XZ00000000");
        type(install, R.id.et_pin, "123456");
        install.findViewById(R.id.btn_install).performClick();
        // The first download code is refused with a toast, and the same install screen is then
        // reused with a code that works.
        waitForToast("下载码无效");
        type(install, R.id.et_xzm, "XZ20240001");
        install.findViewById(R.id.btn_install).performClick();
        hncaanActivity an = started(install, hncaanActivity.class).get();
        waitUntil(() -> texts(an).contains(ISSUER));
        // The install result lists the validity start and end times.
        assertTrue(texts(an).containsAll(Arrays.asList("移动证书安装成功", "2024-01-01 00:00:00", "2044-01-01 00:00:00")));
        an.findViewById(R.id.btn_login).performClick();
        waitForToast("中原招采网登录成功！");
        MainTabActivity home = started(an, MainTabActivity.class).get();
        waitUntil(() -> texts(home).contains("我要报名"));
    }

    @Test
    public void certificateInfoFromMine() {
        install();
        login("gys01");
        MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tab.findViewById(R.id.rb_mine_fragment).performClick();
        ArrayList<View> found = new ArrayList<>();
        waitUntil(() -> {
            // findViewsWithText appends substring matches to found on each poll; the poll stops
            // once the list is not empty.
            tab.getWindow().getDecorView().findViewsWithText(found, "移动证书", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        View row = found.get(0);
        // Climbs from the matching text view to the RecyclerView's direct child, so the click goes
        // to the list row itself.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        hncaInfo info = started(tab, hncaInfo.class).get();
        waitUntil(() -> texts(info).contains(ISSUER));
        assertTrue(texts(info).containsAll(Arrays.asList("移动证书信息",
                "C=CN,ST=河南省,L=郑州市,O=测试供应商有限公司,CN=测试供应商有限公司", "2044-01-01 00:00:00")));
    }

    @Test
    public void qrLoginAsSupplierInstallsMissingCertificateAndSigns() {
        login("gys01");
        hncaScanSucActivity qr = scan("QRL1001", hncaScanSucActivity.class);
        pin(qr, "123456");
        // The click was already processed when pin idled the looper, so the toast is read directly
        // without waiting.
        assertEquals("移动证书未安装，请安装移动证书", ShadowToast.getTextOfLatestToast());
        // Installs through the screen that the QR screen opened, then keeps using the same QR
        // screen.
        install(started(qr, hncaActivity.class).get());
        pin(qr, "");
        assertEquals("请输入证书密码", ShadowToast.getTextOfLatestToast());
        pin(qr, "123456");
        waitForToast("登陆成功！");
        assertEquals("U101", server.qrUser("QRL1001"));
    }

    @Test
    public void qrLoginAsApproverSendsEncryptedAccount() {
        login("jbr01");
        hncaScanSucActivity qr = scan("QRL1002", hncaScanSucActivity.class);
        // For the jbr01 account the QR screen hides the PIN field, and login needs only a click.
        assertEquals(View.GONE, qr.findViewById(R.id.pinLinear).getVisibility());
        // Keeps the stored key so it can be put back after the failing attempt.
        Object key = SPUtils.get(MainApplication.getInstance(), "publicKey", "");
        SPUtils.put(MainApplication.getInstance(), "publicKey", ""); // no server key to encrypt the account with
        qr.findViewById(R.id.btn_login).performClick();
        waitForToast("登录信息加密失败");
        SPUtils.put(MainApplication.getInstance(), "publicKey", key);
        qr.findViewById(R.id.btn_login).performClick();
        waitForToast("登陆成功！");
        assertEquals("U102", server.qrUser("QRL1002"));
    }

    @Test
    public void qrEncryptAndSignBidData() {
        install();
        login("gys01");
        pin(scan("QRE2001", jjmScanSucActivity.class), "123456");
        waitForToast("登陆成功！");
        assertEquals("U101", server.qrUser("QRE2001"));
    }

    @Test
    public void qrDecryptRefusesEmptyAndWrongPin() {
        install();
        login("gys01");
        jmScanSucActivity jm = scan("QRJ3001", jmScanSucActivity.class);
        pin(jm, "");
        assertEquals("证书密码不能为空，请输入证书密码", ShadowToast.getTextOfLatestToast());
        pin(jm, "654321");
        assertEquals("证书密码输入错误，请检查证书密码", ShadowToast.getTextOfLatestToast());
        pin(jm, "123456");
        waitForToast("解密成功");
    }

    @Test
    public void qrSealSignsTheServersHash() {
        install();
        login("gys01");
        // The pattern matches the port digits just before /seal, so host:8080/seal becomes
        // host:1/seal.
        pin(scan(server.sealQr("QZ9001").replaceAll(":\\d+/seal", ":1/seal"), qzSacnSucActivity.class), "123456");
        waitForToast("签章服务连接失败"); // nothing listens at that address
        qzSacnSucActivity qz = scan(server.sealQr("QZ9001"), qzSacnSucActivity.class);
        pin(qz, "123456");
        waitForToast("移动证书签章成功");
        // While the seal upload runs, flagText warns the user to stay online.
        assertEquals("您现在正处于签章过程中，请保持网络畅通，请勿退出程序！",
                ((TextView) qz.findViewById(R.id.flagText)).getText().toString());
        // The server's result is polled, since the upload can finish after the toast.
        waitUntil(() -> "OK".equals(server.sealResult("QZ9001")));
    }

    @Test
    public void threeWrongPinsLockUntilSmsUnlockResetsPin() {
        install();
        login("gys01");
        hncaScanSucActivity qr = scan("QRL1003", hncaScanSucActivity.class);
        pin(qr, "1");
        pin(qr, "2");
        pin(qr, "3");
        // After three wrong PINs in a row the certificate is locked, and the reset screen is
        // started.
        assertEquals("移动证书已锁定，先进行解锁！", ShadowToast.getTextOfLatestToast());
        hncaZHPinActivity zh = started(qr, hncaZHPinActivity.class).get();
        type(zh, R.id.sjyzm, "13800000001");
        zh.findViewById(R.id.button_phone).performClick();
        waitForToast("验证码已发到手机，请查收！");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The SMS code is read from the first posted notification by stripping every non-digit
        // from its text.
        String code = shadowOf(nm).getAllNotifications().get(0).extras
                .getCharSequence(Notification.EXTRA_TEXT).toString().replaceAll("\\D", "");
        // The wrong code is chosen to differ from the real one: 000001 when the code is 000000,
        // otherwise 000000.
        type(zh, R.id.et_xzm, code.equals("000000") ? "000001" : "000000");
        zh.findViewById(R.id.btn_xgmm).performClick();
        waitForToast("不能更改证书密码！");
        type(zh, R.id.et_xzm, code);
        zh.findViewById(R.id.btn_xgmm).performClick();
        waitForToast("证书密码已重置为111111");
        // The PIN reset to 111111 now unlocks the certificate on the QR screen that was opened
        // earlier.
        pin(qr, "111111");
        waitForToast("登陆成功！");
        assertEquals("U101", server.qrUser("QRL1003"));
    }

    /** Installs the seed certificate (download code of gys01) with PIN 123456 through the install screen. */
    private static void install() {
        install(Robolectric.buildActivity(hncaActivity.class).setup().get());
    }

    /**
     * Also used with an install screen that another screen opened; it waits until the result
     * screen has been started and set up.
     */
    private static void install(hncaActivity install) {
        type(install, R.id.et_xzm, "XZ20240001");
        type(install, R.id.et_pin, "123456");
        install.findViewById(R.id.btn_install).performClick();
        started(install, hncaanActivity.class);
    }

    /** Scans content on the home tab's scanner as a user does; returns the screen it opens. */
    private static <T extends Activity> T scan(String content, Class<T> screen) {
        // Each scan starts from a fresh home tab, so intents left over from an earlier scan are
        // not seen.
        MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tab.findViewById(R.id.moreRight).performClick();
        Intent scanner = shadowOf(tab).getNextStartedActivity();
        // Delivers RESULT_OK with the scanned text under "codedContent", as the scanner screen
        // would on return.
        shadowOf(tab).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("codedContent", content));
        return started(tab, screen).get();
    }

    private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) {
        // A one-element array, because the lambda can only capture an effectively final local.
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            // Started intents for other classes are taken from the queue and dropped until one for
            // the requested screen appears.
            if (i != null && i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return Robolectric.buildActivity(screen, next[0]).setup();
    }

    private static void pin(Activity screen, String pin) {
        type(screen, R.id.et_pin, pin);
        screen.findViewById(R.id.btn_login).performClick();
        // Idling runs the click handling that was posted to the main looper, so its toast is in
        // place when the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, with no key events, so any watchers on the field still see the
     * change.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
