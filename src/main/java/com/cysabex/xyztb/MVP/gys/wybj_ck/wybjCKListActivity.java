/*
 * Shows the quotation details of one published project as a grouped list: it reads the project
 * objects from the launching Intent, asks wybjCKListPresenter for the data, and renders the answer
 * in a RecyclerView with one header per group and one row per item. Fetches through request() open
 * a loading dialog, and the presenter's callbacks onListSuccess and showError both hide it. FBLC
 * holds the quotation round sent with each fetch; it is set from the launch type and later from
 * the round picker, and 0 means no round is sent.
 */
package com.cysabex.xyztb.MVP.gys.wybj_ck;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cysabex.xyztb.Adapter.wybjCKListAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.Model.base.resp.CkbjBjzsResponse;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;
import com.cysabex.xyztb.Model.base.resp.XmfbResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the pull-to-refresh callbacks and the contract view that the presenter calls back on
 * the main thread.
 */
public class wybjCKListActivity extends BaseActivity implements
        com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2, wybjCKListContract.View {
    private List<CkbjBjzsResponse> noticeList = new ArrayList<>();
    private boolean isPullToRefresh = false;
    private boolean isPullToLoadMore = false;
    private wybjCKListAdapter mAdapter;
    private Context mContext;
    private int mPageIndex = 1;
    private int BZS;
    private XmfbResponse xmfbResponse;
    private WdxmResponse wdxmResponse;
    private wybjCKListPresenter mPresenter;
    private RecyclerView recyclerView;
    private View mEmptyView;
    private TextView tv_ybjx;
    private TextView tv_wbjx;
    private TextView tv_name;
    private String xmid;
    public Intent mIntent;
    private int xmly;
    private int SXH = 1;
    /**
     * Round sent with every fetch: 1 by default, 0 for no round, otherwise the round picked in the
     * dialog.
     */
    private int FBLC = 1;
    private List<Team> Team;

    //去除一个字符串末尾的0
    public static String removeTrim(String str) {
        // Only strings whose first dot is past index 0 are trimmed; for example "12.500" becomes
        // "12.5", "3.000" becomes "3." and then "3", while "100" and ".50" come back unchanged.
        if (str.indexOf(".") > 0) {
            //去掉多余的0
            str = str.replaceAll("0+?$", "");
            //如最后一位是.则去掉
            str = str.replaceAll("[.]$", "");
        }
        return str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xjbjck_list);
        //设置返回是否显示
        setbackHomeVisibility(View.VISIBLE);
        titleName.setText("查看询价报价");
        /* 关联上下文*/
        mContext = this;
        /* 初始化presenter */
        mPresenter = new wybjCKListPresenter();
        // Attached before request() runs so that the presenter's callbacks reach this activity.
        mPresenter.attachView(this);
        tv_ybjx = (TextView) findViewById(R.id.tv_ybjx);
        tv_wbjx = (TextView) findViewById(R.id.tv_wbjx);
        tv_name = (TextView) findViewById(R.id.tv_name);
        mIntent = getIntent();
        // Both objects are needed by every fetch: the publication id comes from xmfbResponse and
        // the xmly value from wdxmResponse.
        xmfbResponse = (XmfbResponse) mIntent.getSerializableExtra("HomeListResp");
        wdxmResponse = (WdxmResponse) mIntent.getSerializableExtra("wdxmResponse");
        String type = (String) mIntent.getSerializableExtra("type");
        // Only the "ck" launch shows the round button and starts with round 1; any other type sets
        // FBLC to 0 so the presenter sends an empty round.
        if (type.equals("ck")) {
            //设置价比按钮是否显示
            setXJBJBarHomeVisibility(View.VISIBLE);
            /* 设置xbjbZ右侧标题信息 */
            xjbjRight.setBackgroundResource(R.drawable.btn_wybj);
            xjbjRight.setText("第一轮报价");
        } else {//否则不指定报价轮次
            FBLC = 0;
        }
        //请求接口
        request();
        // The picker offers one entry per round, built from the count in xmfbResponse.getFblc().
        xjbjRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(wybjCKListActivity.this);
                builder.setInverseBackgroundForced(true);
                builder.setTitle("选择报价轮次");
                //得到报价轮次数
                int fblc = Integer.valueOf(xmfbResponse.getFblc());
                // With a count of "3" the entries are 第1轮, 第2轮 and 第3轮.
                final String[] itemsName = new String[fblc];
                for (int i = 0; i < fblc; i++) {
                    itemsName[i] = "第" + String.valueOf(i + 1) + "轮";
                }

                // Passing -1 opens the dialog with no entry checked.
                builder.setSingleChoiceItems(itemsName, -1,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                //根据选择的index名称获取value值
                                String item = itemsName[which];
                                //修改文本值
                                xjbjRight.setText(item + "报价");
                                // The index is zero-based while rounds start at 1, so picking the
                                // second entry (which = 1) stores FBLC 2 and the button reads
                                // 第2轮报价; this fetch goes straight to the presenter without opening
                                // the loading dialog.
                                FBLC = which + 1;
                                mPresenter.getNoticeList(xmfbResponse.getXmfbid(), FBLC, wdxmResponse.getXmly());
                                dialog.cancel();
                            }
                        });
                builder.create().show();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isPullToRefresh = true;
        // Resets paging to the first page before fetching again with the current round.
        mPageIndex = 1;
        request();
        // 显示最后更新的时间
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = true;
        mPageIndex++;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(mContext));
    }

    /**
     * Shows the loading dialog. onListSuccess and showError hide it again.
     */
    private void request() {
        // 弹出加载对话框
        DialogUtils.showDialogForLoading(this, getString(R.string.tip_loading));
        // 请求数据
        //第二个参数是第几轮报价，参数为0时不传轮次
        mPresenter.getNoticeList(xmfbResponse.getXmfbid(), FBLC, wdxmResponse.getXmly());
    }

    /**
     * The message "401" is a sentinel from the presenter for error code 401 or 1000: the user is
     * sent to LoginActivity with a re-login toast instead of seeing the text, while any other
     * message is shown as a toast; either way the loading dialog is hidden.
     */
    @Override
    public void showError(String msg) {
        if (msg.equals("401")) {
            DialogUtils.hideDialogForLoading();
            ((BaseActivity) mContext).showCustomToast("请重新登录");
            // 跳转到登录页
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            ((BaseActivity) mContext).showCustomToast(msg);
            DialogUtils.hideDialogForLoading();
        }
    }

    /* 查询成功返回UI数据 */
    @Override
    public void onListSuccess(List<Team> list, String xmfbmc, String ybjxsl, String wbjxsl) {
        // Hiding the dialog first means it closes even when the list is empty and nothing else
        // changes.
        DialogUtils.hideDialogForLoading();
        // On an empty list the previous screen content stays as it was and only a toast is shown.
        if (list.size() == 0) {
            /* 显示错误信息 */
            ((BaseActivity) mContext).showCustomToast("暂无报价信息");
        } else {
            tv_name.setText(xmfbmc);
            // These two values arrive as strings and lose trailing decimal zeros, so "5.00" shows
            // as "5".
            tv_ybjx.setText(removeTrim(ybjxsl));
            tv_wbjx.setText(removeTrim(wbjxsl));
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            // A new adapter is built on every successful load, so round changes and pulls replace
            // the whole list rather than appending to it.
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The generic adapter receives the groups; these overrides supply the header and row
            // views and tell it how many rows each group has.
            final GroupRecyclerAdapter<Team, TeamViewHolder, MemberViewHolder> recyclerAdapter = new GroupRecyclerAdapter<Team, TeamViewHolder, MemberViewHolder>(list) {

                @Override
                protected TeamViewHolder onCreateGroupViewHolder(ViewGroup parent) {
                    return new TeamViewHolder(
                            layoutInflater.inflate(R.layout.item_team_title, parent, false));
                }

                @Override
                protected MemberViewHolder onCreateChildViewHolder(ViewGroup parent) {
                    return new MemberViewHolder(
                            layoutInflater.inflate(R.layout.item_team_member, parent, false));
                }

                @Override
                protected void onBindGroupViewHolder(TeamViewHolder holder, int groupPosition) {
                    holder.update(getGroup(groupPosition));
                }

                @Override
                protected void onBindChildViewHolder(MemberViewHolder holder, int groupPosition, int childPosition) {
                    // childPosition indexes into the group's own members list, so it runs from 0
                    // to getChildCount(group) - 1.
                    holder.update(getGroup(groupPosition).members.get(childPosition));
                }

                @Override
                protected int getChildCount(Team group) {
                    // Each CkbjBjzsResponse in members becomes one child row.
                    return group.members.size();
                }
            };

            recyclerView.setAdapter(recyclerAdapter);
            // 给 RecyclerView 添加分组分割线，先去掉上次加载的
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            // The decoration is built from this load's adapter, which is why older decorations
            // tied to a previous adapter are removed just before.
            GroupItemDecoration decoration = new GroupItemDecoration(recyclerAdapter);

            recyclerView.addItemDecoration(decoration);

            // 设置监听器
            recyclerAdapter.setOnGroupClickListener(new OnGroupClickListener() {
                @Override
                public void onGroupItemClick(View itemView, int groupPosition) {

                }
            });

            recyclerAdapter.setOnChildClickListener(new OnChildClickListener() {
                @Override
                public void onChildClick(View itemView, int groupPosition, int childPosition) {
                    Team group = recyclerAdapter.getGroup(groupPosition);

                }
            });
            recyclerAdapter.notifyDataSetChanged();
        }
    }
}
