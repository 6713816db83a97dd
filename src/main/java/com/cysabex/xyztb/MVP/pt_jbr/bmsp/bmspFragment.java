/*
 * Shows a pull-to-refresh list of BmspResponse items, fetched page by page through bmspPresenter,
 * and opens a detail screen for a tapped item. init attaches the presenter before the first
 * request, because the presenter reports back through the attached view. Pull-down resets to page
 * 1 and replaces the rows, and pull-up moves to the next page and appends its rows. Two flags
 * record which gesture is pending. The success and failure callbacks use them to decide whether to
 * clear the rows, end the refresh animation or roll the page number back.
 */
package com.cysabex.xyztb.MVP.pt_jbr.bmsp;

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
import com.cysabex.xyztb.Adapter.bmspAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.Base.BaseFragment;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MVP.pt_jbr.bmspDetails.bmspDetailsActivity;
import com.cysabex.xyztb.Model.base.resp.BmspResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class bmspFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, bmspContract.View {

    private bmspPresenter mPresenter;

    /**
     * One-based page number sent with each request; it moves forward on pull-up and goes back by
     * one when a load-more fails.
     */
    private int mPageIndex = 1;
    private bmspAdapter mAdapter;
    private PullToRefreshListView listview;
    private View mEmptyView;
    /**
     * Set while a pull-down is pending; a success callback then clears the old rows before adding
     * page 1, and every callback ends the refresh animation and clears the flag.
     */
    private boolean isPullToRefresh = false;
    /**
     * Set while a pull-up is pending; a failure callback seen while it is set undoes the page
     * increment.
     */
    private boolean isPullToLoadMore = false;
    /**
     * Rows handed to the adapter; the callbacks add or clear them and then call
     * notifyDataSetChanged.
     */
    private List<BmspResponse> noticeList = new ArrayList<BmspResponse>();

    private Context mContext;

    /**
     * 返回当前fragment要加载的视图布局
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return 布局视图
     */
    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list_xx, container, false);
        return view;
    }

    /**
     * 初始化各种数据
     *
     * @param rootView
     */
    @Override
    public void init(View rootView) {
        mContext = getActivity();
        ButterKnife.bind(getActivity());
        mPresenter = new bmspPresenter();
        // The view must be attached before request() runs, because the presenter's callbacks call
        // methods of this fragment through it.
        mPresenter.attachView(this);

        listview = (PullToRefreshListView) rootView.findViewById(R.id.notice_listview);
        listview.setOnRefreshListener(this);

        //获取列表数据
        request();
        mAdapter = new bmspAdapter(getActivity(), noticeList);
        listview.setAdapter(mAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The click position is one past the list index, so position 1 maps to
                // noticeList.get(0).
                BmspResponse notice = noticeList.get(position - 1);
                startActivity(new Intent(mContext, bmspDetailsActivity.class).putExtra("HomeListResp", notice).putExtra("xmly","bmsp"));
            }
        });
    }

    @Override
    public void showError(String erroMsg) {
        if (isPullToRefresh){
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }

        if (isPullToLoadMore){
            isPullToLoadMore = false;
            // Undo the pull-up's page increment so the next pull-up asks for the same page again;
            // for example, a failed page 3 leaves mPageIndex at 2.
            --mPageIndex;
            listview.onRefreshComplete();
        }
        DialogUtils.hideDialogForLoading();
        if (TextUtils.isEmpty(erroMsg)){
            ((BaseActivity)mContext).showCustomToast("网络连接超时，请再次尝试");
        } else {
            // The presenter sends the text 401 for status codes 401 and 1000, and this branch
            // sends the user to the login screen; any other text is shown as it is.
            if(erroMsg.equals("401")){
                ((BaseActivity)mContext).showCustomToast("请重新登录");
                startActivity(new Intent(mContext, LoginActivity.class));
            }else{
                ((BaseActivity)mContext).showCustomToast(erroMsg);
            }
        }
    }

    @Override
    public void onListSuccess(List<BmspResponse> list) {
        DialogUtils.hideDialogForLoading();
        if (isPullToRefresh) {
            isPullToRefresh = false;
            // A pull-down replaces the rows: the old rows are removed before page 1's rows are
            // added below.
            noticeList.clear();
            mAdapter.notifyDataSetChanged();
            listview.onRefreshComplete();
        }

        if (isPullToLoadMore){
            isPullToLoadMore = false;
            listview.onRefreshComplete();
        }
        LogUtils.e("list ---- "+ list);
        // A null or empty result adds no rows and, unlike a failure, does not roll mPageIndex
        // back.
        if (list != null && list.size() > 0) {
            noticeList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        LogUtils.e("this.noticeList ---- "+ noticeList);
        // The empty layout is attached only when no rows are held at all, so an empty later page
        // keeps the earlier rows visible.
        if (noticeList.size() <=0 ) {
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onListFailed(String errorMsg) {
        DialogUtils.hideDialogForLoading();
        ((BaseActivity) mContext).showCustomToast(errorMsg);
        if (isPullToRefresh){
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }

        if (isPullToLoadMore){
            isPullToLoadMore = false;
            --mPageIndex;
            listview.onRefreshComplete();
        }
        if (noticeList.size()<=0){
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isPullToRefresh = true;
        mPageIndex = 1;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(getActivity()));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = true;
        // The page moves forward before the request is sent, for example from 1 to 2, and a
        // failure callback restores it.
        mPageIndex++;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(mContext));
    }

    private void request() {
        // Each request shows the loading dialog, and every callback (success, list failure or
        // error) hides it again.
        DialogUtils.showDialogForLoading(getActivity(), getString(R.string.tip_loading));
        mPresenter.getNoticeList(mPageIndex);
    }

    private void setEmptyViewToRefreshableView() {
        ListView refreshView = listview.getRefreshableView();
        // The empty layout is inflated once and reused on later empty results.
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        refreshView.setEmptyView(mEmptyView);
    }

}
