/*
 * Shows one supplier's registration as a fixed card of supplier details, built from the
 * BmgysResponse intent extra, above a paged pull-to-refresh list of the bid sections (lots) it
 * registered for. onCreate builds the header views, then request() asks bmspFbPresenter for page
 * mPageIndex. The presenter answers through onListSuccess, onFailed or showError, and each of
 * these ends any running pull gesture and updates noticeList. The isPullToRefresh and
 * isPullToLoadMore flags are set by the pull handlers and cleared by those callbacks; they decide
 * whether a response replaces or extends the list and whether a failed page number is rolled back.
 * Two buttons open follow-up screens, passing bmid and Xmly.
 */
package com.cysabex.xyztb.MVP.pt_jbr.bmspfb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysabex.xyztb.Adapter.BmspxxAdapter;
import com.cysabex.xyztb.Adapter.bmspFbAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MVP.pt_jbr.bmsp_fjxz.bmspFjListActivity;
import com.cysabex.xyztb.MVP.pt_jbr.bmsp_ti.bmspTJActivity;
import com.cysabex.xyztb.Model.base.bean.CommonBean;
import com.cysabex.xyztb.Model.base.resp.BmgysResponse;
import com.cysabex.xyztb.Model.base.resp.BmspResponse;
import com.cysabex.xyztb.Model.base.resp.BmxmfbResponse;
import com.cysabex.xyztb.Model.base.resp.XmspResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.date.DateUtil;
import com.cysabex.xyztb.util.date.DateUtils;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class bmspFbActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, bmspFbContract.View {

    private Context mContext;
    private bmspFbPresenter mPresenter;
    private XmspResponse ListResp;
    private BmgysResponse bmgysResponse;
    private BmspResponse bmspResponse;
    private String sjly;
    private BmspxxAdapter xxAdapter ;
    private XRecyclerView mRecyclerView ;
    private View bmspfbHead ;
    private View bmspfbTitle;
    private PullToRefreshListView listview;
    /**
     * Shared with mAdapter, which is built with this same list, so addAll and clear on it appear
     * once notifyDataSetChanged is called.
     */
    private List<BmxmfbResponse> noticeList = new ArrayList<>();
    private bmspFbAdapter mAdapter;
    private View mEmptyView;
    /**
     * One-based page number: reset to 1 on pull-down, incremented before a pull-up request, and
     * decremented again when that request fails.
     */
    private int mPageIndex = 1;
    private boolean isPullToRefresh = false;
    private boolean isPullToLoadMore = false;
    /**
     * Filled from the "Xmly" intent extra on each request() call, and forwarded by both buttons in
     * onClick.
     */
    private int Xmly;

    /**
     * Hidden in onCreate unless the registration status zt is 0.
     */
    @BindView(R.id.btn_sp) LinearLayout btn_sp ;
    @BindView(R.id.btn_fjxz) LinearLayout btn_fjxz ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywsp_bmspfb);
        mContext = this;
        ButterKnife.bind(this);
        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle("已报名标段（包）");
        mPresenter = new bmspFbPresenter();
        mPresenter.attachView(this);
        // The BmgysResponse extra has to be present, because getData, request and onClick all read
        // from it.
        bmgysResponse = (BmgysResponse) getIntent().getSerializableExtra("BmgysResponse");

        // Only unreviewed registrations (zt 0) keep the btn_sp button; every other status hides
        // it.
        if (bmgysResponse.getZt()!=0){
            btn_sp.setVisibility(View.GONE);
        }
        // The supplier details card is an XRecyclerView placed inside a ListView header, so it
        // scrolls along with the list rows.
        bmspfbHead = View.inflate(this, R.layout.layout_bmspfb_title, null);
        mRecyclerView = (XRecyclerView) bmspfbHead.findViewById(R.id.recyclerview) ;

        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_header, (ViewGroup) this.findViewById(android.R.id.content), false);
        TextView mTitle = (TextView) headerView.findViewById(R.id.tv_content);
        mTitle.setText("供应商基本信息");

        // The inner recycler's own pull and load-more are turned off, which leaves the outer
        // PullToRefreshListView as the only view handling pull gestures.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xxAdapter = new BmspxxAdapter(this) ;
        mRecyclerView.addHeaderView(headerView);
        mRecyclerView.setAdapter(xxAdapter);
        xxAdapter.setListAll(getData());

        bmspfbTitle = View.inflate(this, R.layout.layout_xmspfbheader, null);
        TextView headertv = (TextView) bmspfbTitle.findViewById(R.id.tv_content);
        headertv.setText("已报名标段（包）");

        listview = (PullToRefreshListView) findView(R.id.notice_listview);
        listview.setOnRefreshListener(this);
        ListView lv = listview.getRefreshableView();
        // Headers are added in this order and before setAdapter: the details card first, then the
        // section title, then the list rows.
        lv.addHeaderView(bmspfbHead);
        lv.addHeaderView(bmspfbTitle);
        //请求数据
        request();

        // The adapter is set after request(). That works because the presenter delivers results
        // through the main-thread scheduler, so they arrive after onCreate has returned and
        // mAdapter exists.
        mAdapter = new bmspFbAdapter(this, noticeList);
        lv.setAdapter(mAdapter);

    }

    @OnClick({R.id.btn_sp,R.id.btn_fjxz})
    public void onClick(View view) {
        // btn_fjxz opens bmspFjListActivity with bmid and Xmly; btn_sp opens bmspTJActivity with
        // Xmly, pslb and bmid.
        switch (view.getId()){
            case R.id.btn_fjxz:
                startActivity(new Intent(this,bmspFjListActivity.class).putExtra("bmid",bmgysResponse.getBmid()).putExtra("Xmly",Xmly));
                break ;
            case R.id.btn_sp:
                startActivity(new Intent(this,bmspTJActivity.class).putExtra("Xmly",Xmly).putExtra("pslb",bmgysResponse.getPslb()).putExtra("bmid",bmgysResponse.getBmid()));
                break ;
        }

    }

    /**
     * Builds the label/value rows for the details card. An empty email or fax becomes "", and zt
     * is mapped to a status label. For example, zt 2 gives the five contact rows plus status,
     * review opinion and review time, eight rows in all, while zt 0 gives six.
     */
    private List<CommonBean> getData() {
        List<CommonBean> rlist = new ArrayList<>();
        CommonBean btitle = new CommonBean();
        btitle.setKeys("供应商名称：");
        btitle.setValues(bmgysResponse.getGys());
        rlist.add(btitle);

        CommonBean bbm = new CommonBean();
        bbm.setKeys("联系人姓名：");
        bbm.setValues(bmgysResponse.getGyslxr());
        rlist.add(bbm);

        CommonBean btb = new CommonBean();
        btb.setKeys("联系人电话：");
        btb.setValues(bmgysResponse.getGyslxdh());
        rlist.add(btb);

        CommonBean sj = new CommonBean();
        sj.setKeys("电子邮箱：");
        sj.setValues(TextUtils.isEmpty(bmgysResponse.getEmail())?"": bmgysResponse.getEmail());
        rlist.add(sj);

        CommonBean cz = new CommonBean();
        cz.setKeys("传真：");
        cz.setValues(TextUtils.isEmpty(bmgysResponse.getCz())?"": bmgysResponse.getCz());
        rlist.add(cz);

        CommonBean shzt = new CommonBean();
        shzt.setKeys("审核状态：");
        // Status codes 0 to 3 map to unreviewed, approved, rejected and withdrawn; any other value
        // shows an empty label.
        if (bmgysResponse.getZt()== 0){
            shzt.setValues("未审核");
        }else if(bmgysResponse.getZt()==1){
            shzt.setValues("审核通过");
        }else if(bmgysResponse.getZt()==2){
            shzt.setValues("审核不通过");
        }else if(bmgysResponse.getZt()==3){
            shzt.setValues("撤标");
        }else{
            shzt.setValues("");
        }
        rlist.add(shzt);
        // Review opinion and review time are listed only once the registration has left the
        // unreviewed state.
        if (bmgysResponse.getZt()!=0){
            CommonBean shyj = new CommonBean();
            shyj.setKeys("审核意见：");
            shyj.setValues(TextUtils.isEmpty(bmgysResponse.getShyj())?"": bmgysResponse.getShyj());
            rlist.add(shyj);

            CommonBean shsj = new CommonBean();
            shsj.setKeys("审核时间：");
            // The review time is passed through DateUtil.getDates only when it is non-empty, so an
            // empty value displays as "".
            shsj.setValues(TextUtils.isEmpty(bmgysResponse.getShsj())?"": DateUtil.getDates(bmgysResponse.getShsj()));
            rlist.add(shsj);
        }
        return rlist;
    }

    /**
     * Called for transport errors. An empty message shows a timeout toast, and "401" shows a
     * re-login toast and opens LoginActivity; any other message is shown as is.
     */
    @Override
    public void showError(String errorMsg) {
        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // Rolls back the page that failed to load. For example, if the pull-up to page 3
            // fails, mPageIndex returns to 2, so the next pull-up asks for page 3 again.
            mPageIndex--;
            listview.onRefreshComplete();
        }
        DialogUtils.hideDialogForLoading();
        if (TextUtils.isEmpty(errorMsg)) {
            ((BaseActivity) mContext).showCustomToast("网络连接超时，请再次尝试");
        } else {
            if (errorMsg.equals("401")) {
                ((BaseActivity) mContext).showCustomToast("请重新登录");
                Intent mIntent = new Intent(mContext, LoginActivity.class);
                startActivity(mIntent);
            } else {
                ((BaseActivity) mContext).showCustomToast(errorMsg);
            }

        }
    }

    /**
     * After a pull-down, the old rows are cleared only once the new page has arrived, so page 1
     * replaces the list; after a pull-up, the page is appended. A null or empty page adds nothing.
     */
    @Override
    public void onListSuccess(List<BmxmfbResponse> list) {
        DialogUtils.hideDialogForLoading();
        if (isPullToRefresh) {
            isPullToRefresh = false;
            noticeList.clear();
            mAdapter.notifyDataSetChanged();
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            listview.onRefreshComplete();

        }

        LogUtils.e("list ---- " + list);

        if (list != null && list.size() > 0) {
            noticeList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }

        // The empty view is attached only when no rows remain after the response is handled.
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }

    }

    /**
     * Called when the server reports failure or handling throws. It shows the text directly with
     * no re-login path, and otherwise resets the flags and page the same way showError does.
     */
    @Override
    public void onFailed(String error) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(error);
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
        isPullToRefresh = true;
        mPageIndex = 1;
        request();
        // 上次更新时间的label
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(bmspFbActivity.this));

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        isPullToLoadMore = true;
        // The page is incremented before the request, so the request asks for the next page.
        mPageIndex++;
        request();
        // 上次更新时间的label
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(bmspFbActivity.this));

    }

    /**
     * Xmly is re-read from the intent on every call, so onClick only has a value after the first
     * request in onCreate.
     */
    private void request() {
        Intent intent = getIntent();
        String Xmid = (String) intent.getSerializableExtra("Xmid");
        Xmly = (Integer) intent.getSerializableExtra("Xmly") ;
        mPresenter.getBmxmfbList(bmgysResponse.getBmid(),mPageIndex,Xmly);
    }

    private void setEmptyViewToRefreshableView() {
        ListView lv = listview.getRefreshableView();
        // The empty view is inflated once and reused on later empty results.
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        lv.setEmptyView(mEmptyView);
    }
}
