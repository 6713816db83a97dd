/*
 * Lists LzrzResponse entries for one record handed in as "HomeListResp". The sjly extra decides
 * which type the record is read as. Its hjid, xmly and rwid go to LzrzListPresenter.getLzrzList
 * while a loading dialog is shown. The presenter callbacks hide the dialog, end any refresh or
 * load-more state and append results to noticeList, which backs the adapter. An empty view is set
 * when nothing has arrived.
 */
package com.cysabex.xyztb.MVP.pt_yw.ywsp_lzrz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysabex.xyztb.Adapter.LzrzListAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.Model.base.resp.LzrzResponse;
import com.cysabex.xyztb.Model.base.resp.SplsResponse;
import com.cysabex.xyztb.Model.base.resp.XmspResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LzrzActivity extends BaseActivity implements  LzrzListContract.View{

    /**
     * Page counter; a failed load-more rolls it back by one.
     */
    private int mPageIndex = 1;
    private PullToRefreshListView listview;
    private LzrzListAdapter mAdapter;
    private View mEmptyView;
    /**
     * Pull-state flags. Each of the three callbacks clears whichever flag is set and ends the
     * list's refresh animation.
     */
    private boolean isPullToRefresh = false;
    private boolean isPullToLoadMore = false;
    /**
     * Passed to mAdapter at construction. It is changed in place, and notifyDataSetChanged is
     * called afterwards.
     */
    private List<LzrzResponse> noticeList = new ArrayList<>();
    private LzrzListPresenter mPresenter;
    private Context mContext ;
    private XmspResponse ListResp;
    private String sjly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_lzrz);
        mContext = this;
        ButterKnife.bind(this);
        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle(getString(R.string.tv_menu_news));
        mPresenter = new LzrzListPresenter();
        mPresenter.attachView(this);

        Intent intent = getIntent();
        sjly = (String) intent.getSerializableExtra("sjly");

        // The dialog is shown before the request, and every callback hides it.
        DialogUtils.showDialogForLoading(this, getString(R.string.tip_loading));
        // sjly must be present. "ywsp" means the record is an XmspResponse; any other value means
        // SplsResponse. Both types supply hjid, xmly and rwid.
        if(sjly.equals("ywsp")){
            XmspResponse ListResp = (XmspResponse) intent.getSerializableExtra("HomeListResp");
            mPresenter.getLzrzList(ListResp.getHjid() ,ListResp.getXmly(),ListResp.getRwid());
        }else{
            SplsResponse ListResp = (SplsResponse) intent.getSerializableExtra("HomeListResp");
            mPresenter.getLzrzList(ListResp.getHjid() ,ListResp.getXmly(),ListResp.getRwid());
        }
        // The list and adapter are set up after the request starts. Results come back through the
        // main-thread scheduler, after onCreate has returned.
        listview = (PullToRefreshListView) findView(R.id.notice_listview);
        mAdapter = new LzrzListAdapter(this,noticeList);
        listview.setAdapter(mAdapter);


    }
    /** 401 时提示重新登录并跳转登录页，其余错误直接提示
     * @param msg
     */

    @Override
    public void showError(String msg ) {
        if (isPullToRefresh){
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }
        // On a failed load-more, mPageIndex is stepped back, for example from 3 to 2, so that page
        // is not counted as loaded.
        if (isPullToLoadMore){
            isPullToLoadMore = false;
            mPageIndex--;
            listview.onRefreshComplete();
        }
        DialogUtils.hideDialogForLoading();
        if(msg.equals("401")){
            ((BaseActivity) mContext).showCustomToast("请重新登录");
            startActivity(new Intent(mContext, LoginActivity.class));
        }else{
            showCustomToast(msg);
        }
    }

    @Override
    public void onListSuccess(List<LzrzResponse> result) {
        DialogUtils.hideDialogForLoading();
        // A refresh replaces the content, clearing old items before new ones are added; a
        // load-more appends instead.
        if (isPullToRefresh) {
            isPullToRefresh = false;
            noticeList.clear();
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            listview.onRefreshComplete();
        }
        LogUtils.e("list ---- " + result);

        // A null or empty result adds nothing. So a refresh that returns nothing leaves the list
        // empty, and the empty view is set.
        if (result != null && result.size() > 0) {
            noticeList.addAll(result);
            mAdapter.notifyDataSetChanged();
        }
        if (this.noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onFailed(String msg) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(msg);
        if (isPullToRefresh){
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore){
            isPullToLoadMore = false;
            mPageIndex--;
            listview.onRefreshComplete();
        }
        if(this.noticeList.size()<=0){
            setEmptyViewToRefreshableView();
        }
    }



    /**
     * Inflates empty_view only on first use and reuses the cached view on later calls, then sets
     * it as the inner ListView's empty view.
     */
    private void setEmptyViewToRefreshableView() {
        ListView refreshView = listview.getRefreshableView();
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        refreshView.setEmptyView(mEmptyView);
    }

    private void request(){

    }
}
