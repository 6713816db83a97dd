/*
 * Shows a paged, pull-to-refresh list of YbmfbResponse rows for the project given by the xmid and
 * xmly intent extras. Every request goes through request(), whether it is the first one from
 * onCreate, a pull-down or a pull-up. request() shows a loading dialog and asks the presenter for
 * page mPageIndex. The presenter answers on the main thread through onListSuccess, onListFailed or
 * showError. Each answer hides the dialog, closes the refresh header and settles mPageIndex
 * against mLoadedPageIndex. Rows build up in noticeList, which the adapter shares.
 */
package com.cysabex.xyztb.MVP.gys.ybmxmfb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysabex.xyztb.Adapter.ybmfbAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.Model.base.resp.BmlbResponse;
import com.cysabex.xyztb.Model.base.resp.YbmfbResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.date.DateUtils;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ybmxmFbActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,ybmxmFbContract.View {
    private Context mContext;
    private XRecyclerView mRecyclerView;
    private ybmfbAdapter mAdapter;
    private ybmxmFbPresenter mPresenter;
    private int mPageIndex = 1;
    /**
     * Page of the last rows received. A failed refresh goes back to it, so the next pull-up asks
     * for the page after the rows still shown.
     */
    private int mLoadedPageIndex = 1;
    private PullToRefreshListView listview;
    private View mEmptyView;
    /**
     * isPullToRefresh and isPullToLoadMore record which gesture started the pending request. Both
     * stay false for the first request from onCreate, so its answer neither clears rows nor moves
     * the page back.
     */
    private boolean isPullToRefresh = false;
    private boolean isPullToLoadMore = false;
    private Intent mintent;
    /**
     * The adapter is built on this list. Rows are added in place and the adapter is then notified,
     * so the field must keep pointing at the same list.
     */
    private List<YbmfbResponse> noticeList=new ArrayList<>();
    private BmlbResponse noticeOnItem;
    private String xmid;
    private Integer xmly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wybm_list);
        mContext = this;
        setbackHomeVisibility(View.VISIBLE);
        titleName.setText("已报名项目分包");
        mPresenter = new ybmxmFbPresenter();
        mPresenter.attachView(this);
        mintent = getIntent();
        xmly = (Integer) mintent.getSerializableExtra("xmly");
        xmid = (String) mintent.getSerializableExtra("xmid");
        listview = (PullToRefreshListView) findViewById(R.id.notice_listview);
        listview.setOnRefreshListener(this);
        // The answer is delivered later on the main thread, so the adapter set just below is in
        // place before onListSuccess uses it.
        request();
        mAdapter = new ybmfbAdapter(mContext, noticeList);
        listview.setAdapter(mAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list reports positions one higher than the row index, so position 1 maps to
                // noticeList element 0.
                YbmfbResponse noticeBean = noticeList.get(position-1);
            }
        });
    }


    @Override
    public void showError(String errorMsg) {
        if (isPullToRefresh) {
            isPullToRefresh=false;
            // Example: pages 1 to 3 are shown and a pull-down asks for page 1. If that fails,
            // mPageIndex goes back to 3, so the next pull-up asks for page 4.
            mPageIndex=mLoadedPageIndex;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore=false;
            // Undoes the increment from onPullUpToRefresh, so the next pull-up asks for the same
            // page again.
            mPageIndex--;
            listview.onRefreshComplete();
        }
        DialogUtils.hideDialogForLoading();
        // The presenter reports a rejected token as the literal "401". Other messages show no
        // toast.
        if (errorMsg.equals("401")) {
            showCustomToast("请重新登录");
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    @Override
    public void onListSuccess(List<YbmfbResponse> results) {
        DialogUtils.hideDialogForLoading();
        if (isPullToRefresh) {
            isPullToRefresh=false;
            // Old rows are dropped only once the new first page has arrived, so they stay visible
            // during the refresh and after a failed one.
            noticeList.clear();
            mAdapter.notifyDataSetChanged();
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore=false;
            listview.onRefreshComplete();
        }

        // This is recorded on every success, even when the page held no rows.
        mLoadedPageIndex=mPageIndex;
        // A null or empty page adds nothing. The empty view is set only when nothing at all is
        // loaded.
        if (results!= null && results.size() > 0) {
            noticeList.addAll(results);
            mAdapter.notifyDataSetChanged();
        }
        if(noticeList.size()<=0) {
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onListFailed(String message) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(message);
        if (isPullToRefresh) {
            isPullToRefresh=false;
            mPageIndex=mLoadedPageIndex;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore=false;
            mPageIndex--;
            listview.onRefreshComplete();
        }
        if (noticeList.size()<=0){
            setEmptyViewToRefreshableView();
        }
    }



    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isPullToRefresh=true;
        // Starts again from the first page. noticeList is cleared only when that page arrives.
        mPageIndex=1;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore=true;
        // Asks for the page after the current one. onListFailed or showError step it back if the
        // request fails.
        mPageIndex=mPageIndex+1;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(mContext));
    }
    private void request() {
        DialogUtils.showDialogForLoading(this, getString(R.string.tip_loading));
        mPresenter.getNoticeList(xmid,xmly,mPageIndex);
    }
    private void setEmptyViewToRefreshableView() {
        ListView refreshableView = listview.getRefreshableView();
        // The empty view is inflated once and reused for any later empty result.
        if (mEmptyView == null){
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        refreshableView.setEmptyView(mEmptyView);
    }


}
