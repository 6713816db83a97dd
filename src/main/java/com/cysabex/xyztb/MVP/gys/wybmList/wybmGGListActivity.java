/*
 * Shows a paged, pull-to-refresh list of BmlbResponse rows that wybmListPresenter fetches, using
 * the cgfs, xmmc and xmbh intent extras as filters. Pulling down reloads page 1 and pulling up
 * asks for the next page. The isPullToRefresh and isPullToLoadMore flags record which gesture is
 * pending, so the callbacks can replace or append rows, stop the refresh animation and restore the
 * page counter after a failure. The "wybm_bmcg_BoradcastReceiver" broadcast also triggers a
 * refresh; the receiver is registered in onCreate and unregistered in onDestroy. Tapping a row
 * opens wdxmDetails.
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
import com.cysabex.xyztb.MVP.main.WebView.webviewActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.Model.base.resp.BmlbResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.LOG;

public class wybmGGListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2
        , wybmListContract.View {
    private PullToRefreshListView listview;

    private wybmListAdapter mAdapter;

    private boolean isPullToRefresh = false;
    private boolean isPullToLoadMore = false;
    /**
     * Page number for the next request; it is set to 1 for the first load and for every refresh,
     * and incremented for each pull-up.
     */
    private int mPageIndex = 1;
    /**
     * Page of the last rows received. A failed refresh goes back to it, so the next pull-up asks
     * for the page after the rows still shown.
     */
    private int mLoadedPageIndex = 1;

    private Context mContext;

    private View mEmptyView;

    private wybmListPresenter mPresenter;
    private List<BmlbResponse> noticeList = new ArrayList<>();
    /**
     * Values read from the launching intent: cgfs, xmmc and xmbh go into every list request, and
     * urls is opened when the header line is tapped.
     */
    private String cgfs, xmmc, xmbh, urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wybm_gg_list);
        mContext = this;
        setbackHomeVisibility(View.VISIBLE);
        titleName.setText("可报名项目");
        Intent it = getIntent();
        xmmc = (String) it.getSerializableExtra("xmmc");
        xmbh = (String) it.getSerializableExtra("xmbh");
        cgfs = (String) it.getSerializableExtra("cgfs");
        urls = (String) it.getSerializableExtra("url");

        mPresenter = new wybmListPresenter();
        // The presenter is attached before request() runs, so its callbacks have a view to report
        // to.
        mPresenter.attachView(this);
        registerBoradcastReceiver();

        show_actionbar_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens urls in webviewActivity and closes this list.
                startActivity(new Intent(wybmGGListActivity.this, webviewActivity.class).putExtra("url", urls));
                finish();
            }
        });

        listview = (PullToRefreshListView) findViewById(R.id.notice_listview);
        listview.setOnRefreshListener(this);

        // The first load sets neither flag, so its rows are simply appended to the empty
        // noticeList.
        request();

        mAdapter = new wybmListAdapter(mContext, noticeList);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one from the clicked position, because the code takes the first data
                // row to arrive as position 1.
                BmlbResponse notice = noticeList.get(position - 1);
                startActivity(new Intent(mContext, wdxmDetails.class)
                        .putExtra("HomeListResp", notice)
                        .putExtra("xmly", "BmlbResponse"));
            }
        });
    }

    @Override
    public void showError(String errorMsg) {
        // A failed refresh goes back to the last loaded page. For example, with pages 1 to 3
        // shown, a failed refresh moves mPageIndex from 1 back to 3, so the next pull-up asks for
        // page 4.
        if (isPullToRefresh) {
            isPullToRefresh = false;
            mPageIndex = mLoadedPageIndex;
            listview.onRefreshComplete();
        }

        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // Undoes the increment made by the failed pull-up, e.g. 4 back to 3.
            mPageIndex--;
            listview.onRefreshComplete();
        }
        DialogUtils.hideDialogForLoading();
        if (TextUtils.isEmpty(errorMsg)) {
            ((BaseActivity) mContext).showCustomToast("网络连接超时，请再次尝试");

        } else {

            // "401" from the presenter means the user must sign in again; LoginActivity opens and
            // no other toast is shown.
            if (errorMsg.equals("401")) {
                ((BaseActivity) mContext).showCustomToast("请重新登录");
                startActivity(new Intent(mContext, LoginActivity.class));
                return;
            } else {
                ((BaseActivity) mContext).showCustomToast(errorMsg);
            }

        }

    }

    @Override
    public void onListSuccess(List<BmlbResponse> noticeLists) {

        DialogUtils.hideDialogForLoading();
        // A successful refresh clears the old rows before the new page is appended.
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

        // Records this page as the last one loaded, which the failure paths fall back to.
        mLoadedPageIndex = mPageIndex;
        if (null != noticeLists && noticeLists.size() > 0) {
            noticeList.addAll(noticeLists);
            mAdapter.notifyDataSetChanged();
        }

        // The empty view is attached only when no rows remain after the update.
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onListFailed(String errorMsg) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(errorMsg);
        ((BaseActivity) mContext).showCustomToast(errorMsg);

        if (isPullToRefresh) {
            isPullToRefresh = false;
            mPageIndex = mLoadedPageIndex;
            listview.onRefreshComplete();

        }

        if (isPullToLoadMore) {
            isPullToLoadMore = false;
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
        mPageIndex = 1;

        request();

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        isPullToLoadMore = true;
        mPageIndex++;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(mContext));

    }

    private void request() {
        DialogUtils.showDialogForLoading(this, getString(R.string.tip_loading));
        mPresenter.getNoticeList(cgfs, xmmc, xmbh, mPageIndex);
    }

    private void setEmptyViewToRefreshableView() {
        ListView listV = listview.getRefreshableView();
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        listV.setEmptyView(mEmptyView);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Acts like a pull-down: it resets to page 1 and sets isPullToRefresh, so the reply
        // replaces the rows. A broadcast with a null action would throw in equals.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("wybm_bmcg_BoradcastReceiver")) {
                isPullToRefresh = true;
                mPageIndex = 1;
                request();

            }

        }
    };

    // 注册广播
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("wybm_bmcg_BoradcastReceiver");
        // 注册广播

        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate, then broadcasts "com.example.mymessage" with
        // the NoticeCount extra set to "message".
        unregisterReceiver(mBroadcastReceiver);
        LOG.d("", "CordovaActivity.onDestroy()");

        new Intent().setAction("com.example.mymessage");
        Intent i = new Intent("com.example.mymessage");// 向系统发送广播
        i.putExtra("NoticeCount", "message");
        mContext.sendBroadcast(i);
    }


}
