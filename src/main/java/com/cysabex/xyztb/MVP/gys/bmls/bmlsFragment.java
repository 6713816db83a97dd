/*
 * Shows a pull-to-refresh list of YbmxmResponse rows, fetched page by page through bmlsPresenter.
 * init attaches the presenter, then binds the adapter to the shared noticeList before the first
 * request. Pulling down resets to page 1 and replaces the rows, and pulling up advances the page
 * and appends rows. Two flags record which gesture started the pending request, so that each
 * result callback ends the right refresh animation and undoes a failed page advance. If the list
 * is still empty after a result arrives, an empty view is attached.
 */
package com.cysabex.xyztb.MVP.gys.bmls;

import android.content.Context;
import android.content.Intent;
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
import com.cysabex.xyztb.Adapter.bmlsAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.Base.BaseFragment;
import com.cysabex.xyztb.MVP.gys.wdxmDetails.wdxmDetails;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;
import com.cysabex.xyztb.Model.base.resp.YbmxmResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class bmlsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, bmlsFragentContract.View {
    private Context mContext;
    private PullToRefreshListView listview;
    /**
     * Pages are numbered from 1. Pulling up advances the index before the request is sent, and a
     * failed load rolls it back.
     */
    private int mPageIndex = 1;
    private boolean isPullToRefresh = false;
    private boolean isPullToLoadMore = false;
    private bmlsAdapter mAdapter;
    private View mEmptyView;
    private bmlsPresenter mPresenter;
    /**
     * The adapter holds this same list instance, so rows are changed in place and then announced
     * with notifyDataSetChanged.
     */
    private List<YbmxmResponse> noticeList = new ArrayList<>();
    private WdxmResponse noticeOnItem;


    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list_xx, container, false);
        return view;
    }

    @Override
    public void init(View rootView) {
        mContext = getActivity();
        ButterKnife.bind(getActivity());

        mPresenter = new bmlsPresenter();
        // The presenter must be attached before request() runs, because its callbacks call back
        // into this view.
        mPresenter.attachView(this);
        DialogUtils.showDialogForLoading(getActivity(), getString(R.string.tip_loading));
        listview = (PullToRefreshListView) rootView.findViewById(R.id.notice_listview);

        listview.setOnRefreshListener(this);

        mAdapter = new bmlsAdapter(getActivity(), noticeList);
        listview.setAdapter(mAdapter);

        request();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one to index into noticeList, so position
                // 1 reads the first row.
                YbmxmResponse noticeBean = noticeList.get(position - 1);

                startActivity(new Intent(mContext, wdxmDetails.class).putExtra("HomeListResp", "ccccc"));
            }
        });
    }


    @Override
    public void showError(String errorMsg) {
        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }

        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // This undoes the increment made in onPullUpToRefresh. For example, a pull from page 2
            // requests page 3, the failure resets the index to 2, and the next pull retries page
            // 3.
            mPageIndex--;
            listview.onRefreshComplete();
        }
        DialogUtils.hideDialogForLoading();
        // An empty message shows a timeout toast, "401" shows a re-login toast and opens
        // LoginActivity, and any other text is shown as it is. Each branch requires the host
        // activity to be a BaseActivity.
        if (TextUtils.isEmpty(errorMsg)) {
            ((BaseActivity) mContext).showCustomToast("网络连接超时，请再次尝试");
        } else if (errorMsg.equals("401")) {
            ((BaseActivity) mContext).showCustomToast("请重新登录");
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            ((BaseActivity) mContext).showCustomToast(errorMsg);
        }
    }

    @Override
    public void onListSuccess(List<YbmxmResponse> list) {
        DialogUtils.hideDialogForLoading();
        if (isPullToRefresh) {
            isPullToRefresh = false;
            // The list is cleared only after the refreshed page arrives, so the old rows stay
            // visible during a pull-down.
            noticeList.clear();
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            listview.onRefreshComplete();
        }
        LogUtils.e("list ---- " + list);
        // A null or empty page adds nothing and keeps the advanced mPageIndex, so the next pull-up
        // asks for the page after it.
        if (list != null && list.size() > 0) {
            noticeList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        LogUtils.e("this.noticeList ---- " + noticeList);
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onListFailed(String error) {
        DialogUtils.hideDialogForLoading();
        ((BaseActivity) mContext).showCustomToast(error);

        if (isPullToRefresh) {
            isPullToRefresh = false;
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
        // The flag is set before the request so that whichever callback answers knows to end the
        // refresh and replace the rows.
        isPullToRefresh = true;
        mPageIndex = 1;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(getActivity()));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = true;
        mPageIndex++;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(mContext));
    }

    private void request() {

        DialogUtils.showDialogForLoading(getActivity(), getString(R.string.tip_loading));
        mPresenter.getNoticeList(mPageIndex);
    }

    private void setEmptyViewToRefreshableView() {
        ListView refreshableView = listview.getRefreshableView();
        // The empty view is inflated once and reused on later empty results.
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        refreshableView.setEmptyView(mEmptyView);
    }

}
