/*
 * Robolectric tests for the supplier's quote flow on a project section. Signed in as gys01, a test
 * opens the section list, follows the re-quote button into the paged quote editor, enters a unit
 * price on each page, submits, and then checks the preview. The static helpers search the visible
 * view tree by a predicate such as exact text, id or hint. follow takes the next started intent,
 * checks its class and sets up that screen. scrollTo moves the list in small steps until a lookup
 * succeeds, because rows that are off screen are recycled and not bound. The other test class in
 * this package reuses these helpers.
 */
package com.cysabex.xyztb.MVP.gys;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.MVP.gys.wdxmFbList.wdxmFbListActivity;
import com.cysabex.xyztb.MVP.gys.wybj.wybjEditActivity;
import com.cysabex.xyztb.MVP.gys.wybj_ck.wybjCKListActivity;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;
import com.cysabex.xyztb.Model.base.resp.XmfbResponse;
import com.cysabex.xyztb.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.function.Predicate;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GysQuoteTest extends AppTestBase {

    /**
     * Runs before every test, so each one starts signed in as gys01, the account whose project the
     * helpers open.
     */
    @Before
    public void logIn() {
        login("gys01");
    }

    /**
     * Depth-first, pre-order search that returns the first matching view or null. isShown is false
     * when any ancestor is hidden, so views under a hidden group are still visited but never
     * match.
     */
    static View find(View v, Predicate<View> p) {
        if (v.isShown() && p.test(v)) {
            return v;
        }
        // The instanceof test is part of the loop condition, so the loop ends at once for leaf
        // views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /**
     * Matches the whole text exactly, so "19200" does not match a view showing "¥19200".
     */
    static View text(Activity a, String t) {
        return find(a.getWindow().getDecorView(), v -> v instanceof TextView && t.equals(((TextView) v).getText().toString()));
    }

    /**
     * Unlike findViewById, this returns only a visible view with the id, so a hidden or recycled
     * copy is passed over.
     */
    static View shown(Activity a, int id) {
        return find(a.getWindow().getDecorView(), v -> v.getId() == id);
    }

    static EditText hint(Activity a, String h) {
        // String.valueOf turns a null hint into "null", so fields without a hint are compared
        // instead of throwing.
        return (EditText) find(a.getWindow().getDecorView(), v -> v instanceof EditText && h.equals(String.valueOf(((EditText) v).getHint())));
    }

    static <T extends Activity> T follow(Activity from, Class<T> c) {
        // getNextStartedActivity removes the intent it returns, so each click must be followed
        // only once and in the order the screens were started.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The section list of my project, opened as its detail screen opens it. */
    static wdxmFbListActivity sections(String project) {
        // Gson reads this unquoted JSON leniently, so X103 becomes a string id; xmly and cgfs
        // carry the values the detail screen passes.
        WdxmResponse p = new Gson().fromJson("{xmid:" + project + ",xmly:1,cgfs:'1'}", WdxmResponse.class);
        wdxmFbListActivity a = Robolectric.buildActivity(wdxmFbListActivity.class,
                new Intent().putExtra("HomeListResp", p)).setup().get();
        // The section rows have loaded once a "查看报价" button is visible.
        waitUntil(() -> text(a, "查看报价") != null);
        return a;
    }

    static ListView rows(Activity a) {
        // The pull-to-refresh widget wraps an inner ListView, and scrolling must go to that inner
        // list; the quote editor uses the same list id.
        return ((PullToRefreshListView) a.findViewById(R.id.notice_listview)).getRefreshableView();
    }

    /** Scrolls the quote list down as a finger does (rows leaving the window are recycled) until found. */
    static <T> T scrollTo(Activity a, Supplier<T> f) {
        // At most 40 steps of 20 px (800 px in all) before failing. The lookup runs before the
        // first scroll, so a view that is already visible is returned without scrolling.
        for (int i = 0; i < 40; i++) {
            T t = f.get();
            if (t != null) {
                return t;
            }
            rows(a).scrollListBy(20);
            // Idling the main looper lets layout run and the recycled rows be rebound before the
            // next lookup.
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("not found");
    }

    /** From 我的项目 → 分包: the quote button of 运维服务包 (round 2 open, round 1 quoted). */
    static wybjEditActivity quote() {
        wdxmFbListActivity list = sections("X103");
        text(list, "再次报价").performClick();
        wybjEditActivity e = follow(list, wybjEditActivity.class);
        // The page counter reads "1/2" once the editor has loaded both pages of items.
        waitUntil(() -> "1/2".equals(((TextView) e.findViewById(R.id.tv_bgs)).getText().toString()));
        return e;
    }

    @Test
    public void quotePageByPageSubmitAndPreview() {
        wybjEditActivity e = quote();
        TextView pages = e.findViewById(R.id.tv_bgs);
        TextView total = e.findViewById(R.id.tv_zj);
        // Before any price is entered, page 1 shows the item, its quantity of 12 and a total of
        // ¥0.
        assertTrue(texts(e).containsAll(Arrays.asList("服务器运维", "12", "¥0")));
        scrollTo(e, () -> hint(e, "请输入单价")).setText("1600");
        // The row amount is computed as quantity × price: 12 × 1600 = 19200.0.
        waitUntil(() -> text(e, "19200.0") != null);
        // scrolling down to 下一页 recycles the row views
        scrollTo(e, () -> shown(e, R.id.ll_xyy)).performClick();
        waitUntil(() -> "2/2".equals(pages.getText().toString()));
        assertEquals("¥19200", total.getText().toString());
        assertEquals("壹万玖仟贰佰元整", ((TextView) e.findViewById(R.id.tv_zjhz)).getText().toString());
        assertTrue(texts(e).contains("网络安全巡检"));
        scrollTo(e, () -> hint(e, "请输入单价")).setText("900");
        scrollTo(e, () -> shown(e, R.id.ll_xyy)).performClick();
        waitUntil(() -> text(e, "已报价项数量：") != null);
        // The summary total of 22800 is page 1's 19200 plus 3600 from the 900 price on page 2.
        assertTrue(texts(e).containsAll(Arrays.asList("22800", "十二个月")));
        // back from the summary, whose 总报价 and 服务期限 rows are read-only: page 2's recycled rows are editable
        scrollTo(e, () -> shown(e, R.id.ll_syy)).performClick();
        waitUntil(() -> text(e, "网络安全巡检") != null);
        assertTrue(scrollTo(e, () -> hint(e, "请输入单价")).isEnabled());
        assertTrue(scrollTo(e, () -> hint(e, "请输入备注")).isEnabled());
        scrollTo(e, () -> shown(e, R.id.ll_xyy)).performClick();
        waitUntil(() -> text(e, "已报价项数量：") != null);

        // Submitting shows a success toast and starts the supplier main screen. That intent is
        // taken by the assertion that follows, so the later follow sees the preview intent.
        e.findViewById(R.id.btn_yes).performClick();
        waitForToast("询价报价提交成功");
        assertEquals(gysMainActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());

        e.findViewById(R.id.btn_yl).performClick();
        wybjCKListActivity v = follow(e, wybjCKListActivity.class);
        waitUntil(() -> text(v, "单项报价：1") != null);
        assertTrue(texts(v).containsAll(Arrays.asList("服务器运维", "1600元", "19200元")));
        RecyclerView groups = v.findViewById(R.id.recycler_view);
        // Scrolling to the last group and idling binds the summary group, so its texts can be
        // read.
        groups.scrollToPosition(groups.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(v).containsAll(Arrays.asList("汇总报价", "总报价", "22800元")));
    }

    @Test
    public void requiredPriceIsMarkedAndAClearedPriceIsRefused() {
        wybjEditActivity e = quote();
        EditText price = scrollTo(e, () -> hint(e, "请输入单价"));
        // The required marker sits in tv_hx, in the same row as the price field.
        assertEquals("*", ((TextView) ((View) price.getParent()).findViewById(R.id.tv_hx)).getText().toString());
        price.setText("1600");
        // The price is typed and then cleared, as a user deletes it, so the check applies to the
        // emptied field and not to a field that was never touched.
        price.setText("");
        scrollTo(e, () -> shown(e, R.id.ll_xyy)).performClick();
        waitForToast("单价不能为空");
        // The refused page change leaves the counter at 1/2.
        assertEquals("1/2", ((TextView) e.findViewById(R.id.tv_bgs)).getText().toString());
    }

    @Test
    public void aPageWithoutQuantityDoesNotTakeTheLastPagesQuantity() {
        Gson gson = new Gson();
        // Opens the editor directly with the extras the section list would pass: section F1041 of
        // project X104, in edit mode.
        wybjEditActivity e = Robolectric.buildActivity(wybjEditActivity.class, new Intent()
                .putExtra("HomeListResp", gson.fromJson("{xmfbid:F1041}", XmfbResponse.class))
                .putExtra("wdxmResponse", gson.fromJson("{xmid:X104,xmly:1}", WdxmResponse.class))
                .putExtra("type", "edit").putExtra("zbbf", "1")).setup().get();
        TextView pages = e.findViewById(R.id.tv_bgs);
        waitUntil(() -> "1/2".equals(pages.getText().toString()));
        scrollTo(e, () -> hint(e, "请输入单价")).setText("100");
        waitUntil(() -> text(e, "1200.0") != null);   // 12 × 100
        scrollTo(e, () -> shown(e, R.id.ll_xyy)).performClick();
        waitUntil(() -> "2/2".equals(pages.getText().toString()));
        scrollTo(e, () -> hint(e, "请输入单价")).setText("500");
        // no quantity row on this page: the total is not 12 × 500
        waitUntil(() -> text(e, "0.0") != null);
        // If page 1's quantity of 12 carried over, 12 × 500 would show as 6000.0.
        assertNull(text(e, "6000.0"));
    }
}
