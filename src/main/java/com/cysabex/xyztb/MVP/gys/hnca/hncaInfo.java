/*
 * Shows details of the installed mobile certificate as a key/value list under a header. onCreate
 * sets up an XRecyclerView with refresh and load-more turned off, adds the header and attaches
 * XmxxAdapter. onResume rebuilds the rows through hncaanActivity.getData on every resume, so an
 * install done on another screen shows up on return. An empty list switches the header text.
 */
package com.cysabex.xyztb.MVP.gys.hnca;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hnca.com.securecoreapi.SecureCoreApi;
import com.cysabex.xyztb.Adapter.XmxxAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.Model.base.bean.CommonBean;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.List;

/**
 * 移动证书信息：已安装证书的主题、颁发者、有效期和信用代码。
 */
public class hncaInfo extends BaseActivity implements hncaContract.View {

    private hncaPresenter mPresenter;
    private TextView mHeaderTitle;
    private XmxxAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ca_info);
        mPresenter = new hncaPresenter();
        mPresenter.attachView(this);
        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle("移动证书");

        // The content view is passed only for layout params. attachToRoot is false because
        // addHeaderView adds the header itself.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_header, (ViewGroup) findViewById(android.R.id.content), false);
        mHeaderTitle = (TextView) headerView.findViewById(R.id.tv_content);
        XRecyclerView mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        // The list is static, so both pull-to-refresh and load-more are turned off.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addHeaderView(headerView);
        mAdapter = new XmxxAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getData must return a non-null list, since isEmpty is called on it directly.
        List<CommonBean> list = hncaanActivity.getData(mPresenter, this);
        // An empty list means no certificate was found, and the header says so.
        mHeaderTitle.setText(list.isEmpty() ? "移动证书未安装" : "移动证书信息");
        // Replaces the whole list on each resume instead of appending to it.
        mAdapter.setListAll(list);
    }

    @Override
    public void showError(String message) {
        // Dismisses any loading dialog before the error toast.
        DialogUtils.hideDialogForLoading();
        showCustomToast(message);
    }

    @Override
    public void loginSuccess(String message) {

    }

    @Override
    public void onDxSuccess(String list) {

    }

    @Override
    public void InstallCertSuccess(String str) {

    }

    @Override
    public void FeedbackSuccess(String str) {

    }

    @Override
    public void GetCertInfoSuccess(SecureCoreApi secureCoreApi) {

    }
}
