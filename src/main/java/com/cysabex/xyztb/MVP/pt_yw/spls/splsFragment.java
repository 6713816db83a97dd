/*
 * Shows a paged, pull-to-refresh list of SplsResponse rows and opens a detail screen for a tapped
 * row. init attaches an splsPresenter and requests page 1, and the presenter answers through
 * onListSuccess, onListFailed or showError. Two flags record where the pending request came from.
 * A pull-down resets to page 1 and replaces the list, while a pull-up advances the page and
 * appends to it. Each callback hides the loading dialog and ends any refresh gesture in progress,
 * and a failed pull-up steps mPageIndex back so the same page is asked for again.
 */
package com.cysabex.xyztb.MVP.pt_yw.spls;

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
import com.cysabex.xyztb.Adapter.splsAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.Base.BaseFragment;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MVP.pt_yw.splsDetails.splsDetailsActivity;
import com.cysabex.xyztb.Model.base.resp.SplsResponse;
import com.cysabex.xyztb.Model.base.resp.ywspResp;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class splsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, splsContract.View {

    /**
     * Page number sent to the presenter, starting at 1. A pull-down resets it to 1, a pull-up
     * increments it before requesting, and a failed pull-up decrements it again.
     */
    private int mPageIndex = 1;
    /**
     * True only while a pull-down request is pending; tells onListSuccess to clear the old rows
     * before adding the new page.
     */
    private boolean isPullToRefresh = false;
    /**
     * True only while a pull-up request is pending; tells the failure paths to undo the page
     * increment.
     */
    private boolean isPullToLoadMore = false;
    private splsAdapter mAdapter;
    private splsPresenter mPresenter;
    private ywspResp noticeOnItem;
    private PullToRefreshListView listview;
    /**
     * Backing list handed to splsAdapter. Rows are cleared and appended in place and the adapter
     * is then notified, so this instance must never be replaced.
     */
    private List<SplsResponse> noticeList = new ArrayList<>();
    private View mEmptyView;
    private Context mContext;

    public splsFragment() {
    }

    /**
     * Stores the title under "title" in the arguments; init does not read it.
     */
    public static splsFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        splsFragment fragment = new splsFragment();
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
        mPresenter = new splsPresenter();
        mPresenter.attachView(this);
        // Starts loading page 1. Both flags are still false, so the answer neither clears rows nor
        // closes a gesture; it only appends.
        request();
        listview = (PullToRefreshListView) rootView.findViewById(R.id.notice_listview);
        listview.setOnRefreshListener(this);
        mAdapter = new splsAdapter(getActivity(), noticeList);
        listview.setAdapter(mAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh ListView counts its loading header as position 0, so
                // position 1 maps to noticeList index 0.
                SplsResponse notice = noticeList.get(position - 1);
                // The row travels as a Serializable extra under "HomeListResp", the key
                // splsDetailsActivity reads it back from.
                startActivity(new Intent(mContext, splsDetailsActivity.class).putExtra("HomeListResp", notice));
            }
        });
    }

    @Override
    public void showError(String errorMsg) {
        // A failed refresh keeps the rows already shown and only closes the gesture.
        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // Undoes the increment from onPullUpToRefresh. For example, if page 2 fails the index
            // drops back to 1, and the next pull-up asks for page 2 again.
            mPageIndex--;
            listview.onRefreshComplete();
        }
        DialogUtils.hideDialogForLoading();
        // An empty message is shown as a timeout. The literal "401" is what the presenter sends
        // for status 401 or 1000, and it also opens the login screen.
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
    public void onListSuccess(List<SplsResponse> list) {
        DialogUtils.hideDialogForLoading();
        if (isPullToRefresh) {
            isPullToRefresh = false;
            // Old rows are cleared only once the new page 1 has arrived, so they stay visible
            // while the refresh runs.
            noticeList.clear();
            mAdapter.notifyDataSetChanged();
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            listview.onRefreshComplete();
        }
        // A null or empty page adds no rows.
        if (list != null && list.size() > 0) {
            noticeList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        // The empty view is attached only when no rows have been loaded at all, not when a later
        // page comes back empty.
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
            mPageIndex--;
            listview.onRefreshComplete();
        }
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The flag and page must be set before request() so that the answer is handled as a
        // replacement of page 1.
        isPullToRefresh = true;
        mPageIndex = 1;
        request();
        // 最后更新时间
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(getActivity()));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = true;
        // Advances the page before requesting. If the request fails, the failure callbacks take
        // this step back.
        mPageIndex++;
        request();
        // 最后更新时间
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(mContext));
    }

    /**
     * Shows a loading dialog that every view callback above hides again.
     */
    private void request() {
        DialogUtils.showDialogForLoading(getActivity(), "数据加载中");
        mPresenter.getNoticeList(mPageIndex);
    }

    /**
     * Set the no data showing view
     */
    private void setEmptyViewToRefreshableView() {
        // The empty view is inflated once and reused. setEmptyView makes the inner ListView show
        // it whenever the adapter has no rows.
        ListView mRefreshableView = listview.getRefreshableView();
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }

        mRefreshableView.setEmptyView(mEmptyView);
    }

}
