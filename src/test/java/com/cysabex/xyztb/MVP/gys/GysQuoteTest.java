package com.cysabex.xyztb.MVP.gys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.gys.wdxmFbList.wdxmFbListActivity;
import com.cysabex.xyztb.MVP.gys.wybj.wybjEditActivity;
import com.cysabex.xyztb.MVP.gys.wybj_ck.wybjCKListActivity;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;
import com.cysabex.xyztb.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h1200dp")
public class GysQuoteTest extends AppTestBase {

    @Before
    public void logIn() {
        System.out.println("T " + System.currentTimeMillis() + " login");
        login("gys01");
        System.out.println("T " + System.currentTimeMillis() + " logged");
    }

    static View find(View v, Predicate<View> p) {
        if (v.isShown() && p.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    static View text(Activity a, String t) {
        return find(a.getWindow().getDecorView(), v -> v instanceof TextView && t.equals(((TextView) v).getText().toString()));
    }

    static EditText hint(Activity a, String h) {
        return (EditText) find(a.getWindow().getDecorView(), v -> v instanceof EditText && h.equals(String.valueOf(((EditText) v).getHint())));
    }

    static <T extends Activity> T follow(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The section list of my project, opened as its detail screen opens it. */
    static wdxmFbListActivity sections(String project) {
        WdxmResponse p = new Gson().fromJson("{xmid:" + project + ",xmly:1,cgfs:'1'}", WdxmResponse.class);
        wdxmFbListActivity a = Robolectric.buildActivity(wdxmFbListActivity.class,
                new Intent().putExtra("HomeListResp", p)).setup().get();
        waitUntil(() -> text(a, "查看报价") != null);
        return a;
    }

    @Test
    public void quotePageByPageSubmitAndPreview() {
        wdxmFbListActivity list = sections("X103");
        System.out.println("T " + System.currentTimeMillis() + " wdxmFbListActivity list = sect");
        text(list, "再次报价").performClick();
        System.out.println("T " + System.currentTimeMillis() + " text(list, 再次报价).performClic");
        wybjEditActivity e = follow(list, wybjEditActivity.class);
        System.out.println("T " + System.currentTimeMillis() + " wybjEditActivity e = follow(li");
        TextView pages = e.findViewById(R.id.tv_bgs);
        System.out.println("T " + System.currentTimeMillis() + " TextView pages = e.findViewByI");
        TextView total = e.findViewById(R.id.tv_zj);
        System.out.println("T " + System.currentTimeMillis() + " TextView total = e.findViewByI");
        waitUntil(() -> "1/2".equals(pages.getText().toString()));
        System.out.println("T " + System.currentTimeMillis() + " waitUntil(() -> 1/2.equals(p");
        assertTrue(texts(e).containsAll(Arrays.asList("服务器运维", "12", "¥0")));
        System.out.println("T " + System.currentTimeMillis() + " assertTrue(texts(e).containsAl");
        hint(e, "请输入单价").setText("1600");
        System.out.println("T " + System.currentTimeMillis() + " hint(e, 请输入单价).setText(1600");
        waitUntil(() -> text(e, "19200.0") != null);
        System.out.println("T " + System.currentTimeMillis() + " waitUntil(() -> text(e, 19200");

        e.findViewById(R.id.ll_xyy).performClick();
        System.out.println("T " + System.currentTimeMillis() + " e.findViewById(R.id.ll_xyy).pe");
        waitUntil(() -> "2/2".equals(pages.getText().toString()));
        System.out.println("T " + System.currentTimeMillis() + " waitUntil(() -> 2/2.equals(p");
        assertEquals("¥19200", total.getText().toString());
        System.out.println("T " + System.currentTimeMillis() + " assertEquals(¥19200, total.g");
        assertEquals("壹万玖仟贰佰元整", ((TextView) e.findViewById(R.id.tv_zjhz)).getText().toString());
        System.out.println("T " + System.currentTimeMillis() + " assertEquals(壹万玖仟贰佰元整, ((Tex");
        assertTrue(texts(e).contains("网络安全巡检"));
        System.out.println("T " + System.currentTimeMillis() + " assertTrue(texts(e).contains(");
        hint(e, "请输入单价").setText("900");
        System.out.println("T " + System.currentTimeMillis() + " hint(e, 请输入单价).setText(900");
        e.findViewById(R.id.ll_xyy).performClick();
        System.out.println("T " + System.currentTimeMillis() + " e.findViewById(R.id.ll_xyy).pe");
        waitUntil(() -> text(e, "已报价项数量：") != null);
        System.out.println("T " + System.currentTimeMillis() + " waitUntil(() -> text(e, 已报价项数");
        System.out.println(texts(e));
        System.out.println("T " + System.currentTimeMillis() + " System.out.println(texts(e));");
        assertTrue(texts(e).containsAll(Arrays.asList("22800", "十二个月")));
        System.out.println("T " + System.currentTimeMillis() + " assertTrue(texts(e).containsAl");

        e.findViewById(R.id.btn_yes).performClick();
        System.out.println("T " + System.currentTimeMillis() + " e.findViewById(R.id.btn_yes).p");
        waitForToast("询价报价提交成功");
        System.out.println("T " + System.currentTimeMillis() + " waitForToast(询价报价提交成功);");
        assertEquals(gysMainActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        System.out.println("T " + System.currentTimeMillis() + " assertEquals(gysMainActivity.c");

        e.findViewById(R.id.btn_yl).performClick();
        System.out.println("T " + System.currentTimeMillis() + " e.findViewById(R.id.btn_yl).pe");
        wybjCKListActivity v = follow(e, wybjCKListActivity.class);
        System.out.println("T " + System.currentTimeMillis() + " wybjCKListActivity v = follow(");
        waitUntil(() -> text(v, "汇总报价") != null);
        System.out.println("T " + System.currentTimeMillis() + " waitUntil(() -> text(v, 汇总报价");
        System.out.println(texts(v));
        System.out.println("T " + System.currentTimeMillis() + " System.out.println(texts(v));");
        assertTrue(texts(v).containsAll(Arrays.asList("单项报价：1", "单项报价：2", "1600元", "900元", "22800元")));
        System.out.println("T " + System.currentTimeMillis() + " assertTrue(texts(v).containsAl");
    }
}
