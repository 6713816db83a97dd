/*
 * Shows the same paged platform service fee list as ptfwfFbActivity, using the
 * activity_ptfwfls_list layout and a ptfwfLsFbAdapter with the same presenter and callbacks.
 * onCreate reads xmid and xmly from the intent and asks for page 1. A pull-down reloads from page
 * 1 and a pull-up asks for the next page, with isPullToRefresh and isPullToLoadMore telling the
 * callbacks which pull to finish. BtnEnroll first applies the choices held in the static
 * ptfwfFbAdapter.map to noticeList. It then joins the row ids and sfsq values and sends them.
 */
package com.cysabex.xyztb.MVP.pt_yw.ptfwf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysabex.xyztb.Adapter.ptfwfFbAdapter;
import com.cysabex.xyztb.Adapter.ptfwfLsFbAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.Model.base.resp.BmlbResponse;
import com.cysabex.xyztb.Model.base.resp.XmspfbxxResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.date.DateUtils;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ptfwfLsFbActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2, ptfwfFbContract.View {
    private Context mContext;
    private View mEmptyView;
    /**
     * The 1-based page number passed to getNoticeList. A pull-up raises it first and lowers it
     * again if that load fails.
     */
    private int mPageIndex = 1; //页数
    private boolean isPullToRefresh = false; //是否是下拉刷新
    private boolean isPullToLoadMore = false; //是否是加载更多
    private ptfwfLsFbAdapter mAdapter;
    private Intent mintent;
    private BmlbResponse noticeOnItem;
    /**
     * Rows from all loaded pages, shared with ptfwfLsFbAdapter. The list is cleared only by a
     * successful pull-down.
     */
    private List<XmspfbxxResponse> noticeList = new ArrayList<>();
    /**
     * Row position mapped to the chosen sfsq value. It is taken from ptfwfFbAdapter, not from this
     * activity's own adapter class.
     */
    private Map<Integer, Integer> map;
    private PullToRefreshListView listview;
    private ptfwfFbPresenter mPresenter;
    private Integer xmly;
    private String xmid;
    private Button btn_enroll;
  private LinearLayout btn_ll;

    private XRecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptfwfls_list);
        mContext = this;
        setbackHomeVisibility(View.VISIBLE);
        titleName.setText("平台服务费信息");
        mPresenter = new ptfwfFbPresenter();
        mPresenter.attachView(this);
        mintent = getIntent();
        xmly = (Integer) mintent.getSerializableExtra("xmly");
        xmid = (String) mintent.getSerializableExtra("xmid");
        listview = (PullToRefreshListView) findViewById(R.id.notice_listview);
        listview.setOnRefreshListener(this);
        // Replies are posted through the main-thread scheduler, so they arrive after the adapter
        // below has been created.
        request();
        // A static field, so this is the same map object the other activity and ptfwfFbAdapter
        // use.
        map = ptfwfFbAdapter.map;
        mAdapter = new ptfwfLsFbAdapter(mContext,noticeList);
        listview.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enroll:
                BtnEnroll();
                break;
        }
    }

    public void BtnEnroll() {
        String fbids = "",sfsqs = "";
        // 将适配器中记录的选择写回对应的列表项
        for (Iterator<Map.Entry<Integer, Integer>> it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, Integer> entry = it.next();
            noticeList.get(entry.getKey()).setSfsq(entry.getValue());
        }
        // Two rows with ids 5 and 9 and sfsq values 0 and 2 produce "5,9" and "0,2". A comma goes
        // after every row except the last, and each row's sfsq must be non-null.
        for (int i = 0; i < noticeList.size(); i++) {
            if (i == noticeList.size() - 1) {
                fbids = fbids + noticeList.get(i).getId();
                sfsqs = sfsqs + noticeList.get(i).getSfsq().toString();
            } else {
                fbids = fbids + noticeList.get(i).getId() + ",";
                sfsqs = sfsqs + noticeList.get(i).getSfsq().toString() + ",";
            }
        }
        // When noticeList is empty, both strings still hold their starting literal, so the user
        // gets a toast and nothing is sent.
        if (fbids != "" && sfsqs != "") {
            Log.d("fbids==", fbids);
            Log.d("sfsqs==", sfsqs);
            // The presenter's reply, success or failure, hides this dialog again.
            DialogUtils.showDialogForLoading(this, "正在提交");
            mPresenter.sendPtsyf(xmid, xmly,fbids,sfsqs);
        } else {
            ((BaseActivity) mContext).showCustomToast("请填写平台服务费");
        }
    }


    /**
     * Only the "401" marker leads to the login screen. Other messages are shown. A pending pull
     * is completed, and a failed pull-up steps the page back.
     */
    @Override
    public void showError(String msg) {
        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // Stepping the page back lets the next pull-up retry the page that failed.
            mPageIndex--;
            listview.onRefreshComplete();
        }
        DialogUtils.hideDialogForLoading();
        if ("401".equals(msg)) {
            ((BaseActivity) mContext).showCustomToast("请重新登录");
            startActivity(new Intent(mContext,LoginActivity.class));
        } else {
            ((BaseActivity) mContext).showCustomToast(msg);
        }
    }

    @Override
    public void onPtsyfSuccess(String str) {
        DialogUtils.hideDialogForLoading();
        ((BaseActivity) mContext).showCustomToast(str);
    }

    @Override
    public void onListSuccess(List<XmspfbxxResponse> beans) {
        DialogUtils.hideDialogForLoading();
        // On a successful pull-down the old rows are replaced. A failed one keeps them.
        if (isPullToRefresh) {
            isPullToRefresh = false;
            noticeList.clear();
            mAdapter.notifyDataSetChanged();
            listview.onRefreshComplete();
        }

        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            listview.onRefreshComplete();
        }
        // A null or empty page appends nothing. The pull has still been completed above.
        if (beans != null && beans.size() > 0) {
            noticeList.addAll(beans);
            mAdapter.notifyDataSetChanged();

        }
        // The empty view appears only when the whole list is empty.
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onListFailed(String msg) {
        DialogUtils.hideDialogForLoading();
        ((BaseActivity) mContext).showCustomToast(msg);
        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }

        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // On failure the page goes back, for example from 4 to 3, so the next pull-up asks for
            // 4 again.
            mPageIndex--;
            listview.onRefreshComplete();
        }
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
        }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isPullToRefresh = true;
        // A pull-down always starts again from the first page.
        mPageIndex = 1;
        request();

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = true;
        // Raised before request(), which reads mPageIndex to pick the page.
        mPageIndex++;
        request();

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(mContext));
    }


    /**
     * Each load shows the loading dialog, and every presenter callback hides it.
     */
    private void request() {
        DialogUtils.showDialogForLoading(this, getString(R.string.tip_loading));
        mPresenter.getNoticeList(xmid,xmly, mPageIndex);
    }

    /**
     * The empty view is inflated only on first use and kept for later.
     */
    private void setEmptyViewToRefreshableView() {
        ListView refreshView = listview.getRefreshableView();
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        refreshView.setEmptyView(mEmptyView);
    }
}
