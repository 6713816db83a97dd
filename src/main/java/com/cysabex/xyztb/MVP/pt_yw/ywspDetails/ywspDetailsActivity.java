/*
 * Shows one approval record passed in as the "HomeListResp" extra. The screen has a header, three
 * key/value rows built from the record, and a footer whose two cards open its xmxq page and fjlb
 * list. Three buttons start follow-up screens, and each is handed the same record: btn_th and
 * btn_yes open ywspTJActivity, and btn_lzrz opens LzrzActivity. A presenter is attached in
 * onCreate and asked to load local asset data. The view callbacks hide the loading dialog and show
 * errors as toasts; a "401" error sends the user to the login screen.
 */
package com.cysabex.xyztb.MVP.pt_yw.ywspDetails;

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
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MVP.pt_yw.ywsp_lzrz.LzrzActivity;
import com.cysabex.xyztb.MVP.pt_yw.ywsp_tj.ywspTJActivity;
import com.cysabex.xyztb.MVP.pt_yw.ywsp_xmxq.xmxqWebActivity;
import com.cysabex.xyztb.MVP.pt_yw.ywsp_xzfj.xzfjListActivity;
import com.cysabex.xyztb.Model.base.bean.CommonBean;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;
import com.cysabex.xyztb.Model.base.resp.XmspResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.date.DateUtil;
import com.cysabex.xyztb.widget.Eyes.Eyes;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ywspDetailsActivity extends BaseActivity implements ywspAdapter.InnerItemOnclickListener ,ywspDetailsContract.View{
    private ywspDetailsPresenter mPresenter;

    /**
     * The record received from the launching screen. getData, the title and every navigation
     * intent read it, so it must be set before any of them run.
     */
    private XmspResponse ListResponse;

    private List<CommonBean> noticeList = new ArrayList<>();
    private ywspTitleAdapter mAdapter;
    @BindView(R.id.btn_yes)
    LinearLayout btn_queding;
    @BindView(R.id.btn_th)
    LinearLayout btn_tuihui;
    @BindView(R.id.btn_lzrz)
    LinearLayout btn_lzrz;
    private View mEmptyView;
    @BindView(R.id.title_text)
    TextView title_text;

    /**展示的*/
    private XRecyclerView mRecyclerView;
    private WdxmResponse noticeOnItem;

    /**
     * Holds this activity so the anonymous click listeners can build intents and the callbacks can
     * cast back to BaseActivity to show toasts.
     */
    private Context mContext ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywsp_details);
        // The title text is left empty. The toolbar widgets from the base class are recoloured to
        // the title background, with white text and a white back icon to match the status bar.
        setToolBarTitle("");
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.title_bg));
        title_image.setBackgroundColor(getResources().getColor(R.color.title_bg));
        titleName.setTextColor(Color.WHITE);
        setbackHomeVisibility(View.VISIBLE);
        backButton.setBackgroundResource(R.mipmap.navigation_return_white);
        backname.setTextColor(getResources().getColor(R.color.white));

        Intent intent = getIntent();
         // Read here because getData below builds every row from this record.
         ListResponse = (XmspResponse) intent.getSerializableExtra("HomeListResp");
        mContext = this;
        // Binding must come before the flag check, which hides views that ButterKnife injects.
        ButterKnife.bind(this);
                mPresenter = new ywspDetailsPresenter();
               mPresenter.attachView(this);
        // The flag extra must be present. When it is "1", btn_th and btn_yes are hidden and only
        // btn_lzrz remains.
        String flag = (String) intent.getSerializableExtra("flag");

        if(flag.equals("1")){
            btn_tuihui.setVisibility(View.GONE);
            btn_queding.setVisibility(View.GONE);
        }


        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setPullRefreshEnabled(false);    //禁用下拉刷新
        mRecyclerView.setLoadingMoreEnabled(false);   //禁用加载更多
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);     //创建控制item排列的管理器
        mRecyclerView.setLayoutManager(mLinearLayoutManager);       //XRecyclerView设置添加控制item排列的管理器
        mRecyclerView.setPullRefreshEnabled(false);    //禁用的下拉刷新
        // Inflated against the content view with attach set to false, so layout params resolve
        // without the header being added there; XRecyclerView then takes ownership of it.
        View mheader = LayoutInflater.from(this).inflate(R.layout.layout_header, (ViewGroup) findViewById(android.R.id.content), false);
        TextView textView = (TextView)mheader.findViewById(R.id.tv_content);
        textView.setText("项目详情");
        mRecyclerView.addHeaderView(mheader);
        // The footer's xmxq and fjlb cards each open their own screen, passing the record and sjly
        // "ywsp".
        View view= getLayoutInflater().inflate(R.layout.adapter_ywspdetails_foot, (ViewGroup) mRecyclerView.getParent(), false);
        CardView view_xmxq = (CardView) view.findViewById(R.id.xmxq);
        view.findViewById(R.id.xmxq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, xmxqWebActivity.class).putExtra("HomeListResp",ListResponse).putExtra("sjly","ywsp"));
            }
        });
        view.findViewById(R.id.fjlb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, xzfjListActivity.class).putExtra("HomeListResp",ListResponse)
                        .putExtra("sjly","ywsp"));
            }
        });
        mRecyclerView.addFooterView(view);

        mAdapter = new ywspTitleAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListAll(getData());


        // Asks the presenter to parse its local asset; this needs the presenter attached above.
        mPresenter.getLocaFilesData(mContext);
        title_text.setText(ListResponse.getLcclmc());

    }

    @OnClick({R.id.btn_th,R.id.btn_yes,R.id.btn_lzrz})
    public void onClick(View v){
       switch (v.getId()){
           case R.id.btn_th:
               // btn_th and btn_yes open the same submit screen and differ only in spjg: 1 for
               // btn_th, 0 for btn_yes.
               startActivity(new Intent(this, ywspTJActivity.class).putExtra("HomeListResp",ListResponse).putExtra("spjg",1));
               break;
           case R.id.btn_yes:
               startActivity(new Intent(this, ywspTJActivity.class).putExtra("HomeListResp",ListResponse).putExtra("spjg",0));
               break;
           case R.id.btn_lzrz:
               // LzrzActivity casts HomeListResp to XmspResponse only when sjly is "ywsp", so
               // these two extras must stay paired.
               startActivity(new Intent(this, LzrzActivity.class).putExtra("HomeListResp",ListResponse).putExtra("sjly","ywsp"));

               break;
       }
    }




    /**
     * Builds three CommonBean rows in display order, each with a label key and a value taken from
     * ListResponse; the time is formatted by DateUtil.getDates.
     */
    private List<CommonBean> getData() {
        List<CommonBean> list = new ArrayList<>();
        CommonBean commonBean ;

        commonBean=new CommonBean();
        commonBean.setKeys("环节名称: ");
        commonBean.setValues(ListResponse.getHjmc());
        list.add(commonBean);

        commonBean=new CommonBean();
        commonBean.setKeys("项目类别: ");
        // A getRwlb of 0 shows "立项审核"; any other value, for example 1, shows "公告发布审核".
        commonBean.setValues(ListResponse.getRwlb()==0?"立项审核": "公告发布审核");
        list.add(commonBean);

        commonBean=new CommonBean();
        commonBean.setKeys("创建时间: ");
        commonBean.setValues(DateUtil.getDates(ListResponse.getRwcjsj()));
        list.add(commonBean);

        return list;
    }
    /**
     * item里面有多个控件可以点击 (item内部的子控件点击事件)
     *
     * @param v
     */
    @Override
    public void  itemClick(View v) {
        // The position is read from the view's tag, so every clickable child must carry an Integer
        // tag. Only back_btn is handled, and it just logs that position.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.back_btn:
                Log.e("内部item--1-->", position+"");
                break;
        }
    }





    /**
     * Only -1 triggers the network-error toast; every other value is ignored.
     */
    public void onNetChange(int netMobile) {
        if (netMobile == -1) {
            ((BaseActivity) mContext).showCustomToast(getString(R.string.tip_load_network_error));
        }
    }

    @Override
    public void showError(String errorMsg) {
        DialogUtils.hideDialogForLoading();
        // Only the exact string "401" opens the login screen, after a prompt; any other text is
        // shown as it is.
        if(errorMsg.equals("401")){
            ((BaseActivity) mContext).showCustomToast("请重新登录");
            startActivity(new Intent(mContext, LoginActivity.class));
        }else{
            ((BaseActivity)mContext).showCustomToast(errorMsg);
        }
    }

    @Override
    public void onListSuccess(String list) {
        DialogUtils.hideDialogForLoading();
        LogUtils.e("list ---- "+list);
        LogUtils.e("this.noticeList ---- "+this.noticeList);
        if(this.noticeList.size()<=0){
            setEmptyViewToRefreshableView();
        }
    }
    @Override
    public void onListFailed(String errorMsg) {
        // Handled like onListSuccess, except the failure message is shown as a toast first.
        DialogUtils.hideDialogForLoading();
        ((BaseActivity)mContext).showCustomToast(errorMsg);
        if(this.noticeList.size()<=0){
            setEmptyViewToRefreshableView();
        }
    }

    private void  setEmptyViewToRefreshableView(){

    }



}
