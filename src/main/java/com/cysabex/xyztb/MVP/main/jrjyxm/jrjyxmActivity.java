/*
 * Shows a pull-to-refresh list of JrjyxmResponse items loaded by jrjyxmListPresenter. onCreate
 * attaches the presenter, shows a loading dialog and starts the first request. The result arrives
 * later on the main thread through onListSuccess, showError or onFailed. Each callback hides the
 * dialog, ends any pending pull gesture, and either fills the shared backing list or shows an
 * empty view. Pulling down clears the flags state, resets the page index and fetches again, and
 * the new items replace the old ones. Pulling up only closes the indicator.
 */
package com.cysabex.xyztb.MVP.main.jrjyxm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cysabex.xyztb.Adapter.jrjyxmlistAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.Model.base.resp.JrjyxmResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class jrjyxmActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,jrjyxmListContract.View{
    private jrjyxmListPresenter mPresenter;
    /**
     * Reset to 1 on pull-down and stepped back by one when a load-more fails.
     */
    private int mPageIndex = 1;
    /**
     * These two flags tell the result callbacks which gesture, if any, is waiting for its
     * indicator to be closed.
     */
    private boolean isPullToRefresh = false;
    private boolean isPullToLoadMore = false;
    PullToRefreshListView listview;
    /**
     * The same list object is given to the adapter, so changing it and then calling
     * notifyDataSetChanged updates the rows.
     */
    private List<JrjyxmResponse> noticeList = new ArrayList<>();
    private jrjyxmlistAdapter mAdapter;
    /**
     * Inflated on first need and reused after that.
     */
    private View mEmptyView;
    private Context mContext;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_lzrz);
        // Kept for showError, which casts it to BaseActivity and uses it to start LoginActivity.
        mContext=this;
        ButterKnife.bind(this);

        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle("今日交易项目");
        mPresenter=new jrjyxmListPresenter();
        mPresenter.attachView(this);
        // Every result callback hides this dialog, so it stays up until the first response or
        // error.
        DialogUtils.showDialogForLoading(this, getString(R.string.tip_loading));
        mPresenter.getJRJYXMList();
        listview = (PullToRefreshListView) findView(R.id.notice_listview);
        listview.setOnRefreshListener(this);
        mAdapter = new jrjyxmlistAdapter(this, noticeList);
        listview.setAdapter(mAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes activity results to the share SDK, so share or auth screens started from here
        // receive their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void showError(String errorMsg) {

        // When a refresh fails, the existing items stay on screen and only the spinner is closed.
        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }

        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // Undoes the page step for a failed load-more, for example from 2 back to 1.
            mPageIndex--;
            listview.onRefreshComplete();
        }
        DialogUtils.hideDialogForLoading();
        // errorMsg must be non-null here because equals is called on it. The exact string "401"
        // sends the user to LoginActivity, and this activity is not finished.
        if (errorMsg.equals("401")) {
            ((BaseActivity) mContext).showCustomToast("请重新登录");
            mContext.startActivity(new Intent(mContext, LoginActivity.class));

        }else{
            showCustomToast(errorMsg);
        }
    }

    @Override
    public void onListSuccess(List<JrjyxmResponse> list) {
        DialogUtils.hideDialogForLoading();
        // Old items are cleared only once a refresh succeeds, so the new page replaces them
        // instead of being appended.
        if (isPullToRefresh) {
            isPullToRefresh = false;
            noticeList.clear();
            listview.onRefreshComplete();
        }

        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            listview.onRefreshComplete();
        }
        LogUtils.e("list ---- " + list);
        // A null or empty result adds nothing and does not notify the adapter.
        if (list != null && list.size() > 0 ) {
            noticeList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }

        // The empty view is set only when the whole backing list is empty. For example, a refresh
        // that returns zero items after the clear shows it.
        if ( noticeList.size() <= 0){
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onFailed(String msg) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(msg);
        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }

        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            mPageIndex--;
            listview.onRefreshComplete();
        }

        // The same check as on success: a failed first load with no cached items shows the empty
        // view.
        if (noticeList.size() <= 0){
            setEmptyViewToRefreshableView();
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The flag is set before the request so that the callback knows to clear the list and
        // close the spinner.
        isPullToRefresh = true;
        mPageIndex = 1;
        request();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Load-more fetches nothing; this only closes the pull-up indicator.
        isPullToLoadMore = false;
        listview.onRefreshComplete();
    }
    private void request(){
        mPresenter.getJRJYXMList();
    }
    /**
     * Shows a long toast for the result, error and cancel outcomes of a share; start is ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(jrjyxmActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(jrjyxmActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(jrjyxmActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * The inner ListView shows the empty view whenever its adapter has no rows.
     */
    private void setEmptyViewToRefreshableView() {
        ListView refreshView = listview.getRefreshableView();
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        refreshView.setEmptyView(mEmptyView);
    }
}
