/*
 * Lists the projects the supplier can enrol in. Rows load page by page from the presenter, through
 * pull-down refresh and pull-up load-more on a PullToRefreshListView. Each request shows a loading
 * dialog. The presenter answers through onListSuccess, onListFailed or showError, and these hide
 * the dialog, clear the pull flags and settle mPageIndex. A broadcast with action
 * "wybm_bmcg_BoradcastReceiver" starts the same refresh from page 1, and tapping a row opens the
 * details screen for that row.
 */
package com.cysabex.xyztb.MVP.gys.wybmList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysabex.xyztb.Adapter.wybmListAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.gys.wdxmDetails.wdxmDetails;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.Model.base.resp.BmlbResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class wybmListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, wybmListContract.View {

    private wybmListPresenter mPresenter;
    private PullToRefreshListView listview;
    /**
     * Page to request next. A refresh sets it to 1, a load-more raises it by one, and a failed
     * request rolls it back.
     */
    private int mPageIndex = 1;
    /**
     * Page of the last rows received. A failed refresh goes back to it, so the next pull-up asks
     * for the page after the rows still shown.
     */
    private int mLoadedPageIndex = 1;
    private Context mContext;

    /**
     * Paired with unregisterReceiver in onDestroy, so it is called once, from onCreate.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("wybm_bmcg_BoradcastReceiver");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
      }

    private wybmListAdapter mAdapter;
    /**
     * Set just before a refresh or load-more request. The response handler uses these flags to
     * decide whether to replace rows or append them, and which way to roll the page back on
     * failure.
     */
    private boolean isPullToRefresh = false;
    private boolean isPullToLoadMore = false;
    private View mEmptyView;
    /**
     * Backing list shared with the adapter. It is changed in place and the adapter is notified;
     * the list is never replaced.
     */
    private List<BmlbResponse> noticeList = new ArrayList<BmlbResponse>();
    private String xmmc;
    private String xmbh;
    private String cgfs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wybm_list);
        mContext =this;
        setbackHomeVisibility(View.VISIBLE);
        titleName.setText("可报名项目");
        Intent intent = getIntent();
        // The three filters arrive as serializable extras and are sent unchanged with every page
        // request. A missing extra leaves its filter null.
        xmmc= (String) intent.getSerializableExtra("xmmc");
        xmbh=(String) intent.getSerializableExtra("xmbh");
        cgfs=(String) intent.getSerializableExtra("cgfs");
        mPresenter = new wybmListPresenter();
        mPresenter.attachView(this);
        registerBoradcastReceiver();
        listview = (PullToRefreshListView) findViewById(R.id.notice_listview);
        listview.setOnRefreshListener(this);
        // The first request goes out before the adapter exists. The presenter delivers results
        // through a main-thread scheduler, so they arrive after onCreate has set the adapter.
        request();
        mAdapter = new wybmListAdapter(mContext, noticeList);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions reported here are one higher than the data index, so position 1 maps
                // to noticeList.get(0).
                BmlbResponse notice = noticeList.get(position-1);
                mContext.startActivity(new Intent(mContext, wdxmDetails.class).putExtra("HomeListResp", notice).putExtra("xmly","BmlbResponse"));

            }
        });
    }
    @Override
    public void showError(String message) {
        if (isPullToRefresh) {
            isPullToRefresh = false;
            // A failed refresh leaves the old rows on screen, so the page returns to the last one
            // loaded. For example, after pages 1 to 4 were loaded, the 1 set by the refresh
            // becomes 4 again and the next pull-up asks for 5.
            mPageIndex = mLoadedPageIndex;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // A failed load-more undoes its increment. A pull-up from 3 asked for page 4, and the
            // failure returns the index to 3.
            --mPageIndex;
            listview.onRefreshComplete();
        }
        DialogUtils.hideDialogForLoading();
        if (TextUtils.isEmpty(message)){
            ((BaseActivity)mContext).showCustomToast("网络连接超时，请再次尝试");
        }
        else{
            // The presenter turns codes 401 and 1000 into the text "401", which sends the user to
            // the login screen.
            if (message.equals("401")) {
                ((BaseActivity)mContext).showCustomToast("请重新登录");
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }else {
                ((BaseActivity)mContext).showCustomToast(message);
            }
        }
    }

    @Override
    public void onListSuccess(List<BmlbResponse> list) {
        DialogUtils.hideDialogForLoading();
        if (isPullToRefresh) {
            isPullToRefresh = false;
            // Old rows are dropped only once the new data has arrived, so a refresh replaces the
            // list instead of appending to it.
            noticeList.clear();
            mAdapter.notifyDataSetChanged();
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            listview.onRefreshComplete();
        }
        // Recorded even when the page came back empty, so an empty page still counts as loaded.
        mLoadedPageIndex = mPageIndex;
        if (null != list&&list.size()>0) {
            noticeList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        // The empty placeholder appears only when nothing is listed at all, not when a later page
        // is empty.
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }
    @Override
    public void onListFailed(String message) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(message);
        ((BaseActivity)mContext).showCustomToast(message);
        if (isPullToRefresh) {
            isPullToRefresh = false;
            // Rolls back the same way as showError, since either callback can end a request.
            mPageIndex = mLoadedPageIndex;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            --mPageIndex;
            listview.onRefreshComplete();
        }
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
       }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //下拉刷新，page置1
        isPullToRefresh = true;
        mPageIndex = 1;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = true;
        ++mPageIndex;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(mContext));
    }

    private void request(){
        // Every presenter callback hides this dialog, so each request must end in one of them.
        DialogUtils.showDialogForLoading(this,getString(R.string.tip_loading));
        mPresenter.getNoticeList(cgfs,xmmc,xmbh,mPageIndex);
    }
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //action与接收器相同
            if (intent.getAction().equals("wybm_bmcg_BoradcastReceiver")) {
                // Handled like a pull-down refresh: the rows are replaced once the page-1 response
                // arrives.
                isPullToRefresh = true;
                mPageIndex = 1;
                request();
            }
        }
    };


    /**
     * 设置EmptyView
     */
    private void setEmptyViewToRefreshableView() {
        ListView refreshableView = listview.getRefreshableView();
        // Inflated once and reused for later empty results.
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        refreshableView.setEmptyView(mEmptyView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the refresh broadcasts from reaching the activity once it is gone.
        unregisterReceiver(mBroadcastReceiver);
    }
}
