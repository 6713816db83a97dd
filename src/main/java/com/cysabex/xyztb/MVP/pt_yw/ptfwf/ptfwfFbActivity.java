/*
 * Shows a paged list of platform service fee rows for one project and sends the user's per-row
 * choices back. onCreate reads xmid and xmly from the intent, attaches a ptfwfFbPresenter and asks
 * for page 1. The presenter answers on the main thread through onListSuccess, onListFailed or
 * showError. A pull-down or pull-up sets isPullToRefresh or isPullToLoadMore and moves mPageIndex
 * before calling request(), and each callback clears the flag and finishes the pull. The submit
 * button copies the choices held in the adapter's map into noticeList and sends them as two
 * comma-joined strings.
 */
package com.cysabex.xyztb.MVP.pt_yw.ptfwf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysabex.xyztb.Adapter.ptfwfFbAdapter;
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

public class ptfwfFbActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2, ptfwfFbContract.View {
    private Context mContext;
    private View mEmptyView;
    /**
     * The 1-based page number sent to the presenter. A pull-up raises it before the request, and a
     * failed pull-up lowers it again.
     */
    private int mPageIndex = 1; //页数
    private boolean isPullToRefresh = false; //是否是下拉刷新
    private boolean isPullToLoadMore = false; //是否是加载更多
    private ptfwfFbAdapter mAdapter;
    private Intent mintent;
    private Button btn_enroll;
    private BmlbResponse noticeOnItem;
    /**
     * Backing list handed to the adapter. Rows from every page loaded so far pile up here, and the
     * list is cleared only when a pull-down succeeds.
     */
    private List<XmspfbxxResponse> noticeList = new ArrayList<>();
    /**
     * Maps a row position in noticeList to the sfsq value chosen for that row.
     */
    private Map<Integer, Integer> map;
    private PullToRefreshListView listview;
    private ptfwfFbPresenter mPresenter;
    private Integer xmly;
    private String xmid;
private String sjly;
    private XRecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wybm_list);
        mContext = this;
        setbackHomeVisibility(View.VISIBLE);
        titleName.setText("平台服务费信息");
        mPresenter = new ptfwfFbPresenter();
        mPresenter.attachView(this);
        mintent = getIntent();
        xmly = (Integer) mintent.getSerializableExtra("xmly");
        xmid = (String) mintent.getSerializableExtra("xmid");
        sjly = (String) mintent.getSerializableExtra("sjly");

        btn_enroll = (Button) findViewById(R.id.btn_enroll);
        listview = (PullToRefreshListView) findViewById(R.id.notice_listview);
        btn_enroll.setOnClickListener(this);
        listview.setOnRefreshListener(this);
        // The reply is delivered through the main-thread scheduler, so it runs after onCreate
        // returns and mAdapter is already set.
        request();
        // Reads the adapter class's static field, so this activity sees the same map object that
        // the adapter writes choices into.
        map = ptfwfFbAdapter.map;
        mAdapter = new ptfwfFbAdapter(mContext,noticeList);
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
        // Rows with ids 11, 12 and 13 and sfsq values 1, 0 and 1 give fbids "11,12,13" and sfsqs
        // "1,0,1". The last row gets no trailing comma. Every row needs a non-null sfsq, because
        // toString is called on it.
        for (int i = 0; i < noticeList.size(); i++) {
            if (i == noticeList.size() - 1) {
                fbids = fbids + noticeList.get(i).getId();
                        sfsqs = sfsqs + noticeList.get(i).getSfsq().toString();
            } else {
                fbids = fbids + noticeList.get(i).getId() + ",";
                        sfsqs = sfsqs + noticeList.get(i).getSfsq().toString() + ",";
            }
        }
        // With an empty noticeList the loop never runs, so both strings keep their initial literal
        // and the toast is shown instead of a request.
        if (fbids != "" && sfsqs != "") {
            Log.d("fbids==", fbids);
            Log.d("sfsqs==", sfsqs);
            // This dialog is closed by whichever of onPtsyfSuccess, showError or onListFailed the
            // presenter calls.
            DialogUtils.showDialogForLoading(this, "正在提交");
            mPresenter.sendPtsyf(xmid, xmly,fbids,sfsqs);
        } else {
            ((BaseActivity) mContext).showCustomToast("请填写平台服务费");
        }
    }


    /**
     * Only the "401" marker sent by the presenter leads to the login screen. Any other message
     * is shown. A pending pull is completed, and a failed pull-up steps the page back.
     */
    @Override
    public void showError(String msg) {
        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // Stepping back means the next pull-up asks for the same page again. For example, page
            // 2 is shown, a pull-up asks for page 3, that fails, and the index returns to 2.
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
        // Old rows are dropped only once the refreshed page 1 has arrived, so a failed pull-down
        // leaves the current rows on screen.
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
        // A null or empty page adds nothing, but the pull has already been finished above.
        if (beans != null && beans.size() > 0) {
            noticeList.addAll(beans);
            mAdapter.notifyDataSetChanged();

        }
        // The empty view is attached only when no rows at all are loaded.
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
            // Same step back as in showError, so the failed page is asked for again on the next
            // pull-up.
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
        // A pull-down always restarts from the first page.
        mPageIndex = 1;
        request();

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = true;
        // Incremented before request(), so the request asks for the page after the last one
        // loaded.
        mPageIndex++;
        request();

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(mContext));
    }


    /**
     * Every load, pulls included, shows the loading dialog, and each presenter callback hides it.
     */
    private void request() {
        DialogUtils.showDialogForLoading(this, getString(R.string.tip_loading));
        mPresenter.getNoticeList(xmid,xmly, mPageIndex);
    }

    /**
     * The empty view is inflated once and then reused on later empty results.
     */
    private void setEmptyViewToRefreshableView() {
        ListView refreshView = listview.getRefreshableView();
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        refreshView.setEmptyView(mEmptyView);
    }
}
