/*
 * Shows the packages of one project as a checklist, so the supplier can choose which ones to enrol
 * in. Rows come from the presenter once at start, and again each time the list comes to rest on
 * its last row. The selection is kept in three places that must agree: the adapter's static map
 * from position to Boolean, checkedID with the chosen package ids, and the checkNum counter. The
 * confirm button compares the current time with the project's enrolment deadline. If the deadline
 * has not passed, it opens the enrolment screen with the chosen ids.
 */
package com.cysabex.xyztb.MVP.gys.wybmfbList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.xyztb.Adapter.ListPackageEnrollAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.gys.wybmEnter.wybmEnterActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.Model.base.bean.ProjectInfo;
import com.cysabex.xyztb.Model.base.resp.BmfbResponse;
import com.cysabex.xyztb.Model.base.resp.BmlbResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.date.DateStyle;
import com.cysabex.xyztb.util.date.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class wybmFbListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, wybmFbListContract.View {
    private Context mContext;
    private ListView mListview;
    private wybmFbListPresenter mPresenter;
    private ListPackageEnrollAdapter mAdapter;
    private LinearLayout mBtn_ll;
    private TextView mSelectCount;
    private ArrayList<String> checkedID;        //被选中Id
    private Button btn_ensure;
    private Button btn_selectAll;
    private Button btn_cancelSelectAll;
    private LinearLayout count_ll;
    private String xmid;
    private int xmly;
    private int mCurIndex = -1;
    private final int FIRST_FRAGMENT = 0;
    private final int SECOND_FRAGMENT = 1;
    private View view;
    /**
     * Once set, reaching the bottom of the list no longer requests more rows.
     */
    private boolean finish;
    private boolean isPrepared;
    private int index;
    /**
     * Counts successful loads; only the first-page check reads it.
     */
    private int pageNo;
    /**
     * Number of selected packages shown in the counter. It is updated by hand next to checkedID
     * and is not derived from it.
     */
    private int checkNum;
    /**
     * True while the last row is visible, as computed in onScroll.
     */
    private boolean is_divPage;
    private List<BmfbResponse> noticeList = new ArrayList<BmfbResponse>();
    private List<ProjectInfo> infoList;
    private String projectId, selectCount;                                            //已选择的项目数
    private View mEmptyView;
    private BmlbResponse bmlbResponse;

    private static final String FRAGMENT_INDEX = "fragment_index";

    public wybmFbListActivity() {
        checkedID = new ArrayList<>();
        pageNo = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wybmfb_list);

        setbackHomeVisibility(View.VISIBLE);
        titleName.setText("可报名分包（标段）");
        mListview = (ListView) findViewById(R.id.list_project_package);
        mBtn_ll = (LinearLayout) findViewById(R.id.btn_ll);//项目报名成功也
        count_ll = (LinearLayout) findViewById(R.id.count_ll);//底部布局
        btn_selectAll = (Button) findViewById(R.id.btn_selectAll);//全选按钮
        btn_cancelSelectAll = (Button) findViewById(R.id.btn_cancleSelectAll);//反选按钮
        btn_ensure = (Button) findViewById(R.id.btn_ensure);//确定按钮--进行项目报名
        mSelectCount = (TextView) findViewById(R.id.selectCount);//已选中的项目分包数目

        mContext = this;
        mPresenter = new wybmFbListPresenter();
        mPresenter.attachView(this);
        DialogUtils.showDialogForLoading(this,"正在加载数据");
        Intent intent = getIntent();
        // The caller must put "xmly" as an Integer; the cast unboxes it, so a missing extra throws
        // here.
        xmly = (int) intent.getSerializableExtra("xmly");
        xmid = (String) intent.getSerializableExtra("xmid");
        // Must be present, because the confirm button reads this item's enrolment deadline.
        bmlbResponse = (BmlbResponse) intent.getSerializableExtra("HomeListResp");
        // Whichever callback answers closes the loading dialog shown above.
        mPresenter.getNoticeList( xmly,xmid);

        btn_selectAll.setOnClickListener(this);
        btn_cancelSelectAll.setOnClickListener(this);
        btn_ensure.setOnClickListener(this);

        mListview.setOnItemClickListener(this);
        mListview.setOnScrollListener(new PackageScrollListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_selectAll://全选
                // The id list starts empty, so no id appears twice when every row is added below.
                checkedID.clear();

                for (int i = 0; i < noticeList.size(); i++) {
                    ListPackageEnrollAdapter.getIsSelected().put(i, true);
                    checkedID.add(noticeList.get(i).getXmfbid());
                }
                // The counter is set straight to the row count, matching the ids just added.
                checkNum = noticeList.size();
                dataChanged();
                break;
            case R.id.btn_cancleSelectAll://反选
                // The list is emptied before the loop, so the removals below change nothing and
                // only rows that become selected end up in checkedID. For example, with three rows
                // and only row 0 selected (checkNum 1), row 0 is cleared (0), rows 1 and 2 are set
                // (2), and checkedID holds the ids of rows 1 and 2.
                checkedID.clear();
                for (int i = 0; i < noticeList.size(); i++) {
                    // The stored Boolean is unboxed, so every index must already have an entry in
                    // the map.
                    if (ListPackageEnrollAdapter.getIsSelected().get(i)) {
                        ListPackageEnrollAdapter.getIsSelected().put(i, false);
                        checkedID.remove(noticeList.get(i).getXmfbid());
                        --checkNum;
                    } else {
                        ListPackageEnrollAdapter.getIsSelected().put(i, true);
                        checkedID.add(noticeList.get(i).getXmfbid());
                        ++checkNum;
                    }
                }
                dataChanged();
                break;
            case R.id.btn_ensure:
                if (checkedID.size() == 0) {
                    showCustomToast("包不能为空，至少选择一个");
                } else {
                    // If the deadline uses the same fixed-width digit pattern, string comparison
                    // follows time order. A positive result then means the current time is past
                    // the deadline.
                    String timestamp1= DateUtil.getNowDate(DateStyle.YYYYMMDDHHMMSS);
                    String Bmjzsj =bmlbResponse.getBmjzsj();
                    Boolean isFin=(timestamp1.compareTo(Bmjzsj) > 0);
                    if (isFin){
                        showCustomToast("项目报名时间已结束");
                    }else{
                        Intent i = new Intent(mContext, wybmEnterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("projectId", projectId);
                        bundle.putInt("xmly", xmly);
                        bundle.putString("xmid", xmid);
                        bundle.putString("bmjzsj", bmlbResponse.getBmjzsj());
                        bundle.putStringArrayList("packageId", checkedID);
                        i.putExtras(bundle);
                        // Request code 1 identifies the result of the enrolment screen.
                        startActivityForResult(i, 1);
                    }
                }
                break;
        }
    }
    /**
     * 刷新数据
     */
    private void dataChanged() {
        // Redraws the checkboxes from the shared selection map and shows the counter. There is no
        // adapter yet when the first load failed.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        count_ll.setVisibility(View.VISIBLE);

        mSelectCount.setText("已选中" + checkNum + "个包");
    }

    @Override
    public void showError(String message) {
        DialogUtils.hideDialogForLoading();
        if (TextUtils.isEmpty(message)){
            ((BaseActivity)mContext).showCustomToast("网络连接超时，请再次尝试");
        }
        else{
            if (message.equals("401")) {
                ((BaseActivity)mContext).showCustomToast("请重新登录");
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }else {
                ((BaseActivity)mContext).showCustomToast(message);
            }
        }
    }

    @Override
    public void onListSuccess(List<BmfbResponse> list) {
        DialogUtils.hideDialogForLoading();
       LogUtils.e("onListSuccess ---- "+list);
        // A new adapter is built each time from the page just received, while noticeList, which
        // the click handlers index into, gathers every page.
        mAdapter = new ListPackageEnrollAdapter(mContext, list);//加载适配器
        mAdapter.bindData(list);
        if (pageNo == 1) {
            mListview.setAdapter(mAdapter);
        }
        mListview.setAdapter(mAdapter);
        // pageNo is not sent to the presenter; it only records that one more load succeeded.
        pageNo++;
        mAdapter.notifyDataSetChanged();
        if (null != list&&list.size()>0) {
            noticeList.addAll(list);
        }
        LogUtils.e("this.noticeList ---- "+noticeList);
        // The empty-view hook and the toast run only when no rows have arrived at all.
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
            showCustomToast("没有相关项目包信息");
        }
    }

    @Override
    public void onListFailed(String message) {
        DialogUtils.hideDialogForLoading();
        ((BaseActivity)mContext).showCustomToast(message);
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    /**
     * ListView item的点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag is the adapter's ViewHolder, which provides the checkbox to toggle.
        ListPackageEnrollAdapter.ViewHolder holder = (ListPackageEnrollAdapter.ViewHolder) view.getTag();

        // 改变调整CheckBox的状态
        holder.cb.toggle();

        //将CheckBox的选中状况记录下来
        ListPackageEnrollAdapter.getIsSelected().put(position, holder.cb.isChecked());
        // Adding or removing the id keeps checkedID and checkNum in step with the box just
        // toggled; the position is also the index into noticeList.
        if (holder.cb.isChecked()) {
            //将选中的id存入数组中
            checkedID.add(noticeList.get(position).getXmfbid());
            ++checkNum;
        } else {
            //选中状态为false,删除ID;
            checkedID.remove(noticeList.get(position).getXmfbid());
            --checkNum;
        }
        count_ll.setVisibility(View.VISIBLE);
        mSelectCount.setText("已选中" + checkNum + "个包");
    }


    private void setEmptyViewToRefreshableView() {
    }

    class PackageScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // For example, with the first visible row at 5, 5 rows visible and 10 in total, 5 + 5
            // equals 10, so the last row is on screen.
            is_divPage = (firstVisibleItem + visibleItemCount) == totalItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A load-more asks again with the same xmly and xmid, since the presenter call takes
            // no page number. The response goes through onListSuccess like the first load.
            if (is_divPage && scrollState == OnScrollListener.SCROLL_STATE_IDLE && !finish) {
                showCustomToast("正在获取更多数据...");
                mPresenter.getNoticeList(xmly, xmid);
            } else {
                // index keeps its default of 0 in this activity. Any other scroll-state change
                // therefore sets finish and shows the toast, and after that the bottom check above
                // stops requesting more.
                if (index < 10) {
                    finish = true;
                    showCustomToast("没有更多数据...");
                }
            }
        }
    }

}
