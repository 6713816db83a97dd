/*
 * Shows a paged, pull-to-refresh list of XmfbResponse entries for the WdxmResponse passed in the
 * launching Intent under "HomeListResp", loading pages through wdxmFbListPresenter. Pull-down sets
 * isPullToRefresh and resets to page 1, while pull-up sets isPullToLoadMore and advances
 * mPageIndex. The result callbacks read these flags to decide whether to clear the list, end the
 * refresh animation and, on failure, step the page back. Row buttons call back into itemClick,
 * which opens a different screen depending on the button pressed and, for one button, on its
 * current label.
 */
package com.cysabex.xyztb.MVP.gys.wdxmFbList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysabex.xyztb.Adapter.ListPackageEnrollAdapter;
import com.cysabex.xyztb.Adapter.wdxmFbListAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.gys.fyzf.FyzfActivity;
import com.cysabex.xyztb.MVP.gys.wybj.wybjEditActivity;
import com.cysabex.xyztb.MVP.gys.wybj_ck.wybjCKListActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;
import com.cysabex.xyztb.Model.base.resp.XmfbResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.date.DateStyle;
import com.cysabex.xyztb.util.date.DateUtil;
import com.cysabex.xyztb.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class wdxmFbListActivity extends BaseActivity implements wdxmFbListAdapter.InnerItemOnclickListener,
        PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, wdxmFbListContract.View {
    private Context mContext;
    private PullToRefreshListView listview;
    /**
     * Backing list shared with mAdapter. It is appended to on each non-empty page and cleared only
     * when a pull-down refresh succeeds.
     */
    private List<XmfbResponse> noticeList = new ArrayList<>();
    private wdxmFbListAdapter mAdapter;
    private View mEmptyView;
    /**
     * Each flag is set when a gesture starts a load and cleared by whichever result callback
     * arrives, so that callback knows which kind of load it is finishing.
     */
    private boolean isPullToRefresh = false;//下拉刷新
    private boolean isPullToLoadMore = false;//上拉加载更多

    private wdxmFbListPresenter mPresenter;
    /**
     * Page number sent with each request, starting at 1. Load-more increments it first and the
     * failure callbacks decrement it again, so a failed page 3 leaves it at 2 for the next
     * attempt.
     */
    private int mPageIndex = 1;
    private WdxmResponse wdxmResponse;
    private int xmly;
    private String xmid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdxmfb_list);
        setbackHomeVisibility(View.VISIBLE);
        titleName.setText("项目分包");
        mContext = this;
        mPresenter = new wdxmFbListPresenter();
        mPresenter.attachView(this);
        listview = findViewById(R.id.notice_listview);
        listview.setOnRefreshListener(this);
        // This extra must be present: it is dereferenced for the adapter just below and for
        // getXmly and getXmid on every request.
        wdxmResponse = (WdxmResponse) getIntent().getSerializableExtra("HomeListResp");

        //传一个空集合保证开始没有数据

        mAdapter = new wdxmFbListAdapter(mContext, noticeList, wdxmResponse.getCgfs(), DateUtil.getNowDate(DateStyle.YYYYMMDDHHMMSS));
        // Row buttons report back through itemClick. The adapter is also given the current time,
        // which onListSuccess refreshes on each non-empty page.
        mAdapter.setOnInnerItemOnClickListener(this);
        listview.setAdapter(mAdapter);
        // The first load uses page 1 with neither pull flag set, so its result is appended to the
        // still-empty list without clearing it.
        request();
    }

    @Override
    public void itemClick(View v) {
        Intent intent;
        // The row position is read from the button's Integer tag, so this cast fails for any
        // button tagged otherwise.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.btn_ckbj:
                Log.e("内部item--btn_ckbj-->", position + "");
                // The "btn_ckbj" button opens wybjCKListActivity in "ck" mode, passing the row and
                // the parent WdxmResponse.
                XmfbResponse notice = noticeList.get(position);
                intent = new Intent(mContext, wybjCKListActivity.class)
                        .putExtra("HomeListResp", notice)
                        .putExtra("wdxmResponse", wdxmResponse)
                        .putExtra("type", "ck");
                startActivity(intent);
                break;

            case R.id.btn_wybj:



                //位置position -firstVisiblePosition  减去 里面第一个View 的visibleposition位置
                int visiblePosition = listview.getRefreshableView().getFirstVisiblePosition();
                int lastVisiblePosition = listview.getRefreshableView().getLastVisiblePosition();
                // The button is found among the on-screen child views at index position minus the
                // first visible position plus one. Its displayed label, not a field of the row,
                // then decides which screen opens.
                Button  btn_wybj0 = (Button)listview.getRefreshableView().getChildAt(position-visiblePosition+1).findViewById(R.id.btn_wybj);
                XmfbResponse notice1 = noticeList.get(position);
                // The "平台使用费缴纳" label opens FyzfActivity with the row and xmly. The "我要报价" and
                // "再次报价" labels open wybjEditActivity in "edit" mode with zbbf. Any other label
                // does nothing.
                if(btn_wybj0.getText().equals("平台使用费缴纳")){
                    intent = new Intent(mContext, FyzfActivity.class)
                            .putExtra("HomeListResp", notice1)
                            .putExtra("xmly", wdxmResponse.getXmly());
                    startActivity(intent);
                }
                else if(btn_wybj0.getText().equals("我要报价") || btn_wybj0.getText().equals("再次报价")){

                    intent = new Intent(mContext, wybjEditActivity.class)
                            .putExtra("HomeListResp", notice1)
                            .putExtra("wdxmResponse", wdxmResponse)
                            .putExtra("type", "edit")
                            .putExtra("zbbf", notice1.getZbbf());

                    startActivity(intent);

                }
                break;
        }
    }

    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Resetting to page 1 makes the result replace the list rather than extend it, because
            // onListSuccess clears noticeList while isPullToRefresh is set.
            isPullToRefresh = true;
            mPageIndex = 1;
            request();
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(this));

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            isPullToLoadMore = true;
            // The page is advanced before the request is sent; showError and onListFailed undo
            // this if the load fails.
            mPageIndex++;
            request();
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(mContext));
        }

        private void request() {
            // Shows a loading dialog that every result callback hides.
            DialogUtils.showDialogForLoading(this, getString(R.string.tip_loading));
            mPresenter.getNoticeList(mPageIndex,wdxmResponse.getXmly(),wdxmResponse.getXmid());
        }

        @Override
        public void showError(String msg) {
            if (isPullToRefresh) {
                isPullToRefresh = false;
                listview.onRefreshComplete();
            }

            if (isPullToLoadMore) {
                isPullToLoadMore = false;
                mPageIndex--;
                listview.onRefreshComplete();
            }
            DialogUtils.hideDialogForLoading();
            if (TextUtils.isEmpty(msg)) {
                ((BaseActivity)mContext).showCustomToast("网络连接超时，请再次尝试");
            } else {
                if (msg.equals("401")) {
                    ((BaseActivity)mContext).showCustomToast("请重新登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    ((BaseActivity)mContext).showCustomToast(msg);
                }
            }
        }

        @Override
        public void onListSuccess(List<XmfbResponse> list,String mesg) {
            DialogUtils.hideDialogForLoading();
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
            if (list != null && list.size()>0) {
                noticeList.addAll(list);
                mAdapter.setNowTime(DateUtil.getNowDate(DateStyle.YYYYMMDDHHMMSS));
                mAdapter.notifyDataSetChanged();
            }
            LogUtils.e("this.noticeList ---- " + noticeList);

            if (noticeList.size() <= 0) {
                setEmptyViewToRefreshableView();
                ((BaseActivity)mContext).showCustomToast(mesg);
            }
        }

        @Override
        public void onListFailed(String msg) {
            DialogUtils.hideDialogForLoading();
            ((BaseActivity)mContext).showCustomToast(msg);
            if (isPullToRefresh) {
                isPullToRefresh = false;
                listview.onRefreshComplete();
            }
            if (isPullToLoadMore) {
                isPullToLoadMore = false;
                mPageIndex--;
                listview.onRefreshComplete();
            }
            if (noticeList.size() <= 0)
                setEmptyViewToRefreshableView();
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            //将点击的复选框选中
            ListPackageEnrollAdapter.ViewHolder holder = (ListPackageEnrollAdapter.ViewHolder) view.getTag();
            //这一步就是改变复选框的状态  当前item由选中变为不选中状态或者未选中变为选中状态
            holder.cb.toggle();
            //将点击的条目的状态保存
            ListPackageEnrollAdapter.getIsSelected().put(position, holder.cb.isChecked());
        }


        /**
         * Inflates the empty view on the first call and reuses it on later calls.
         */
        private void setEmptyViewToRefreshableView() {
            ListView refreshableView = listview.getRefreshableView();
            if (mEmptyView == null)
                mEmptyView = View.inflate(mContext, R.layout.empty_view, null);

            refreshableView.setEmptyView(mEmptyView);
        }


    }
