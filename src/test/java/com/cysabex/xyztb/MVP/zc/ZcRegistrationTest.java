/*
 * Robolectric tests that drive ZcActivity end to end: registering with an ID photo, an SMS code
 * and the agreement and then logging in, the validation toast for each field rule, unregistering
 * its broadcast receivers on destroy, and SMS login on the second panel. Each test builds the
 * activity and stores it in the shared field before using any helper, because every helper reads
 * its views through that field. waitForToast and login are inherited from AppTestBase. The form
 * helpers follow one rule: fill leaves the form valid, and refused breaks a single field and then
 * restores it.
 */
package com.cysabex.xyztb.MVP.zc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.data.SPUtils;
import com.cysabex.xyztb.widget.VerificationCodeView.VerificationCodeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration and SMS login (ZcActivity). */
public class ZcRegistrationTest extends AppTestBase {

    /**
     * Null until a test assigns it, so a helper called before that throws NullPointerException.
     */
    private ZcActivity activity;

    /**
     * Sets the text directly without key events, and casts, so the id must belong to an EditText.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Running the main looper's queued tasks lets whatever the click posted, such as toasts,
        // dialogs or button state, happen before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String captcha() {
        // The code the captcha view drew, read from the view so the test can type it back in.
        return ((VerificationCodeView) activity.findViewById(R.id.verifycodeview)).getvCode();
    }

    /** The SMS code the phone received (the app keeps the server's reply in DxID). */
    private String smsCode(int button) throws Exception {
        click(button);
        waitForToast("短信获取成功");
        // Reflection is needed because the field is private, so renaming it in ZcActivity makes
        // this throw NoSuchFieldException.
        Field f = ZcActivity.class.getDeclaredField("DxID");
        f.setAccessible(true);
        return (String) f.get(activity);
    }

    private void fill(String phone) {
        type(R.id.ztmc, "新注册科技有限公司");
        type(R.id.shxydm, "91410100MA00000001");
        type(R.id.lxr, "张新");
        type(R.id.sjh, phone);
        // Placeholder only: the registration test swaps in the real code after fetching it, and
        // first checks that this value is refused.
        type(R.id.sjyzm, "000000");
        type(R.id.mm, "123456");
        type(R.id.cfmm, "123456");
        // Typed upper-cased here, while the field-rule test types it exactly as drawn, so both
        // forms are expected to pass the captcha check.
        type(R.id.yzm, captcha().toUpperCase());
    }

    /**
     * Only the latest toast is compared, so every other field must already be valid; restoring the
     * good text afterwards keeps that true for the next call.
     */
    private void refused(int id, String bad, String toast) {
        EditText field = activity.findViewById(id);
        String good = field.getText().toString();
        field.setText(bad);
        click(R.id.btn_login);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        field.setText(good);
    }

    @Test
    public void registerWithPhotoAndAgreementThenLogIn() throws Exception {
        // Granted before the activity is built, so any storage check it makes during the photo
        // step already passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(ZcActivity.class).setup().get();
        fill("13900000009");
        // ID photo: 照相, answered by the camera
        click(R.id.imagephone);
        // Chooses by index, so reordering the items in the photo dialog breaks this step.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
        // Returns a 120x90 bitmap in the "data" extra, the form in which a camera hands back its
        // thumbnail.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888)));
        // SMS code not fetched yet
        click(R.id.btn_login);
        assertEquals("请填写正确手机号验证码", ShadowToast.getTextOfLatestToast());
        type(R.id.sjyzm, smsCode(R.id.button_phone));
        Button send = activity.findViewById(R.id.button_phone);
        // After a successful send the button is disabled and shows a countdown such as "60s"; the
        // pattern accepts any number of seconds.
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().matches("\\d+s"));
        // the agreement must be read before it can be ticked
        CheckBox agree = activity.findViewById(R.id.iv_remble_look);
        agree.performClick();
        assertFalse(agree.isChecked());
        assertEquals("请先查看注册协议", ShadowToast.getTextOfLatestToast());
        click(R.id.btn_login);
        // Reaching the agreement message shows that every field check before it passed.
        assertEquals("请先同意用户注册协议", ShadowToast.getTextOfLatestToast());
        click(R.id.tv_zcxy);
        Intent toAgreement = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Robolectric does not launch started activities, so the agreement screen is built here
        // from the intent ZcActivity sent.
        ActivityController<zcWebActivity> web = Robolectric.buildActivity(zcWebActivity.class, toAgreement).setup();
        assertEquals("file:///android_asset/zcxy.html",
                shadowOf((WebView) web.get().findViewById(R.id.matter_web)).getLastLoadedUrl());
        try (InputStream in = activity.getAssets().open("zcxy.html")) {
            // The \A delimiter makes the whole stream one token, so next() returns the complete
            // file.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用户注册协议"));
        }
        // No result is delivered back to ZcActivity, yet the tick succeeds afterwards.
        web.pause().stop().destroy();
        agree.performClick();
        assertTrue(agree.isChecked());
        // upload, then sendzc
        click(R.id.btn_login);
        waitForToast("注册成功");
        // Success starts LoginActivity rather than the main screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logging in with the new number shows the server stored the account; the saved name and
        // company come from the fields filled above.
        login("13900000009");
        assertEquals(true, SPUtils.get(MainApplication.getInstance(), "is_login", false));
        assertEquals("张新", SPUtils.get(MainApplication.getInstance(), "name", ""));
        assertEquals("新注册科技有限公司", SPUtils.get(MainApplication.getInstance(), "zzmc", ""));
    }

    @Test
    public void eachFieldRuleRefusesItsBadInput() {
        activity = Robolectric.buildActivity(ZcActivity.class).setup().get();
        click(R.id.button_cksm);
        // The help dialog places its custom view in appcompat's "custom" container, and the
        // WebView is that container's first child.
        WebView help = (WebView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        assertEquals("file:///android_asset/cksm.html", shadowOf(help).getLastLoadedUrl());
        // Uses a different number from the registration test.
        fill("13900000008");
        refused(R.id.ztmc, "", "主体名称不能为空");
        refused(R.id.lxr, "", "联系人不能为空");
        refused(R.id.yzm, "", "验证码不能为空");
        refused(R.id.cfmm, "1234567", "密码不相同，请检查密码");
        // Eleven digits, but starting with 12, so the phone rule refuses it.
        refused(R.id.sjh, "12345678901", "请输入正确手机号");
        // The confirmation is set to the same short value first, so only the length rule can fire
        // and not the "passwords differ" rule; the next line puts it back because refused restores
        // only mm.
        type(R.id.cfmm, "12345");
        refused(R.id.mm, "12345", "密码长度不符合要求");
        type(R.id.cfmm, "123456");
        // Twenty-one characters.
        refused(R.id.lxr, "一二三四五六七八九十一二三四五六七八九十一", "联系人字数过长");
        // Seventeen characters, one short of the eighteen required.
        refused(R.id.shxydm, "91410100MA0000000", "请输入18位社会信用代码");
        refused(R.id.yzm, "????", "请检查验证码");
        type(R.id.yzm, captcha());
        click(R.id.btn_login);
        // With every field valid and no photo taken, the photo check is the last one reached.
        assertEquals("请上传证件照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingReleasesItsReceiver() {
        Robolectric.buildActivity(ZcActivity.class).setup().pause().stop().destroy();
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // The prefix match also catches inner and anonymous receiver classes such as
            // ZcActivity$1.
            assertFalse(w.broadcastReceiver.getClass().getName().startsWith(ZcActivity.class.getName()));
        }
    }

    @Test
    public void smsLoginOnTheSecondPanel() throws Exception {
        activity = Robolectric.buildActivity(ZcActivity.class).setup().get();
        click(R.id.sjhm_btn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sjhm_dl).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.zhmm_dl).getVisibility());
        type(R.id.et_mobile, "13800000001");
        type(R.id.et_mobile_password, "123456");
        click(R.id.sjh_ljzc);
        // Submitting before any code has been fetched gives a different message from submitting a
        // wrong code.
        assertEquals("请获取手机号验证码", ShadowToast.getTextOfLatestToast());
        String code = smsCode(R.id.button_yzm);
        Button resend = activity.findViewById(R.id.button_yzm);
        assertFalse(resend.isEnabled());
        // Advancing the looper clock runs the countdown's delayed posts; 120 seconds only needs to
        // be longer than the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(120));
        assertEquals("重新发送", resend.getText().toString());
        assertTrue(resend.isEnabled());
        // Picks a value certain to differ from the real code, so the wrong-code branch is always
        // the one tested.
        type(R.id.et_mobile_password, code.equals("123456") ? "654321" : "123456");
        click(R.id.sjh_ljzc);
        assertEquals("请填写正确手机号验证码", ShadowToast.getTextOfLatestToast());
        type(R.id.et_mobile_password, code);
        click(R.id.sjh_ljzc);
        waitForToast("登录成功,示例平台欢迎您");
        // SMS login goes straight to MainTabActivity and stores the phone as userPin.
        assertEquals(MainTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, SPUtils.get(MainApplication.getInstance(), "is_login", false));
        assertEquals("王宏", SPUtils.get(MainApplication.getInstance(), "name", ""));
        assertEquals("13800000001", SPUtils.get(MainApplication.getInstance(), "userPin", ""));
    }
}
