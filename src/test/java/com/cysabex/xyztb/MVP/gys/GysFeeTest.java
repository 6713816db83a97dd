/*
 * Pays section fees from FyzfActivity, reached either from X104's section list or built directly
 * for section F1031, against the seeded server. An unpaid platform fee opens ZFActivity, where
 * both payment options end with 支付未完成 and the state stays unpaid. Other fee types and fees already
 * paid only show a toast.
 */
package com.cysabex.xyztb.MVP.gys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.gys.ZF.ZFActivity;
import com.cysabex.xyztb.MVP.gys.fyzf.FyzfActivity;
import com.cysabex.xyztb.MVP.gys.wdxmFbList.wdxmFbListActivity;
import com.cysabex.xyztb.Model.base.resp.XmfbResponse;
import com.cysabex.xyztb.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.cysabex.xyztb.MVP.gys.GysQuoteTest.follow;
import static com.cysabex.xyztb.MVP.gys.GysQuoteTest.sections;
import static com.cysabex.xyztb.MVP.gys.GysQuoteTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GysFeeTest extends AppTestBase {

    @Before
    public void logIn() {
        login("gys01");
    }

    /**
     * The fee type's TextView sits inside the row that takes the click, hence its parent.
     */
    static View row(Activity a, String fylb) {
        return (View) text(a, fylb).getParent();
    }

    @Test
    public void platformFeePaidByWeChatOrAlipayStaysUnpaid() {
        wdxmFbListActivity list = sections("X104");
        text(list, "平台使用费缴纳").performClick();
        FyzfActivity fees = follow(list, FyzfActivity.class);
        waitUntil(() -> text(fees, "招标文件费") != null);
        assertTrue(texts(fees).containsAll(Arrays.asList("平台使用费", "未付款")));
        row(fees, "平台使用费").performClick();
        ZFActivity zf = follow(fees, ZFActivity.class);
        TextView state = zf.findViewById(R.id.tv_zf_zt);
        assertTrue(texts(zf).containsAll(Arrays.asList("费用类型：平台使用费", "支付状态：未付款", "微信支付", "支付宝支付")));

        // The first try uses whichever option is selected when the screen opens.
        zf.findViewById(R.id.btn_zf).performClick();
        waitForToast("支付未完成");
        waitUntil(() -> "支付状态：未支付".equals(state.getText().toString()));

        // Clears the first 支付未完成 toast, so the wait below needs a new one.
        ShadowToast.reset();
        zf.findViewById(R.id.rb_zf_zfb).performClick();
        zf.findViewById(R.id.btn_zf).performClick();
        waitForToast("支付未完成");
        waitUntil(() -> "支付状态：未支付".equals(state.getText().toString()));
    }

    @Test
    public void otherFeeTypesAndPaidOrdersAreNotPaidHere() {
        // Gson reads this unquoted JSON leniently, which gives a section with only xmfbid set.
        XmfbResponse section = new Gson().fromJson("{xmfbid:F1031}", XmfbResponse.class);
        FyzfActivity fees = Robolectric.buildActivity(FyzfActivity.class,
                new Intent().putExtra("HomeListResp", section).putExtra("xmly", 1)).setup().get();
        waitUntil(() -> text(fees, "投标保证金") != null);
        assertTrue(texts(fees).containsAll(Arrays.asList("平台使用费", "已付款", "投标保证金", "未付款")));
        row(fees, "投标保证金").performClick();
        // A fee type other than the platform fee shows this toast and opens no payment screen.
        assertEquals("请在电脑端完成缴费！", ShadowToast.getTextOfLatestToast());
        row(fees, "平台使用费").performClick();
        assertEquals("费用已支付，请勿重复支付！", ShadowToast.getTextOfLatestToast());
    }
}
