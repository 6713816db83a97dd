/*
 * Shows a pull-to-refresh list of BmsplsResponse rows, loaded page by page through
 * bmsplsPresenter, and opens bmspDetailsActivity for a tapped row. init attaches the presenter,
 * requests page 1 and binds the adapter to noticeList, which the adapter displays and the
 * callbacks change in place. Pull-down resets the page to 1 and sets isPullToRefresh so that the
 * next success clears the list first; pull-up advances the page and sets isPullToLoadMore so that
 * a failure can step the page back. Each callback hides the loading dialog, ends the refresh
 * animation for whichever flag is set, and shows the empty view once no rows remain.
 */
package com.cysabex.xyztb.MVP.pt_jbr.bmspls;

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
import com.cysabex.xyztb.Adapter.bmsplsAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.Base.BaseFragment;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MVP.pt_jbr.bmspDetails.bmspDetailsActivity;
import com.cysabex.xyztb.Model.base.resp.BmsplsResponse;
import com.cysabex.xyztb.Model.base.resp.ywspResp;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class bmsplsFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2,bmsplsContract.View  {

    private PullToRefreshListView listview;
    private ywspResp noticeOnItem;
    private bmsplsAdapter mAdapter;
    private Context mContext;
    private bmsplsPresenter mPresenter;

    /**
     * Page number sent with the next request. It starts at 1, is changed only by the pull
     * handlers, and is rolled back when a load-more fails.
     */
    private int mPageIndex = 1;
    // 是否是下拉刷新
    private boolean isPullToRefresh = false;
    // 是否是上拉加载
    private boolean isPullToLoadMore = false;

    private View mEmptyView;
    /**
     * Backing list shared with mAdapter. It is filled and cleared in place so the adapter keeps
     * seeing the same instance.
     */
    private List<BmsplsResponse> noticeList = new ArrayList<>();

    /**
     * Builds the fragment with the given title stored under the 'title' argument key.
     */
    public static bmsplsFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bmsplsFragment fragment = new bmsplsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup parent,
                            Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.activity_list_xx, parent, false);
        return mView;
    }

    @Override
    public void init(View parent) {
        // 实例化 View
        mContext = getActivity();
        ButterKnife.bind(getActivity());
        mPresenter = new bmsplsPresenter();
        // The presenter reports through the view passed to attachView, so this has to happen
        // before request() sends the first page.
        mPresenter.attachView(this);
        request();
        listview = (PullToRefreshListView) parent.findViewById(R.id.notice_listview);
        listview.setOnRefreshListener(this);
        mAdapter = new bmsplsAdapter(getActivity(), noticeList);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {
                // The pull-to-refresh list counts its header as row 0, so position i maps to
                // noticeList index i-1; for example, the second data row arrives as i = 2 and
                // opens noticeList.get(1).
                BmsplsResponse notice = noticeList.get(i-1);
                // The row is passed under 'HomeListResp', with 'xmly' set to 'bmspls'. putExtra
                // compiles only because BmsplsResponse is Serializable or Parcelable.
                startActivity(new Intent(mContext, bmspDetailsActivity.class).putExtra("HomeListResp", notice).putExtra("xmly","bmspls"));
            }
        });
    }

    @Override
    public void showError(String mess) {
        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // Rolls back the page that failed so the next pull-up asks for it again: if page 3
            // fails, mPageIndex returns to 2, and the next pull-up requests 3 again.
            mPageIndex--;
            listview.onRefreshComplete();
        }
        DialogUtils.hideDialogForLoading();
        // An empty message is shown as a connection-timeout toast. The presenter sends '401' for
        // both the 401 and 1000 error codes, and that string sends the user to LoginActivity.
        if (TextUtils.isEmpty(mess)) {
            ((BaseActivity) mContext).showCustomToast("网络连接超时，请再次尝试");
        } else {
            if (mess.equals("401")) {
                ((BaseActivity) mContext).showCustomToast("请重新登录");
                startActivity(new Intent(mContext, LoginActivity.class));
            }else {
                ((BaseActivity) mContext).showCustomToast(mess);
            }
        }
    }

    @Override
    public void onListSuccess(List<BmsplsResponse> noticeList) {
        DialogUtils.hideDialogForLoading();
        if (isPullToRefresh) {
            isPullToRefresh = false;
            // On a pull-down the old rows are dropped before page 1 is appended, so the list is
            // replaced rather than duplicated.
            this.noticeList.clear();
            mAdapter.notifyDataSetChanged();
            listview.onRefreshComplete();
        }

        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            listview.onRefreshComplete();
        }
        // A null or empty page adds no rows; the adapter is told of a clear above and of added
        // rows here.
        if (noticeList!=null&&noticeList.size()>0) {
            this.noticeList.addAll(noticeList);
            mAdapter.notifyDataSetChanged();
        }
        // The empty view is installed only when no rows exist at all; a blank later page leaves
        // the earlier rows on screen.
        if (this.noticeList.size() <= 0)
        {
           setEmptyViewToRefreshableView();
        }
    }

    /**
     * Handles a null response or one whose state was not OK. It repeats showError's flag handling,
     * including the page rollback, and always toasts the given text.
     */
    @Override
    public void onListFailed(String mess) {
        DialogUtils.hideDialogForLoading();
        ((BaseActivity) mContext).showCustomToast(mess);
        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }

        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            mPageIndex--;
            listview.onRefreshComplete();
        }
        if (this.noticeList.size() <= 0)
        {
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isPullToRefresh = true;
        // A refresh always restarts at page 1, however many pages were loaded before.
        mPageIndex = 1;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                DateUtils.getLastRefreshTime(getActivity()));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = true;
        mPageIndex++;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                DateUtils.getLastRefreshTime(mContext));
    }

    /**
     * Shows the loading dialog that each result callback hides, then asks for the current
     * mPageIndex.
     */
    private void request() {
        DialogUtils.showDialogForLoading(getActivity(), getString(R.string.tip_loading));
        mPresenter.getNoticeList(mPageIndex);
    }

    /**
     * 设置ListView的空View
     */
    private void setEmptyViewToRefreshableView() {
        ListView lv = listview.getRefreshableView();
        // The empty view is inflated on first use and reused on later calls.
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        lv.setEmptyView(mEmptyView);
    }
}
