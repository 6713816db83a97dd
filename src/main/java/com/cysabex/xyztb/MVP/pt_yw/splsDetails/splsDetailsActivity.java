/*
 * Shows one SplsResponse received under the "HomeListResp" extra. The screen has a header, four
 * key/value rows from getData in a ywspTitleAdapter, and a footer with the approval result, the
 * opinion and buttons that forward the same record to other screens. The extra must be present,
 * because almost every step in onCreate dereferences ListResponse. A ywspPresenter is attached,
 * but the rows shown come from getData; the presenter callbacks here only hide the loading dialog,
 * show a toast or refresh the adapter.
 */
package com.cysabex.xyztb.MVP.pt_yw.splsDetails;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysabex.xyztb.Adapter.ywspAdapter;
import com.cysabex.xyztb.Adapter.ywspTitleAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.pt_yw.ptfwf.ptfwfLsFbActivity;
import com.cysabex.xyztb.MVP.pt_yw.ywsp.ywspContract;
import com.cysabex.xyztb.MVP.pt_yw.ywsp.ywspPresenter;
import com.cysabex.xyztb.MVP.pt_yw.ywsp_lzrz.LzrzActivity;
import com.cysabex.xyztb.MVP.pt_yw.ywsp_xmxq.xmxqWebActivity;
import com.cysabex.xyztb.MVP.pt_yw.ywsp_xzfj.xzfjListActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.bean.CommonBean;
import com.cysabex.xyztb.Model.base.resp.SplsResponse;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;
import com.cysabex.xyztb.Model.base.resp.XmspResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.data.SPUtils;
import com.cysabex.xyztb.util.date.DateUtil;
import com.cysabex.xyztb.widget.Eyes.Eyes;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class splsDetailsActivity extends BaseActivity implements ywspAdapter.InnerItemOnclickListener, ywspContract.View {

    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.btn_lzrz)
    LinearLayout btn_lzrz;
    private ywspPresenter mPresenter;
    private Context mContext;
    private WdxmResponse noticeOnItem;
    private XRecyclerView mRecyclerView;
    private ywspTitleAdapter mAdapter;
    private View mEmptyView;
    private SplsResponse ListResponse;

    private List<CommonBean> noticeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spls_details);
        mContext = this;
        // Binding must follow setContentView so that title_text and btn_lzrz can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        mPresenter = new ywspPresenter();
        mPresenter.attachView(this);

        /**
         * 修改标题栏
         * */
        setToolBarTitle("");
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.title_bg));
        title_image.setBackgroundColor(getResources().getColor(R.color.title_bg));
        titleName.setTextColor(Color.WHITE);
        setbackHomeVisibility(View.VISIBLE);
        backButton.setBackgroundResource(R.mipmap.navigation_return_white);
        backname.setTextColor(getResources().getColor(R.color.white));
/**
 * 页面数据
 * */
        ListResponse = (SplsResponse) getIntent().getSerializableExtra("HomeListResp");
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);

        // Both pull gestures are switched off because the rows come from one fixed record.
        mRecyclerView.setPullRefreshEnabled(false); // 禁用下拉刷新
        mRecyclerView.setLoadingMoreEnabled(false); // 禁用上拉加载
        // Layout manager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The content root is passed only for layout parameters; with attach set to false, the
        // header is placed by addHeaderView.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_header, (ViewGroup) findViewById(android.R.id.content), false);
        TextView tv_content = header.findViewById(R.id.tv_content);
        tv_content.setText("项目详情");

        mRecyclerView.addHeaderView(header);
        View footerView = getLayoutInflater().inflate(R.layout.adapter_splsdetails_foot, (ViewGroup) mRecyclerView.getParent(), false);
        CardView view = footerView.findViewById(R.id.xmxq);

        /**
         * 根据审批类别确定显示状态
         * */
        TextView te = footerView.findViewById(R.id.text_value);
        LinearLayout line_spjg = footerView.findViewById(R.id.line_spjg);
        // For splb 0, the line_spjg row shows "是" when sfjg is 0 and "否" for any other value, and
        // a null sfjg leaves the text as laid out. For any other splb the row is hidden.
        if (ListResponse.getSplb() == 0) {
            if (ListResponse.getSfjg() != null) {
                te.setText(ListResponse.getSfjg() == 0 ? "是" : "否");
            }
        }else {
            line_spjg.setVisibility(View.GONE);
        }
        TextView te1 = footerView.findViewById(R.id.text2_value);
        te1.setText(ListResponse.getSpyj());

        footerView.findViewById(R.id.xmxq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both footer cards pass the whole record together with sjly "spls", so the target
                // screens can tell which list the record came from.
                startActivity(new Intent(mContext, xmxqWebActivity.class)
                        .putExtra("HomeListResp", ListResponse)
                        .putExtra("sjly", "spls"));
            }
        });
        footerView.findViewById(R.id.fjlb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, xzfjListActivity.class)
                        .putExtra("HomeListResp", ListResponse)
                        .putExtra("sjly", "spls"));
            }
        });

        // The ptfwf card becomes visible only when the stored Phone contains "ptyw" and hjbs
        // equals "SSFA". Otherwise it keeps its layout visibility, but its click listener is
        // attached either way.
        String Phone = (String) SPUtils.get(MainApplication.getInstance(), "Phone", "");
        if (Phone.contains("ptyw") && ListResponse.getHjbs().equals("SSFA"))
            footerView.findViewById(R.id.ptfwf).setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.ptfwf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ptfwfLsFbActivity.class)
                        .putExtra("xmly", ListResponse.getXmly())
                        .putExtra("xmid", ListResponse.getYwbh())
                        .putExtra("sjly", "spls"));
            }
        });

        mRecyclerView.addFooterView(footerView);

        mAdapter = new ywspTitleAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // Fills the adapter with the four rows from getData, in display order.
        mAdapter.setListAll(this.getData());

        // Asks the presenter for its local data; the answer arrives in onListSuccess or
        // onListFailed.
        mPresenter.getLocaFilesData(mContext);
        // Shows lcclmc in title_text, which ButterKnife bound earlier in onCreate.
        title_text.setText(ListResponse.getLcclmc());
    }

    /**
     * Bound to btn_lzrz by the binding class. The log screen receives the same record and source
     * tag as the footer cards.
     */
    @OnClick({R.id.btn_lzrz})
    public void onClick(View view) {

        int id = view.getId();
        switch (id) {
            case R.id.btn_lzrz:
                startActivity(new Intent(this, LzrzActivity.class)
                        .putExtra("HomeListResp", ListResponse)
                        .putExtra("sjly", "spls"));
                break;
        }
    }

    @Override
    public void onDataFailed(String msg) {
        DialogUtils.hideDialogForLoading();
    }

    @Override
    public void onDataSuccess(String state) {
        DialogUtils.hideDialogForLoading();
    }

    /**
     * Builds the rows in display order: hjmc, a label chosen from splb ("立项审核" for 0, "公告发布审核"
     * otherwise), then rwcjsj and spsj, each formatted by DateUtil.getDates.
     */
    private List<CommonBean> getData() {
        List<CommonBean> list = new ArrayList<>();

        CommonBean AdapterBean2 = new CommonBean();
        AdapterBean2.setKeys("环节名称: ");
        AdapterBean2.setValues(ListResponse.getHjmc());
        list.add(AdapterBean2);


        CommonBean AdapterBean = new CommonBean();
        AdapterBean.setKeys("项目类别: ");
        AdapterBean.setValues(ListResponse.getSplb() == 0 ? "立项审核" : "公告发布审核");
        list.add(AdapterBean);

        CommonBean AdapterBean4 = new CommonBean();
        AdapterBean4.setKeys("创建时间: ");
        AdapterBean4.setValues(DateUtil.getDates(ListResponse.getRwcjsj()));
        list.add(AdapterBean4);

        CommonBean AdapterBean3 = new CommonBean();
        AdapterBean3.setKeys("审批时间: ");
        AdapterBean3.setValues(DateUtil.getDates(ListResponse.getSpsj()));
        list.add(AdapterBean3);

        return list;
    }

    @Override
    public void itemClick(View v) {
        // Expects an Integer tag set by the adapter on the clicked view; a click on back_btn only
        // logs that position.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.back_btn:
                Log.e("内部item--1-->", position + "");
                break;
        }
    }

    @Override
    public void showError(String msg) {
        ((BaseActivity) mContext).showCustomToast(msg);
        DialogUtils.hideDialogForLoading();
    }

    @Override
    public void onListSuccess(List<XmspResponse> list) {
        DialogUtils.hideDialogForLoading();

        LogUtils.e("list ---- " + list);
        // Refreshes the adapter only when a non-empty list arrives; the list itself is not stored.
        if (list != null && list.size() > 0) {
            mAdapter.notifyDataSetChanged();
        }

        LogUtils.e("this.noticeList ---- " + noticeList);
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onListFailed(String msg) {
        DialogUtils.hideDialogForLoading();
        ((BaseActivity) mContext).showCustomToast(msg);
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    private void setEmptyViewToRefreshableView() {
    }
}
