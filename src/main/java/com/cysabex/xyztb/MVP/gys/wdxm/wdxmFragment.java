/*
 * Shows a paged pull-to-refresh list of WdxmResponse rows and opens a detail screen for the tapped
 * row. Each load goes through request(), which shows a loading dialog and asks the presenter for
 * page mPageIndex. The presenter answers through onListSuccess, onListFailed or showError. The
 * flags isPullToRefresh and isPullToLoadMore record which gesture started the pending load, so the
 * callback knows whether to clear the rows, how to roll the page number back, and that it must end
 * the refresh animation. A broadcast with the registered action reloads from page 1, the same as a
 * pull-down.
 */
package com.cysabex.xyztb.MVP.gys.wdxm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysabex.xyztb.Adapter.wdxmAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.Base.BaseFragment;
import com.cysabex.xyztb.MVP.gys.wdxmDetails.wdxmDetails;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目-我的项目
 */

public class wdxmFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, wdxmFragentContract.View {



    private Context mContext;
    private wdxmPresenter mPresenter;
    private View mEmptyView;
    /**
     * Page number sent with the next request: reset to 1 by a pull-down or the broadcast, and
     * raised by one on each pull-up.
     */
    private int mPageIndex = 1;
    /**
     * Page of the last rows received. A failed refresh goes back to it, so the next pull-up asks
     * for the page after the rows still shown.
     */
    private int mLoadedPageIndex = 1;

    private PullToRefreshListView listview;
    private wdxmAdapter mAdapter;
    private boolean isPullToRefresh = false;
    private boolean isPullToLoadMore = false;
    /**
     * Backing list shared with the adapter. The callbacks change it in place and then notify the
     * adapter, so it must stay the same list object.
     */
    private List<WdxmResponse> noticeList = new ArrayList<>();


    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list_xx, container, false);
        return view;
    }

    @Override
    public void init(View rootView) {

        mContext = getActivity();
        ButterKnife.bind(getActivity());
        mPresenter = new wdxmPresenter();
        // The presenter's callbacks report to the attached view, so attaching must come before
        // request() below.
        mPresenter.attachView(this);
        // 注册广播接收器，刷新列表
        registerBoradcastReceiver();
        // 请求数据
        request();

        listview = (PullToRefreshListView) rootView.findViewById(R.id.notice_listview);
        {
            listview.setOnRefreshListener(this);
        }
        mAdapter = new wdxmAdapter(getActivity(), noticeList);

        listview.setAdapter(mAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Click positions here are one higher than noticeList indexes, so the first row
                // arrives as position 1 and maps to index 0.
                WdxmResponse notice = noticeList.get(position - 1);
                // 跳项目详情
                startActivity(new Intent(mContext, wdxmDetails.class).putExtra("HomeListResp", notice).putExtra("xmly","WdxmResponse"));
            }
        });
    }



    /**
     * Treats the broadcast like a pull-down: it sets the refresh flag so the success path clears
     * the old rows, then reloads page 1.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("zfactivity.cysabex.com")) {
                isPullToRefresh = true;
                mPageIndex = 1;
                request();
            }

        }
    };

    /**
     * 注册广播接收器
     */
    public void registerBoradcastReceiver() {
        // 创建广播接收器组键
        IntentFilter myIntentFilter = new IntentFilter();
        // 添加接收广播类型
        myIntentFilter.addAction("zfactivity.cysabex.com");
        // 注册广播接收器
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // init registers the receiver each time the view is made.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void showError(String msg) {
        // Example: pages 1 to 3 shown, so mLoadedPageIndex is 3. A pull-down sets the page to 1;
        // if that fails, the page goes back to 3, and the next pull-up asks for 4.
        if (isPullToRefresh) {
            isPullToRefresh = false;
            mPageIndex = mLoadedPageIndex;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // The page was raised before the request, so a failed load-more lowers it again and
            // retries the same page next time.
            mPageIndex--;
            listview.onRefreshComplete();
        }
        DialogUtils.hideDialogForLoading();

        // "401" is the marker the presenter sends for status codes 401 and 1000. It shows a
        // re-login toast and opens the login screen. An empty message shows the timeout text, and
        // any other message is shown as it is.
        if (TextUtils.isEmpty(msg)) {
            ((BaseActivity)mContext).showCustomToast("网络连接超时，请再次尝试");
        } else if (msg.equals("401")) {
            ((BaseActivity)mContext).showCustomToast("请重新登录");
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            ((BaseActivity)mContext).showCustomToast(msg);
        }
    }


    @Override
    public void onListSuccess(List<WdxmResponse> list) {
        DialogUtils.hideDialogForLoading();
        if (isPullToRefresh) {
            isPullToRefresh = false;
            // Rows are cleared only once a refresh succeeds, so a failed refresh leaves the old
            // rows on screen.
            noticeList.clear();
            mAdapter.notifyDataSetChanged();
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            listview.onRefreshComplete();
        }
        // Only a successful load records its page, which is the value the failure paths restore.
        mLoadedPageIndex = mPageIndex;
        LogUtils.e("list ---- " + list);
        if (list != null && list.size() > 0) {
            noticeList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        LogUtils.e("this.noticeList ---- " + noticeList);
        // The empty view is attached only when no rows remain after this result.
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onListFailed(String msg) {
        DialogUtils.hideDialogForLoading();
        ((BaseActivity)mContext).showCustomToast(msg);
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
        // Same flag and page rollback as showError, except that no rows were added here.
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isPullToRefresh = true;
        mPageIndex = 1;
        request();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = true;
        // Pages are consecutive: the next page is asked for even if the last one came back empty.
        mPageIndex = mPageIndex + 1;
        request();
        // Sets the pull-up header's last-updated text while the request is already under way.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(mContext));
    }

    private void request() {
        DialogUtils.showDialogForLoading(getActivity(), getString(R.string.tip_loading));
        mPresenter.getNoticeList(mPageIndex);
    }

    private void setEmptyViewToRefreshableView() {
        ListView refreshView = listview.getRefreshableView();
        // Inflated once and reused by later empty results.
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }

        refreshView.setEmptyView(mEmptyView);
    }

}
