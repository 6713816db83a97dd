/*
 * Shows the user's messages in a pull-to-refresh list that loads one page at a time. The user can
 * open a message or mark all messages as read. Requests go through xxPresenter, and the main
 * Handler dispatches them: what 1 fetches page mPageIndex and what 0 fetches the unread count. The
 * flags isPullToRefresh and isPullToLoadMore record which gesture started the pending request.
 * Each presenter callback clears its flag, stops the refresh animation and, after a failed
 * load-more, rolls back the page. A broadcast receiver is registered in init and unregistered in
 * onDestroyView; it asks for confirmation before marking everything read. Every request first
 * checks the stored is_login flag.
 */
package com.cysabex.xyztb.MVP.gg.xx;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.cysabex.xyztb.Adapter.xxAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.Base.BaseFragment;
import com.cysabex.xyztb.MVP.gg.xxDetails.xxDetailsActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.resp.XxResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.data.SPUtils;
import com.cysabex.xyztb.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class xxFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2, xxContract.View {

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout parameters and the caller
        // attaches the returned view.
        View view = inflater.inflate(R.layout.activity_list_xx, container,
                false);

        return view;

    }

    private PullToRefreshListView listview;
    private xxAdapter mAdapter;
    private Context mContext;
    private View mEmptyView;
    /**
     * One-based number of the most recently requested page. Pull-down resets it to 1, pull-up adds
     * 1, and a failed load-more subtracts 1 again.
     */
    private int mPageIndex = 1;
    private boolean isPullToRefresh = false;
    private boolean isPullToLoadMore = false;
    private xxPresenter mPresenter;
    /**
     * Passed to the adapter at creation. The fragment changes this list and then calls
     * notifyDataSetChanged.
     */
    private List<XxResponse> noticeList = new ArrayList<>();
    /**
     * The most recently clicked item, kept so that onMsgCountSuccess can open its details after
     * the item has been marked read.
     */
    private XxResponse notice;
    private Handler mainHandler;

    @Override
    public void init(View rootView) {
        mContext = getActivity();
        ButterKnife.bind(getActivity());
        mPresenter = new xxPresenter();
        mPresenter.attachView(this);

        // Requests are posted here rather than called directly, so each one runs on the main
        // looper after the current callback returns.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        mPresenter.getMsgCount();
                        break;

                    case 1:
                        mPresenter.getNoticeList(mPageIndex);
                        break;
                    default:
                        break;
                }
            }
        };

        listview = (PullToRefreshListView) rootView.findViewById(R.id.notice_listview);
        listview.setOnRefreshListener(this);
        mAdapter = new xxAdapter(getActivity(),
                noticeList);
        listview.setAdapter(mAdapter);
        registerBoradcastReceiver();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Click positions count the list's header row, so position 1 maps to noticeList
                // index 0.
                notice = noticeList.get(position - 1);
                int status = notice.getStatus();
                // An unread item (status 0) is opened in three steps: setMessageStatus runs, then
                // onMessageSuccess, then the count request, and onMsgCountSuccess finally opens
                // the details. A read item opens at once.
                if (status == 0) {
                    // 未读：先标记为已读
                    LogUtils.e("getReadTime ---- " + "aaaaa");
                    DialogUtils.showDialogForLoading(getActivity(),
                            getString(R.string.tip_loading));
                    mPresenter.setMessageStatus(notice.getId(), position);
                } else {
                    startActivity(new Intent(mContext, xxDetailsActivity.class).
                            putExtra("HomeListResp", notice));
                }
            }
        });
        request();
    }

    //注册广播
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // The action string must match exactly the one used by whoever sends the mark-all-read
        // broadcast.
        myIntentFilter.addAction("mian.xxtx.BoradcastReceiver");
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerReceiver in init. Unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    //定义广播
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("mian.xxtx.BoradcastReceiver")) {
                Boolean is_login = (Boolean) SPUtils.get(MainApplication
                        .getInstance(), "is_login", false);

                if (is_login) {
                    // Mark-all-read is offered only when at least one message is loaded; otherwise
                    // a "no data" toast is shown.
                    if (noticeList != null && noticeList.size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("我的消息");
                        builder.setMessage("确认将未读消息全部设置为已读吗?");
                        builder.setIcon(R.mipmap.ic_launcher_round);
                        builder.setCancelable(true);
                        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Login is checked again at confirmation time, because it is read
                                // fresh from SPUtils rather than reused from when the dialog
                                // opened.
                                Boolean is_login = (Boolean) SPUtils.get(MainApplication
                                        .getInstance(), "is_login", false);
                                if (is_login) {
                                    DialogUtils.showDialogForLoading(getActivity(),
                                            getString(R.string.tip_loading));
                                    mPresenter.updateallmsg();
                                } else {
                                    ((BaseActivity) mContext).showCustomToast("暂未登录，请先登录");
                                }
                            }
                        });
                        builder.setNegativeButton("不是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    } else {
                        ((BaseActivity) mContext).showCustomToast("暂无数据");
                    }
                } else {
                    ((BaseActivity) mContext).showCustomToast("暂未登录，请先登录");
                }
            }
        }
    };

    /*********************************************************
     * 接口回调
     *******************************************************************/

    @Override
    public void onMsgCountSuccess(int count) {
        // Publishes the unread total to any receiver of this action, in the extra "NoticeCount".
        Intent i = new Intent("demouser.NoticeCountBroadcastReceiver");
        i.putExtra("NoticeCount", count);
        mContext.sendBroadcast(i);
        // Two paths end here. After a refresh (pull-down or mark-all), isPullToRefresh is still
        // true, so this stops the animation and clears the flag. After an item click it is false,
        // so the clicked notice's details open.
        if (isPullToRefresh) {
            //隐藏刷新动画
            isPullToRefresh = false;
            listview.onRefreshComplete();
            DialogUtils.hideDialogForLoading();
        } else {
            startActivity(new Intent(mContext, xxDetailsActivity.class).
                    putExtra("HomeListResp", notice));
        }

    }

    //全部已读回调
    @Override
    public void updateallmsg(String s) {
        DialogUtils.hideDialogForLoading();
        // An empty reply is reported as a timeout. Otherwise page 1 is reloaded as a refresh, so
        // that onListSuccess clears the stale list first.
        if (TextUtils.isEmpty(s)){
            ((BaseActivity) mContext).showCustomToast("连接超时,请再次尝试！");
        }else {
            isPullToRefresh = true;
            mPageIndex = 1;
            request();
        }
    }

    @Override
    public void showError(String msg) {
        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // Undoes the increment from onPullUpToRefresh, so the next pull-up asks for the same
            // page again. For example, if page 3 fails, mPageIndex goes back to 2.
            mPageIndex--;
            listview.onRefreshComplete();
        }
        //隐藏加载对话框
        DialogUtils.hideDialogForLoading();
        if (TextUtils.isEmpty(msg)) {
            ((BaseActivity) mContext).showCustomToast("连接超时,请再次尝试！");
        } else {
            ((BaseActivity) mContext).showCustomToast(msg);
        }
    }

    @Override
    public void onMessageSuccess(int position) {
        //隐藏加载对话框
        DialogUtils.hideDialogForLoading();
        // Uses the same header offset as the click handler.
        noticeList.get(position - 1).setStatus(1);
        int firstVisiblePos = listview.getRefreshableView().getFirstVisiblePosition();
        int lastVisiblePos = listview.getRefreshableView().getLastVisiblePosition();
        // getChildAt indexes only the on-screen rows, so the list position is shifted by the first
        // visible one. For example, with first visible 4 and position 6, the row is child 2.
        // Recoloring the row directly shows it as read at once.
        View view = listview.getRefreshableView().getChildAt(position - firstVisiblePos);
        TextView titleView = (TextView) view.findViewById(R.id.tv_notice_title);
        TextView messageView = (TextView) view.findViewById(R.id.text_message);
        titleView.setTextColor(getResources().getColor(R.color.black5));
        messageView.setTextColor(getResources().getColor(R.color.black5));
        listview.getRefreshableView().deferNotifyDataSetChanged();//更新列表可见项
        // Next the unread count is requested, and its callback opens the clicked message.
        Message msg = mainHandler.obtainMessage();
        msg.what = 0;
        mainHandler.sendMessage(msg);
    }

    @Override
    public void onListSuccess(List<XxResponse> resp) {
        // For a refresh, old rows are dropped before page 1 is appended, and a count request is
        // queued. isPullToRefresh stays true until onMsgCountSuccess clears it.
        if (isPullToRefresh) {

            //隐藏刷新动画
            noticeList.clear();
            listview.onRefreshComplete();
            Message msg = mainHandler.obtainMessage();
            msg.what = 0;
            mainHandler.sendMessage(msg);
        }

        if (isPullToLoadMore) {
            DialogUtils.hideDialogForLoading();
            isPullToLoadMore = false;
            listview.onRefreshComplete();
            // A load-more reply that is null or empty adds nothing and leaves mPageIndex at the
            // new value.
            if (resp != null && resp.size() > 0) {
                DialogUtils.hideDialogForLoading();
                noticeList.addAll(resp);
                mAdapter.notifyDataSetChanged();
            }
            Logger.i("this.noticeList ---- " + noticeList);

        } else {
            // On the first load or a refresh, the page is appended. An empty reply attaches the
            // empty view instead.
            if (resp != null && resp.size() > 0) {
                //隐藏加载对话框
                DialogUtils.hideDialogForLoading();
                noticeList.addAll(resp);
                mAdapter.notifyDataSetChanged();
            } else {
                //隐藏加载对话框
                //数据为空的情况
                DialogUtils.hideDialogForLoading();
                setEmptyViewToRefreshableView();
            }
        }
    }

    @Override
    public void onListFailed(String msg) {
        //隐藏加载对话框
        DialogUtils.hideDialogForLoading();
        ((BaseActivity) mContext).showCustomToast(msg);

        if (isPullToRefresh) { //下拉
            isPullToRefresh = false;
            //隐藏刷新动画
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            //加载失败
            mPageIndex--;
            listview.onRefreshComplete();
        }
        // The empty view is attached only when nothing at all has been loaded, so a failed later
        // page keeps the rows already shown.
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    /********************************************************************
     * 下拉/上拉刷新回调
     *******************************************************************************/
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isPullToRefresh = true;
        mPageIndex = 1;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                DateUtils.getLastRefreshTime(getActivity())); // 设置刷新时间
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = true;
        // Advances to the next page, for example from 2 to 3, before request() posts the fetch.
        mPageIndex += 1;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                DateUtils.getLastRefreshTime(mContext)); // 设置刷新时间
    }
    /***************************************************************************
     * 请求数据
     ************************************************************************/


    private void request() {
        // The loading dialog opens before the login check. Either a presenter callback or the
        // not-logged-in branch below hides it.
        DialogUtils.showDialogForLoading(getActivity(),
                getString(R.string.tip_loading));

        Boolean is_login = (Boolean) SPUtils.get(MainApplication
                .getInstance(), "is_login", false);

        if (is_login) {
            // The handler reads mPageIndex only when it handles the message, so changes made
            // before then are included.
            Message msg = mainHandler.obtainMessage();
            msg.what = 1;
            mainHandler.sendMessage(msg);
        } else {
            DialogUtils.hideDialogForLoading();
            ((BaseActivity) mContext).showCustomToast("暂未登录，请先登录");
            // When not logged in, gesture state is rolled back the same way as after a failed
            // request.
            if (isPullToRefresh) { //下拉
                isPullToRefresh = false;
                //隐藏刷新动画
                listview.onRefreshComplete();
            }
            if (isPullToLoadMore) {
                isPullToLoadMore = false;
                //加载失败
                mPageIndex--;
                listview.onRefreshComplete();
            }
            if (noticeList.size() <= 0) {
                setEmptyViewToRefreshableView();
            }
        }
    }

    private void setEmptyViewToRefreshableView() {
        ListView refreshView = listview.getRefreshableView();
        // The empty view is inflated once and reused. The ListView shows it whenever its adapter
        // reports no items.
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        refreshView.setEmptyView(mEmptyView);
    }

}
