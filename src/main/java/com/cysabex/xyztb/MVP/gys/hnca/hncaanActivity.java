/*
 * Shows the result screen after a mobile certificate has been installed, renewed or changed, and
 * signs the user in with it. onCreate picks the headline from the "type" extra and fills the list
 * with rows that getData builds from stored preferences. The login button and mainHandler both
 * read the ID code, PIN and validity dates from preferences, sign the text "10086" with the PIN
 * and pass everything to sendYdzsLogin. The presenter answers through loginSuccess, which opens
 * MainTabActivity, or showError, where an empty message sends the login again.
 */
package com.cysabex.xyztb.MVP.gys.hnca;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hnca.com.securecoreapi.SecureCoreApi;
import com.cysabex.xyztb.Adapter.XmxxAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.bean.CommonBean;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.data.SPUtils;
import com.cysabex.xyztb.util.date.DateUtil;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class hncaanActivity extends BaseActivity implements hncaContract.View {


    private static final String TAG = "jtandroiddemo";
    private hncaPresenter mPresenter;
    private Context mContext;
/**
 * Handles only what 1, which rebuilds the login request from preferences as the login button does,
 * without opening the loading dialog again.
 */
private Handler mainHandler;
    @BindView(R.id.tv_ca)
    TextView tv_ca;
    @BindView(R.id.btn_login)
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caan_login);
        mContext = this;
        ButterKnife.bind(this);
        mPresenter = new hncaPresenter();
        mPresenter.attachView(this);
        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle("移动证书登录");

        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        String JTIDCODE = (String) SPUtils.get(MainApplication.getInstance(), "JTIDCODE", "");
                        String userPin = (String) SPUtils.get(MainApplication.getInstance(), "userPin", "");
                        String enddate = (String) SPUtils.get(MainApplication.getInstance(), "enddate", "");
                        String startdate = (String) SPUtils.get(MainApplication.getInstance(), "startdate", "");
                        // The literal "10086" is passed both as the signed text and as its own
                        // argument.
                        mPresenter.sendYdzsLogin(mPresenter.getCertificate(mContext), JTIDCODE, mPresenter.Sign(mContext, "10086", userPin), "10086", startdate, enddate);
                        break;

                }
            }
        };
        // Inflated against the content view for its layout parameters but not attached;
        // addHeaderView attaches it to the list.
        View headerView = LayoutInflater.from(hncaanActivity.this).inflate(R.layout.layout_header, (ViewGroup) findViewById(android.R.id.content), false);
        TextView mHeaderTitle = (TextView) headerView.findViewById(R.id.tv_content);
        mHeaderTitle.setText("移动证书信息");

        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        // 是否支持刷新
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addHeaderView(headerView);
        // The extra must be present, since equals is called on it directly; a value other than
        // "xz", "xq" or "bg" leaves tv_ca with its layout text.
        String type = (String) getIntent().getSerializableExtra("type");

        if (type.equals("xz")) {
            tv_ca.setText("移动证书安装成功");
        }else if(type.equals("xq")){
            tv_ca.setText("移动证书续期成功");
        }else if(type.equals("bg")){
            tv_ca.setText("移动证书变更成功");
        }

        mAdapter = new XmxxAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // Filled once here and not refreshed later, since pull refresh and load more are both off.
        mAdapter.setListAll(getData(mPresenter, this));

    }

    private XRecyclerView mRecyclerView;
    private XmxxAdapter mAdapter;

    @OnClick({R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Login is only tried when GetCertInfo returns true; the loading dialog opened
                // below is closed in loginSuccess or in showError when the message is not empty.
                if (mPresenter.GetCertInfo(this)) {
                    String JTIDCODE = (String) SPUtils.get(MainApplication.getInstance(), "JTIDCODE", "");
                    String userPin = (String) SPUtils.get(MainApplication.getInstance(), "userPin", "");
                    String enddate = (String) SPUtils.get(MainApplication.getInstance(), "enddate", "");
                    String startdate = (String) SPUtils.get(MainApplication.getInstance(), "startdate", "");
                    DialogUtils.showDialogForLoading(this, getString(R.string.tip_loading));
                    mPresenter.sendYdzsLogin(mPresenter.getCertificate(mContext), JTIDCODE, mPresenter.Sign(mContext, "10086", userPin), "10086", startdate, enddate);
                } else {
                    showCustomToast("未检测到证书信息");
                }
                break;
            default:
                break;
        }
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

    @Override
    public void showError(String message) {
        // An empty message is not shown but taken as a cue to repeat the login by posting what 1,
        // which leaves the loading dialog open; any other message closes it and appears as a
        // toast.
        if (TextUtils.isEmpty(message)) {

            Message msg = mainHandler.obtainMessage();
            msg.what = 1;
            mainHandler.sendMessage(msg);
        }else {
            DialogUtils.hideDialogForLoading();
            showCustomToast(message);
        }

    }

    @Override
    public void loginSuccess(String message) {
        DialogUtils.hideDialogForLoading();
        Toast.makeText(getApplicationContext(), "中原招采网登录成功！", Toast.LENGTH_SHORT)
                .show();
        // Started on top of this screen, which is not finished and stays in the back stack.
        startActivity(new Intent(this, MainTabActivity.class));


    }

    @Override
    public void onDxSuccess(String list) {

    }

    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    /** The certificate rows, also shown by hncaInfo; empty when no certificate is installed. */
    static List<CommonBean> getData(hncaPresenter presenter, Context context) {
        List<CommonBean> list = new ArrayList<>();
        CommonBean commonBean;
        // GetCertInfo is called again, so the rows reflect the certificate as read when the list
        // is built; when it returns false the list stays empty.
        if (presenter.GetCertInfo(context)) {
            String dn = (String) SPUtils.get(MainApplication.getInstance(), "dn", "");
            String issuers = (String) SPUtils.get(MainApplication.getInstance(), "issuers", "");
            String enddate = (String) SPUtils.get(MainApplication.getInstance(), "enddate", "");
            String startdate = (String) SPUtils.get(MainApplication.getInstance(), "startdate", "");
            // The credit code row is read from the "uehvcode" key.
            String creditCode = (String) SPUtils.get(MainApplication.getInstance(), "uehvcode", "");

            commonBean = new CommonBean();
            commonBean.setKeys("证书主题：");
            commonBean.setValues(dn);
            list.add(commonBean);

            commonBean = new CommonBean();
            commonBean.setKeys("颁发者：");
            commonBean.setValues(issuers);

            list.add(commonBean);

            commonBean = new CommonBean();
            commonBean.setKeys("证书开始时间：");
            // Both stored dates need at least 14 characters, since only the first 14 are
            // formatted; a shorter value, such as the empty default, makes substring throw.
            commonBean.setValues(DateUtil.getDateFormat(startdate.substring(0,14)));
            list.add(commonBean);

            commonBean = new CommonBean();
            commonBean.setKeys("证书结束时间：");
            commonBean.setValues(DateUtil.getDateFormat(enddate.substring(0,14)));
            list.add(commonBean);

            commonBean = new CommonBean();
            commonBean.setKeys("社会统一信用代码：");
            commonBean.setValues(creditCode);
            list.add(commonBean);
        }
        return list;
    }

}
