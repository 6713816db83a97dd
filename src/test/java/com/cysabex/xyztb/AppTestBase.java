package com.cysabex.xyztb;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cysabex.xyztb.MVP.main.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.ReplacementServer;
import com.sun.net.httpserver.HttpServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the replacement server on an ephemeral port, the setting pointed at it, and
 * waiting on the main looper until a background call is answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ReplacementServer server;

    @BeforeClass
    public static void startServer() {
        server = ReplacementServer.start("127.0.0.1", 0);
        System.setProperty("xyztb.server", server.origin());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("xyztb.server");
    }

    /**
     * Static state that outlives a test in the same JVM: ButterKnife's click guard (re-opened by a posted message a
     * finished test may leave unrun), FileProvider's paths (each test has its own storage folders), the
     * permissions an earlier test granted and the dialogs its late answers opened.
     */
    @Before
    public void resetLibraryStatics() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        java.lang.reflect.Field paths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CALL_PHONE, android.Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowDialog.reset();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs r while every call the app makes is answered with this HTTP code and body (none if null). */
    public static void answeredBy(int code, String body, Runnable r) throws IOException {
        HttpServer stand = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        stand.createContext("/", ex -> {
            byte[] b = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(code, body == null ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        stand.start();
        try {
            pointedAt("http://127.0.0.1:" + stand.getAddress().getPort(), r);
        } finally {
            stand.stop(0);
        }
    }

    /** Runs r while no server listens where the app sends its calls. */
    public static void unanswered(Runnable r) {
        pointedAt("http://127.0.0.1:1", r);
    }

    private static void pointedAt(String origin, Runnable r) {
        System.setProperty("xyztb.server", origin);
        try {
            r.run();
        } finally {
            System.setProperty("xyztb.server", server.origin());
        }
    }

    /** Logs in through LoginActivity as a user does (seed password 123456). */
    public static void login(String account) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(account);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText("123456");
        activity.findViewById(R.id.btn_login_submit).performClick();
        waitUntil(activity::isFinishing);
    }

    public static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Texts of the shown TextViews (buttons included) under the activity's window. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
