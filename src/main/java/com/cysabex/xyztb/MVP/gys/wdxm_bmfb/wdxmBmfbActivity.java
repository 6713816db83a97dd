/*
 * Shows a supplier's registration details above a paged, pull-to-refresh list of the sections
 * (packages) it registered for in a project. onCreate builds the detail rows from the
 * BmgysResponse extra into a nested recycler header, adds a title header, then asks the presenter
 * for page 1 using the Xmid and Xmly extras. Pull-down resets to page 1 and pull-up asks for the
 * next page. Each gesture sets a flag, so the presenter callbacks know which refresh animation to
 * end. A successful reply appends rows to noticeList, which is shared with the adapter, and a
 * failed one restores the page counter so paging stays in step with the rows shown.
 */
package com.cysabex.xyztb.MVP.gys.wdxm_bmfb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysabex.xyztb.Adapter.BmspxxAdapter;
import com.cysabex.xyztb.Adapter.ybmfbAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.Model.base.bean.CommonBean;
import com.cysabex.xyztb.Model.base.resp.BmgysResponse;
import com.cysabex.xyztb.Model.base.resp.XmspResponse;
import com.cysabex.xyztb.Model.base.resp.YbmfbResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.date.DateUtil;
import com.cysabex.xyztb.util.date.DateUtils;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目详情标段列表
 **/
public class wdxmBmfbActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, wdxmBmfbContract.View {
    private ybmfbAdapter mAdapter;
    private Context mContext;
    /**
     * Page number the next request sends, counted from 1. The pull handlers change it before
     * requesting, and the failure callbacks roll it back.
     */
    private int mPageIndex = 1;
    /**
     * Page of the last rows received. A failed refresh goes back to it, so the next pull-up asks
     * for the page after the rows still shown.
     */
    private int mLoadedPageIndex = 1;
    /**
     * Set by the pull handlers and cleared by whichever callback answers, so only the gesture in
     * progress has its refresh animation ended and its page counter adjusted.
     */
    private boolean isPullToRefresh = false;
    private boolean isPullToLoadMore = false;
    private PullToRefreshListView listview;
    /**
     * Rows shared with mAdapter. Each successful page is appended here, and the list is cleared
     * only when a pull-down refresh succeeds, so a failed refresh keeps the old rows on screen.
     */
    private List<YbmfbResponse> noticeList = new ArrayList<>();
    private View mEmptyView;
    private wdxmBmfbPresenter mPresenter;
    private int Xmly;
    private BmgysResponse bmgysResponse;
    private View bmspfbHead;
    private View bmspfbTitle;
    private XmspResponse ListResp;
    private XRecyclerView mRecyclerView;
    private BmspxxAdapter xxAdapter;
    private String sjly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdxm_bmspfb);
        mContext = this;
        ButterKnife.bind(this);

        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle("已报名标段（包）");
        mPresenter = new wdxmBmfbPresenter();
        mPresenter.attachView(this);

        Intent intent = getIntent();
        // getData reads this object without a null check, so the screen needs the BmgysResponse
        // extra in order to open.
        bmgysResponse = (BmgysResponse) intent.getSerializableExtra("BmgysResponse");

        //已报名供应商信息
        bmspfbHead = View.inflate(this, R.layout.layout_bmspfb_title, null);
        mRecyclerView = (XRecyclerView) bmspfbHead.findViewById(R.id.recyclerview);
        // Inflated against the content view only for its layout parameters (attachToRoot is
        // false). It becomes the header row of the nested recycler.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_header, (ViewGroup) findViewById(android.R.id.content), false);
        TextView tvcontent;
        tvcontent = (TextView) headerView.findViewById(R.id.tv_content);
        tvcontent.setText("供应商基本信息");

        // The recycler sits inside a list header and shows a fixed set of rows, so its own
        // pull-refresh and load-more are turned off.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        xxAdapter = new BmspxxAdapter(this);
        mRecyclerView.addHeaderView(headerView);
        mRecyclerView.setAdapter(xxAdapter);

        xxAdapter.setListAll(getData());

        bmspfbTitle = View.inflate(this, R.layout.layout_xmspfbheader, null);
        TextView bmspfbTv = (TextView) bmspfbTitle.findViewById(R.id.tv_content);
        bmspfbTv.setText("已报名标段（包）");

        listview = (PullToRefreshListView) findView(R.id.notice_listview);
        listview.setOnRefreshListener(this);
        ListView lv = listview.getRefreshableView();
        // The supplier details go above the section title. Both headers scroll with the list rows
        // below them.
        lv.addHeaderView(bmspfbHead);
        lv.addHeaderView(bmspfbTitle);

        // The presenter delivers results on the main thread through observeOn, so they arrive
        // after onCreate returns, when mAdapter is already set. A request that fails while being
        // built calls onFailed at once, and that path touches only listview and noticeList.
        request();
        mAdapter = new ybmfbAdapter(this, noticeList);
        lv.setAdapter(mAdapter);
    }

    /**
     * Builds the label/value rows for the supplier block. Email, fax, opinion and time turn empty
     * values into "", while name, contact and phone are passed as they are. For example, zt 0
     * gives 6 rows, and zt 1 gives 8 because it adds the review opinion and review time.
     */
    private List<CommonBean> getData() {
        List<CommonBean> commonBeanList = new ArrayList<>();

        CommonBean commonBean = new CommonBean();
        commonBean.setKeys("供应商名称：");
        commonBean.setValues(bmgysResponse.getGys());
        commonBeanList.add(commonBean);

        commonBean = new CommonBean();
        commonBean.setKeys("联系人姓名：");
        commonBean.setValues(bmgysResponse.getGyslxr());
        commonBeanList.add(commonBean);

        commonBean = new CommonBean();
        commonBean.setKeys("联系人电话：");
        commonBean.setValues(bmgysResponse.getGyslxdh());
        commonBeanList.add(commonBean);

        commonBean = new CommonBean();
        commonBean.setKeys("电子邮箱：");
        commonBean.setValues(TextUtils.isEmpty(bmgysResponse.getEmail()) ? "" : bmgysResponse.getEmail());
        commonBeanList.add(commonBean);

        commonBean = new CommonBean();
        commonBean.setKeys("传真：");
        commonBean.setValues(TextUtils.isEmpty(bmgysResponse.getCz()) ? "" : bmgysResponse.getCz());
        commonBeanList.add(commonBean);

        commonBean = new CommonBean();
        commonBean.setKeys("审核状态：");
        // zt codes 0 to 3 map to not reviewed, approved, rejected and withdrawn. Any other code
        // shows a blank status.
        if (bmgysResponse.getZt() == 0) {
            commonBean.setValues("未审核");
        } else if (bmgysResponse.getZt() == 1) {
            commonBean.setValues("审核通过");
        } else if (bmgysResponse.getZt() == 2) {
            commonBean.setValues("审核不通过");
        } else if (bmgysResponse.getZt() == 3) {
            commonBean.setValues("撤标");
        } else {
            commonBean.setValues("");
        }
        commonBeanList.add(commonBean);

        // Any zt other than 0 adds the opinion and time rows, including codes outside 0 to 3.
        if (bmgysResponse.getZt() != 0) {//已审核
            commonBean = new CommonBean();
            commonBean.setKeys("审核意见：");
            commonBean.setValues(TextUtils.isEmpty(bmgysResponse.getShyj()) ? "" : bmgysResponse.getShyj());
            commonBeanList.add(commonBean);

            commonBean = new CommonBean();
            commonBean.setKeys("审核时间：");
            // The review time is reformatted by DateUtil.getDates only when it is non-empty.
            commonBean.setValues(TextUtils.isEmpty(bmgysResponse.getShsj()) ? "" : DateUtil.getDates(bmgysResponse.getShsj()));
            commonBeanList.add(commonBean);
        }
        return commonBeanList;
    }

    /**
     * Transport-level failures land here. A failed pull-down returns the counter to
     * mLoadedPageIndex, and a failed pull-up undoes its increment. For example, with pages 1 to 3
     * shown, a pull-up sends 4 and a failure sets it back to 3. A pull-down sends 1 and a failure
     * also sets it back to 3, so the next pull-up still asks for 4.
     */
    @Override
    public void showError(String errorMsg) {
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

        DialogUtils.hideDialogForLoading();
        // An empty message gets a timeout toast. "401" is the marker the presenter sends for codes
        // 401 and 1000, and it opens LoginActivity after the toast.
        if (TextUtils.isEmpty(errorMsg)) {
            ((BaseActivity) mContext).showCustomToast("网络连接超时，请再次尝试");
        } else if (errorMsg.equals("401")) {
            ((BaseActivity) mContext).showCustomToast("请重新登录");
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            ((BaseActivity) mContext).showCustomToast(errorMsg);
        }
    }

    //Presenter 回调    列表数据-----------start
    @Override
    public void onListSuccess(List<YbmfbResponse> list) {
        DialogUtils.hideDialogForLoading();
        if (isPullToRefresh) {
            isPullToRefresh = false;
            // Old rows are dropped only once page 1 has arrived, so the new page replaces them
            // instead of being appended after them.
            noticeList.clear();
            mAdapter.notifyDataSetChanged();
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            listview.onRefreshComplete();
        }

        // Records the page just answered. A null or empty list still counts, so this value moves
        // forward in that case too.
        mLoadedPageIndex = mPageIndex;
        LogUtils.e("list ---- " + list);
        if (list != null) {
            if (list.size() > 0) {
                noticeList.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }

        // The empty view is attached only when nothing has been loaded at all.
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    /**
     * Handles a server reply that is not OK, a null reply, a parse failure, or a request that
     * could not start. It shows the message first, then undoes the page change as showError does,
     * but never redirects to login. With no rows loaded, it attaches the empty view.
     */
    @Override
    public void onFailed(String errorMsg) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(errorMsg);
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
    //Presenter 回调 ----------end

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isPullToRefresh = true;
        // noticeList is not cleared here. onListSuccess clears it once page 1 arrives.
        mPageIndex = 1;// 重置页数
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = true;
        // Incremented before requesting. The failure callbacks decrement it again.
        mPageIndex++;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(this));
    }

    /**
     * Reads the project extras on every call and sends the current mPageIndex. Xmly is unboxed
     * from Integer, so a missing Xmly extra throws here.
     */
    private void request() {
        Intent intent = getIntent();
        String Xmid = (String) intent.getSerializableExtra("Xmid");
        Xmly = (Integer) intent.getSerializableExtra("Xmly");
        mPresenter.getNoticeList(Xmid, Xmly, mPageIndex);
    }

    private void setEmptyViewToRefreshableView() {
        ListView refreshView = listview.getRefreshableView();
        // The empty view is inflated once and reused on later calls.
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }

        refreshView.setEmptyView(mEmptyView);
    }
}
