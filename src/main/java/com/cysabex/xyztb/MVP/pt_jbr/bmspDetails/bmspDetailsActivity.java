/*
 * Shows a pull-to-refresh, paged list of registered suppliers for one project, and opens the
 * publish screen for the supplier the user taps. The activity asks the presenter for one page at a
 * time, using the project id and source read from the launching intent. The presenter answers
 * through onListSuccess, onFailed or showError. Two flags record whether the pending request came
 * from a pull down or a pull up, so each callback knows whether to replace the list, append to it
 * or roll back the page counter. The click listener reads xmly, which is first set when request()
 * runs in onCreate.
 */
package com.cysabex.xyztb.MVP.pt_jbr.bmspDetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysabex.xyztb.Adapter.bmspDetailsAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MVP.pt_jbr.bmspfb.bmspFbActivity;
import com.cysabex.xyztb.Model.base.resp.BmgysResponse;
import com.cysabex.xyztb.Model.base.resp.BmspResponse;
import com.cysabex.xyztb.Model.base.resp.BmsplsResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class bmspDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,bmspDetailsContract.View {
    private PullToRefreshListView listview;
    /**
     * 1-based page number sent with each request; it is reset to 1 on pull down, raised on pull up
     * and lowered again when a load-more fails.
     */
    private int mPageIndex = 1;
    /**
     * Set just before a pull-triggered request and cleared by whichever callback answers it; both
     * flags stay false for the first load from onCreate, so that result is only appended.
     */
    private boolean isPullToRefresh = false;
    private boolean isPullToLoadMore = false;
    private Context mContext;
    private bmspDetailsPresenter mPresenter;
    private bmspDetailsAdapter mAdapter;

    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so the reference itself must not be replaced.
     */
    private List<BmgysResponse> noticeList = new ArrayList<BmgysResponse>();
    private View mEmptyView;
    private BmspResponse ListResp;
    /**
     * Set from the intent's "xmly" extra in request(); "bmsp" means HomeListResp holds a
     * BmspResponse, and any other value means it holds a BmsplsResponse.
     */
    private String xmly;
    private String sjly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_lzrz);
        mContext = this;
        ButterKnife.bind(this);
        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle("报名供应商");
        mPresenter = new bmspDetailsPresenter();
        // The view is attached before request() runs so that the presenter's callbacks have a
        // target.
        mPresenter.attachView(this);
        listview = (PullToRefreshListView) findView(R.id.notice_listview);
        listview.setOnRefreshListener(this);
        mAdapter = new bmspDetailsAdapter(this, noticeList);
        // Starts loading page 1 and also sets xmly, which the click listener below depends on.
        request();
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The pull-to-refresh list puts a header row ahead of the data, so the clicked
                // position is one past the index in noticeList.
                BmgysResponse notice = noticeList.get(position - 1);
                Intent intent = getIntent();
                // The same HomeListResp extra that drove the request is forwarded, cast to the
                // type chosen by xmly, together with its project id and source.
                if (xmly.equals("bmsp")){
                    BmspResponse bmspResponse = (BmspResponse) intent.getSerializableExtra("HomeListResp");
                    startActivity(new Intent(bmspDetailsActivity.this, bmspFbActivity.class)
                            .putExtra("BmgysResponse", notice)
                            .putExtra("HomeListResp",bmspResponse)
                    .putExtra("Xmid",bmspResponse.getXmid())
                    .putExtra("Xmly",bmspResponse.getXmly()));
                }else {
                    BmsplsResponse bmsplsResponse = (BmsplsResponse)intent.getSerializableExtra("HomeListResp");
                    startActivity(new Intent(bmspDetailsActivity.this, bmspFbActivity.class)
                            .putExtra("BmgysResponse", notice)
                            .putExtra("HomeListResp",bmsplsResponse)
                            .putExtra("Xmid",bmsplsResponse.getXmid())
                            .putExtra("Xmly",bmsplsResponse.getXmly()));

                }

            }
        });
    }


    @Override
    public void showError(String hint) {
        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // The failed page was already counted in onPullUpToRefresh, so stepping back makes the
            // next pull up ask for the same page again; for example, if pages 1 and 2 loaded and
            // page 3 fails, the counter returns to 2.
            mPageIndex--;
            listview.onRefreshComplete();
        }
        DialogUtils.hideDialogForLoading();
        // An empty hint is shown as a timeout message; the hint "401", which the presenter sends
        // for codes 401 and 1000, opens the login screen.
        if (TextUtils.isEmpty(hint)) {
            ((BaseActivity) mContext).showCustomToast("网络连接超时，请再次尝试");
        } else if (hint.equals("401")) {
            ((BaseActivity) mContext).showCustomToast("请重新登录");
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            ((BaseActivity) mContext).showCustomToast(hint);
        }

    }
    /**
     * 请求成功回调
     **/
    @Override
    public void onListSuccess(List<BmgysResponse> list) {
        DialogUtils.hideDialogForLoading();
        if (isPullToRefresh) {
            isPullToRefresh = false;
            // A pull down replaces the list: the old rows are dropped before the new page 1 is
            // appended below.
            noticeList.clear();
            mAdapter.notifyDataSetChanged();
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            listview.onRefreshComplete();
        }
        LogUtils.e("list ---- "+list);

        // A null or empty page adds nothing, so after a load-more the list stays as it was.
        if (list != null&&list.size()>0) {
            noticeList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        // The empty view is attached only when no rows are held at all.
        if (noticeList.size()<=0){
            setEmptyViewToRefreshableView();
        }
    }

    /**
     * Handles a reply that arrived without a usable list: it shows msg, undoes a pending
     * load-more's page step the same way showError does, and shows the empty view when nothing is
     * held.
     */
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
        if (noticeList.size()<=0){
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isPullToRefresh = true;
        // The page counter restarts so that the refreshed list begins again at page 1.
        mPageIndex = 1;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = true;
        mPageIndex++;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(this));
    }
    /**
     * Reads the launch intent on every call, so refreshes and load-more use the same project id
     * and source as the first load; only mPageIndex changes between calls.
     */
    private void request() {
        Intent intent = getIntent();
        xmly = (String) intent.getSerializableExtra("xmly");
        if (xmly.equals("bmsp")){
            BmspResponse bmspResponse = (BmspResponse) intent.getSerializableExtra("HomeListResp");
            mPresenter.getBmgysList(mPageIndex,bmspResponse.getXmly(),bmspResponse.getXmid());
        }else {
            BmsplsResponse bmsplsResponse = (BmsplsResponse)intent.getSerializableExtra("HomeListResp");
            mPresenter.getBmgysList(mPageIndex,bmsplsResponse.getXmly(),bmsplsResponse.getXmid());
        }

    }
    /**
     * 没有数据时调用
     */
    private void setEmptyViewToRefreshableView() {
        ListView refreshableView = listview.getRefreshableView();
        // The empty view is inflated once and reused on later calls.
        if (mEmptyView==null){
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        refreshableView.setEmptyView(mEmptyView);
    }

}
