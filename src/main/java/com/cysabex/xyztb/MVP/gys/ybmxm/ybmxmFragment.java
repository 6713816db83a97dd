/*
 * Shows the supplier's registered-project list with pull-down refresh and pull-up paging, and
 * opens a detail screen for a tapped row. init creates and attaches a ybmxmPresenter and asks for
 * the current page. The presenter answers on the main thread through onListSuccess, onListFailed
 * or showError. Two pull flags record which gesture started the pending request, so each callback
 * knows whether to clear rows, roll the page index back and stop the refresh animation. noticeList
 * backs the adapter and is changed only in those callbacks, each time followed by
 * notifyDataSetChanged.
 */
package com.cysabex.xyztb.MVP.gys.ybmxm;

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
import com.cysabex.xyztb.Adapter.wybmlsListAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.Base.BaseFragment;
import com.cysabex.xyztb.MVP.gys.wdxmDetails.wdxmDetails;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.Model.base.resp.YbmxmResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ybmxmFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2,
        ybmxmFragentContract.View {

    private View mEmptyView;
    private wybmlsListAdapter mAdapter;
    private PullToRefreshListView listview;

    /**
     * Page number sent with the next request; it starts at 1, is reset to 1 on pull-down and is
     * raised by one on pull-up.
     */
    private int mPageIndex = 1;
    /**
     * Page of the last rows received. A failed refresh goes back to it, so the next pull-up asks
     * for the page after the rows still shown.
     */
    private int mLoadedPageIndex = 1;
    private Context mContext;

    /**
     * Set by the gesture handlers and cleared by whichever callback ends that request.
     */
    private boolean isPullToRefresh = false;
    private boolean isPullToLoadMore = false;
    private ybmxmPresenter mPresenter;

    /**
     * Shared with the adapter, so rows are added or cleared here and then announced to it.
     */
    private List<YbmxmResponse> noticeList = new ArrayList<>();

    /**
     * Builds a fragment that carries the given title in its arguments bundle.
     */
    public static ybmxmFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        ybmxmFragment fragment = new ybmxmFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list_xx, container, false);
        return view;
    }

    @Override
    public void init(View rootView) {
        mContext = getActivity();
        ButterKnife.bind(getActivity());
        mPresenter = new ybmxmPresenter();
        mPresenter.attachView(this);

        // The first request is sent before the list view is wired; its results come back later
        // through the main-thread scheduler, by which time listview and mAdapter are set.
        request();
        listview = (PullToRefreshListView) rootView.findViewById(R.id.notice_listview);
        listview.setOnRefreshListener(this);
        mAdapter = new wybmlsListAdapter(getActivity(), noticeList);
        listview.setAdapter(mAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position counts the list's leading header row, so the row index is
                // position minus one.
                YbmxmResponse reps = noticeList.get(position - 1);
                startActivity(new Intent(mContext, wdxmDetails.class)
                        .putExtra("HomeListResp", reps)
                        .putExtra("xmly", "YbmxmResponse"));

            }
        });
    }

    @Override
    public void showError(String msg) {
        if (isPullToRefresh) {
            isPullToRefresh = false;
            // Example: pages 1 to 3 are shown, and a pull-down sets the index to 1 and then fails;
            // the index returns to 3, so the next pull-up asks for page 4.
            mPageIndex = mLoadedPageIndex;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // A failed pull-up undoes its own increment, for example from 4 back to 3, so the same
            // page is asked for again next time.
            mPageIndex--;
            listview.onRefreshComplete();
        }
        DialogUtils.hideDialogForLoading();
        if (TextUtils.isEmpty(msg)) {
            ((BaseActivity) mContext).showCustomToast("网络连接超时，请再次尝试");
        } else {
            // The presenter turns codes 401 and 1000 into this marker, and the user is sent to the
            // login screen.
            if (msg.equals("401")) {
                ((BaseActivity) mContext).showCustomToast("请重新登录");
                startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                ((BaseActivity) mContext).showCustomToast(msg);
            }
        }
    }

    @Override
    public void onListSuccess(List<YbmxmResponse> list) {
        DialogUtils.hideDialogForLoading();
        if (isPullToRefresh) {
            isPullToRefresh = false;
            // A successful refresh drops the old rows before page 1 is appended in their place.
            noticeList.clear();
            mAdapter.notifyDataSetChanged();
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            listview.onRefreshComplete();
        }

        // Records the page just received; if a later refresh fails, mPageIndex is restored to this
        // value.
        mLoadedPageIndex = mPageIndex;
        LogUtils.e("list ---- " + list);

        // A null or empty page appends nothing.
        if (list != null && list.size() > 0) {
            noticeList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        LogUtils.e("this.noticeList ---- " + noticeList);

        // The empty view is attached only when no rows remain, for example after a first load or a
        // refresh that returns nothing.
        if (noticeList.size() <= 0) {
                setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onListFailed(String msg) {
        DialogUtils.hideDialogForLoading();
        ((BaseActivity) mContext).showCustomToast(msg);

        // Server-side failures roll the page index back in the same way as showError, but they
        // show the server's text without checking for the login marker.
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
        // A refresh always restarts at page 1; the old rows are cleared only once that page
        // arrives.
        mPageIndex = 1;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(getActivity()));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = true;
        // The index advances before the request, so the request asks for the next unseen page.
        mPageIndex++;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(mContext));
    }

    private void request() {
        mPresenter.getNoticeList(mPageIndex);
    }

    private void setEmptyViewToRefreshableView() {
        ListView listView = listview.getRefreshableView();
        // The empty view is inflated once and reused for later empty results.
        if (mEmptyView == null){
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        listView.setEmptyView(mEmptyView);
    }

}
