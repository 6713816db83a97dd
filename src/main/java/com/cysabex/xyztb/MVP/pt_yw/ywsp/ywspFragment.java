/*
 * Shows a paged list of XmspResponse items with pull-down reload and pull-up load-more, asking
 * ywspPresenter for each page and merging results as they come back. Tapping an item asks the
 * presenter to check it, and either answer opens ywspDetailsActivity. mPageIndex and the two pull
 * flags are shared between the pull handlers and the callbacks. The flags tell a callback whether
 * to replace the rows, append to them, or undo a page step. A returned activity result or a
 * matching broadcast reloads from page 1.
 */
package com.cysabex.xyztb.MVP.pt_yw.ywsp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.cysabex.xyztb.Adapter.ywspAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.Base.BaseFragment;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MVP.pt_yw.ywspDetails.ywspDetailsActivity;
import com.cysabex.xyztb.Model.base.resp.XmspResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ywspFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2,ywspContract.View {



    private View mEmptyView;
    private Context mContext ;
    private ywspAdapter mAdapter;
    /**
     * Page currently requested; starts at 1, is reset to 1 on every reload and is stepped back
     * when a load-more fails.
     */
    private int mPageIndex = 1;
    /**
     * Set before a reload so the next callback clears the old rows and stops the pull indicator;
     * cleared once a result or error arrives.
     */
    private boolean isPullToRefresh = false ;
    /**
     * Set before a load-more so a failing callback can lower mPageIndex again; cleared once a
     * result or error arrives.
     */
    private boolean isPullToLoadMore = false ;

    private List<XmspResponse> noticeList = new ArrayList<>();

    private PullToRefreshListView listview;

    private ywspPresenter mPresenter;
    /**
     * Item last tapped; kept so the check callbacks can pass it to the details screen.
     */
    private XmspResponse noticeOnItem;

    /**
     * Broadcasting this action reloads the list from page 1; the receiver is registered on the
     * hosting activity in init and unregistered in onDestroyView.
     */
    public static final String YWSP_lIST_BoradcastReceiver = "ywsp.list.BoradcastReceiver";

    public static ywspFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        ywspFragment fragment = new ywspFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list_xx,container,false);
        return view;
    }


    @Override
    public void init(View rootView) {

        mContext = getActivity();
        ButterKnife.bind(getActivity());

        // The presenter must be attached before request() runs, since it answers through the view
        // it holds.
        mPresenter = new ywspPresenter();
        mPresenter.attachView(this);

        registerBoradcastReceiver();

        request();

        listview = (PullToRefreshListView) rootView.findViewById(R.id.notice_listview);
        listview.setOnRefreshListener(this);
        mAdapter = new ywspAdapter(getActivity(), noticeList);
        listview.setAdapter(mAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The pull-to-refresh list counts a header row ahead of the data, so position 1
                // maps to noticeList index 0.
                noticeOnItem = noticeList.get(position - 1);

                DialogUtils.showDialogForLoading(getActivity(),"加载中...");

                mPresenter.checkRwslzt(noticeOnItem.getRwid(),noticeOnItem.getXmly());
            }
        });
    }

    public void registerBoradcastReceiver(){

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(YWSP_lIST_BoradcastReceiver);
        //注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data, whatever its request code, reloads from page 1 and
        // replaces the list.
        if(data != null){
            isPullToRefresh = true;
            mPageIndex = 1;
            request();
        }
    }

    @Override
    public void onDataFailed(String msg) {
        DialogUtils.hideDialogForLoading();

        ((BaseActivity) mContext).showCustomToast(msg);

        Intent intent = new Intent();
        intent.putExtra("HomeListResp", noticeOnItem);
        intent.putExtra("flag", "1");
        intent.setClass(getActivity(), ywspDetailsActivity.class);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onDataSuccess(String state) {

        DialogUtils.hideDialogForLoading();

        Intent intent = new Intent();
        intent.putExtra("HomeListResp", noticeOnItem);
        intent.putExtra("flag", "0");
        intent.setClass(getActivity(), ywspDetailsActivity.class);
        startActivityForResult(intent, 2);
    }


    @Override
    public void showError(String message) {

        if(isPullToRefresh){
            isPullToRefresh = false ;
            listview.onRefreshComplete();
        }

        if(isPullToLoadMore){
            isPullToLoadMore = false ;
            // Undoes the step taken in onPullUpToRefresh, e.g. 3 went to 4 and back to 3, so the
            // next pull-up asks for the same page again.
            mPageIndex--;
            listview.onRefreshComplete();
        }

        DialogUtils.hideDialogForLoading();

        // An empty message shows a timeout text; "401", which the presenter sends for codes 401
        // and 1000, opens LoginActivity; any other text is shown as is.
        if (TextUtils.isEmpty(message)) {
            ((BaseActivity) mContext).showCustomToast("网络连接超时，请再次尝试");
        } else if (message.equals("401")) {
            ((BaseActivity) mContext).showCustomToast("请重新登录");
            Intent launchIntent = new Intent(mContext, LoginActivity.class);
            startActivity(launchIntent);

        } else {
            ((BaseActivity) mContext).showCustomToast(message);
        }
    }

    @Override
    public void onListSuccess(List<XmspResponse> list) {

        DialogUtils.hideDialogForLoading();

        // A reload clears the old rows first, so page 1 replaces them; a load-more keeps them, and
        // the new page is appended below.
        if(isPullToRefresh){
            isPullToRefresh = false;
            noticeList.clear();
            mAdapter.notifyDataSetChanged();
            listview.onRefreshComplete();
        }

        if(isPullToLoadMore){
            isPullToLoadMore = false ;
            listview.onRefreshComplete();
        }
        if(list != null && list.size() > 0){
            noticeList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        // Runs after both the clear and the append, so the empty view is attached only when
        // nothing is left to show.
        if(noticeList.size() <= 0){
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onListFailed(String msg) {

        DialogUtils.hideDialogForLoading();
        // An empty message falls back to a no-data toast.
        if (msg.length() == 0) {
            ((BaseActivity) mContext).showCustomToast("暂无数据");
        } else {
            ((BaseActivity) mContext).showCustomToast(msg);
        }
        if(isPullToRefresh){
            isPullToRefresh = false ;
            listview.onRefreshComplete();
        }
        if(isPullToLoadMore){
            isPullToLoadMore = false ;
            mPageIndex--;
            listview.onRefreshComplete();
        }
        if(noticeList.size() <= 0){
            setEmptyViewToRefreshableView();
        }
    }

    private void request(){

        DialogUtils.showDialogForLoading(getActivity(), getString(R.string.tip_loading));
        mPresenter.getNoticeList(mPageIndex);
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
        isPullToLoadMore = true ;
        // The index is raised before the request, so showError and onListFailed lower it again on
        // failure.
        mPageIndex++;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(mContext));
    }

    private void setEmptyViewToRefreshableView() {
        ListView refreshView = listview.getRefreshableView();
        // Inflated once and reused on later empty results.
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        refreshView.setEmptyView(mEmptyView);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Only the reload action added in registerBoradcastReceiver triggers a fresh page 1
            // load.
            if (action.equals(YWSP_lIST_BoradcastReceiver)) {

                isPullToRefresh = true;
                mPageIndex = 1;
                request();
            }
        }
    };



}
