/*
 * Tests of logging in through LoginActivity. typeAndSubmit fills the two fields and presses
 * submit, and homeMenus follows a successful login to the MainTabActivity it starts and reads back
 * the grid titles. The supplier test compares those titles in order and checks the values login
 * saved through SPUtils. The failure test checks that nothing is saved and the login screen stays
 * open.
 */
package com.cysabex.xyztb.MVP.main;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.RSA.RSAUtils;
import com.cysabex.xyztb.util.data.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Account login through LoginActivity, landing on the role's home menus. */
public class LoginTest extends AppTestBase {
    /**
     * The six portal pages head every role's grid, in this order.
     */
    private static final List<String> PUBLIC = Arrays.asList("通知公告", "招标资讯", "企业采购", "公共资源", "办事指南", "关于我们");

    static LoginActivity typeAndSubmit(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(account);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        // Returns straight after the click; callers wait for the outcome themselves.
        activity.findViewById(R.id.btn_login_submit).performClick();
        return activity;
    }

    /** Logs in and returns the grid titles of the home screen the login opens. */
    static List<String> homeMenus(String account) {
        LoginActivity login = typeAndSubmit(account, "123456");
        // A successful login finishes LoginActivity, so finishing marks the server reply as
        // handled.
        waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // Built from the recorded intent so the home screen sees whatever extras login passed.
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        waitUntil(() -> home.findViewById(R.id.gridview) != null);
        GridView grid = home.findViewById(R.id.gridview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            out.add((String) ((Map<?, ?>) grid.getItemAtPosition(i)).get("itemText"));
        }
        return out;
    }

    /**
     * Order matters, because the result is compared with assertEquals against the grid's list,
     * public items first.
     */
    private static List<String> with(String... more) {
        List<String> l = new ArrayList<>(PUBLIC);
        l.addAll(Arrays.asList(more));
        return l;
    }

    @Test
    public void supplierLoginShowsSupplierMenusAndKeepsWhatOtherScreensRead() throws Exception {
        assertEquals(with("我要报名", "报名历史", "参与的项目", "电子签名", "供应商信息", "项目信息", "订阅", "扫一扫"),
                homeMenus("gys01"));
        MainApplication app = MainApplication.getInstance();
        // Other screens read these saved entries: user id U101, role "0", supplier id G201, and
        // the typed account and password.
        assertEquals("U101", SPUtils.get(app, "id", ""));
        assertEquals("0", SPUtils.get(app, "ryjs", ""));
        assertEquals("G201", SPUtils.get(app, "jc_gys_id", ""));
        assertEquals("gys01", SPUtils.get(app, "Phone", ""));
        assertEquals("123456", SPUtils.get(app, "Password", ""));
        // the QR account login encrypts with this key
        String key = (String) SPUtils.get(app, "publicKey", "");
        // The stored key is Base64 text; flag 0 is Base64.DEFAULT, and the decoded text must parse
        // as an RSA public key.
        assertNotNull(RSAUtils.loadPublicKey(new String(android.util.Base64.decode(key, 0))));
    }

    @Test
    public void wrongPasswordShowsServerText() {
        LoginActivity wrong = typeAndSubmit("gys01", "654321");
        waitForToast("用户名或密码错误");
        // A rejected login keeps the login screen open and leaves "is_login" at false.
        assertFalse(wrong.isFinishing());
        assertFalse((Boolean) SPUtils.get(MainApplication.getInstance(), "is_login", false));
    }
}
