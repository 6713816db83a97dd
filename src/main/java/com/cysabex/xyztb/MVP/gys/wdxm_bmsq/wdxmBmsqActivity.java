/*
 * Shows a paged, pull-to-refresh list of the suppliers that applied to one project, where the
 * project is given by the "xmly" and "xmid" extras of the launching Intent. onCreate wires the
 * presenter and adapter and fires the first request. Pulling down restarts at page 1 and pulling
 * up asks for the next page, and every request goes through request() to the presenter's
 * getBmgysList. The presenter answers on the main thread through onListSuccess, onFailed or
 * showError, which clear the pull flags, stop the refresh indicator and keep mPageIndex in line
 * with the rows shown. Tapping a row opens the detail screen with that row and the project extras.
 */
package com.cysabex.xyztb.MVP.gys.wdxm_bmsq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysabex.xyztb.Adapter.bmspDetailsAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.gys.wdxm_bmfb.wdxmBmfbActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.Model.base.resp.BmgysResponse;
import com.cysabex.xyztb.Model.base.resp.BmspResponse;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 ： 报名供应商列表
 */

public class wdxmBmsqActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, wdxmBmsqContract.View {

    private PullToRefreshListView listview;
    private Context mContext;
    private bmspDetailsAdapter mAdapter;

    private View mEmptyView;
    //报名供应商List
    private List<BmgysResponse> noticeList = new ArrayList<BmgysResponse>();
    private BmspResponse ListResp;
    private WdxmResponse wdxmResponse;
    private wdxmBmsqPresenter mPresenter;
    /**
     * Page number sent with the next request. It starts at 1, is reset to 1 on pull-down and is
     * incremented on pull-up before the call.
     */
    private int mPageIndex = 1;
    /**
     * Page of the last rows received. A failed refresh goes back to it, so the next pull-up asks
     * for the page after the rows still shown.
     */
    private int mLoadedPageIndex = 1;
    /**
     * These two flags record which gesture started the pending request, so the callback knows
     * whether to clear rows and stop the indicator. The first request from onCreate sets neither.
     */
    private boolean isPullToRefresh = false;
    private boolean isPullToLoadMore = false;
    private String xmly;
    private String sjly;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_lzrz);
        mContext = this;
        ButterKnife.bind(this);
        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle("报名供应商");
        mPresenter = new wdxmBmsqPresenter();
        mPresenter.attachView(this);
        listview = findView(R.id.notice_listview);
        listview.setOnRefreshListener(this);

        mAdapter = new bmspDetailsAdapter(this, noticeList);

        request(); //网络获取数据
        listview.setAdapter(mAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one from noticeList indexes, so position 1 maps to
                // the first row.
                BmgysResponse notice = noticeList.get(position - 1);

                Intent intent = getIntent();
                //接收传递过来的数据
                WdxmResponse response = (WdxmResponse) intent.getSerializableExtra("HomeListResp");
                // The launching Intent must carry "xmly" as an Integer, because unboxing a missing
                // extra throws.
                int xmly = (int) intent.getSerializableExtra("xmly");
                String xmid = (String) intent.getSerializableExtra("xmid");
                Intent intent1 = new Intent(wdxmBmsqActivity.this, wdxmBmfbActivity.class);
                intent1.putExtra("BmgysResponse", notice);
                intent1.putExtra("Xmid", xmid);
                intent1.putExtra("Xmly", xmly);
                startActivity(intent1);
            }
        });

    }

    @Override
    public void showError(String str) {

        if (isPullToRefresh) {
            isPullToRefresh = false;
            // A failed pull-down goes back to the last loaded page. For example, with pages 1 to 3
            // shown, the pull-down sets 1 and then fails, so the index returns to 3 and the next
            // pull-up asks for page 4.
            mPageIndex = mLoadedPageIndex;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // Undoes the pull-up increment. For example, 3 becomes 4, the request fails, and the
            // index goes back to 3.
            mPageIndex--;
            listview.onRefreshComplete();
        }

        DialogUtils.hideDialogForLoading();
        // An empty message is treated as a timeout.
        if (TextUtils.isEmpty(str)) {
            ((BaseActivity) mContext).showCustomToast("网络连接超时，请再次尝试");
        } else {
            // "401" is the marker the presenter sends for status 401 or 1000, and it sends the
            // user to the login screen.
            if (str.equals("401")) {
                ((BaseActivity) mContext).showCustomToast("请重新登录");
                startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                ((BaseActivity) mContext).showCustomToast(str);
            }
        }
    }

    @Override
    public void onListSuccess(List<BmgysResponse> list) {
        DialogUtils.hideDialogForLoading();
        if (isPullToRefresh) {
            isPullToRefresh = false;
            // Old rows are cleared only once the new first page has arrived, so a failed refresh
            // leaves the existing rows on screen.
            noticeList.clear();
            mAdapter.notifyDataSetChanged();
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            listview.onRefreshComplete();
        }
        // Records the page that succeeded so later failures can fall back to it.
        mLoadedPageIndex = mPageIndex;
        LogUtils.e("list ---- " + list);
        // A null or empty page adds no rows.
        if (list != null && list.size() > 0) {
            noticeList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        // The empty placeholder is attached only when no rows are held at all.
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }


    @Override
    public void onFailed(String msg) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(msg);
        // Handles a reply that arrived but carries an error. It rolls the page back like
        // showError, and it also shows the empty view if nothing is listed.
        if (isPullToRefresh) {   //下拉刷新失败
            isPullToRefresh = false;
            mPageIndex = mLoadedPageIndex;
            listview.onRefreshComplete();
        }

        if (isPullToLoadMore) {     //加载更多失败
            isPullToLoadMore = false;
            mPageIndex--;
            listview.onRefreshComplete();
        }

        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

//下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isPullToRefresh = true;
        mPageIndex = 1;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = true;
        mPageIndex++;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(this));
    }

// 获取网络数据
    private void request() {
        Intent intent = getIntent();
        //接收传递过来的数据
        int xmly = (int) intent.getSerializableExtra("xmly");
        String xmid = (String) intent.getSerializableExtra("xmid");
        mPresenter.getBmgysList(mPageIndex, xmly, xmid);
    }

    //显示数据为空状态的界面
    private void setEmptyViewToRefreshableView() {
        ListView refreshView = listview.getRefreshableView();
        // The empty view is inflated once and reused on later empty results.
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        refreshView.setEmptyView(mEmptyView);
    }
}
