/*
 * Shows the fee list for one project passed in from the home screen and lets the user start
 * payment for eligible entries. onCreate reads the XmfbResponse and xmly extras, shows a loading
 * dialog and asks FyzfPresenter for the list. The presenter answers through onListSuccess,
 * onListFailed or showError, and each of these hides that dialog. The list given to onListSuccess
 * is stored in fyjnResponses and handed to FyzfAdapter, and item clicks index into that stored
 * list to build the payment intent for ZFActivity.
 */
package com.cysabex.xyztb.MVP.gys.fyzf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cysabex.xyztb.Adapter.FyzfAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.gys.ZF.ZFActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.Model.base.resp.FyjnResponse;
import com.cysabex.xyztb.Model.base.resp.XmfbResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public class FyzfActivity extends BaseActivity implements FyzfContract.View {

    private String cgfs;
    private String xmbh;
    private String xmmc;
    private FyzfPresenter mPresenter;
    private XRecyclerView mRecyclerView;
    private FyzfAdapter mAdapter;
    private Context mContext;
    /**
     * Set only in onListSuccess; the click handler reads it by adapter position, so it has to stay
     * the same list the adapter was given.
     */
    private List<FyjnResponse> fyjnResponses;//第一次访问服务端记住返回的缴费列表

    private XmfbResponse xmfbResponse;//先把首页传过来的项目公告列表拿到
    /**
     * Passed both to the list request and on to ZFActivity.
     */
    private Integer xmly;//先把首页传过来的项目来源拿到

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fyzf);

        mContext = this;
        setbackHomeVisibility(View.VISIBLE);
        titleName.setText("缴费");

        mRecyclerView = findViewById(R.id.recyclerview);
        // The list arrives in one request with no paging, so pull-to-refresh and load-more are
        // both turned off.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new FyzfAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        Intent intent = getIntent();
        // Cast without a null check, and getXmfbid is called on it below, so the caller must
        // supply this extra.
        xmfbResponse = (XmfbResponse) intent.getSerializableExtra("HomeListResp");
        // Unboxed to int when passed to getNoticeList, so this extra must also be present.
        xmly = (Integer) intent.getSerializableExtra("xmly");

        mPresenter = new FyzfPresenter();
        // The view is attached before the request so the presenter has a target for its callbacks.
        mPresenter.attachView(this);
        // Each of the three presenter callbacks hides this dialog again.
        DialogUtils.showDialogForLoading(FyzfActivity.this, getString(R.string.tip_loading));//显示dialog
        mPresenter.getNoticeList(xmfbResponse.getXmfbid(), xmly);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<FyjnResponse>() {
            @Override
            public void onItemClick(View view, FyjnResponse item, int position) {
                // The entry sent to ZFActivity comes from the stored list at the clicked position,
                // while the checks below read item.
                FyjnResponse fyjn = fyjnResponses.get(position);
                // Only entries with fylb "5" or "12" can be paid here; for example fylb "3" falls
                // through to the toast telling the user to pay on a computer.
                if (item.getFylb().equals("5") || item.getFylb().equals("12")) {
                    if (item.getDdzt().equals("1")) {//已缴费
                        Toast.makeText(FyzfActivity.this, "费用已支付，请勿重复支付！", Toast.LENGTH_LONG).show();
                    } else {
                        // ZFActivity gets the fee entry, xmly, and the project's xmfbid under the
                        // key "fbid".
                        startActivity(new Intent(mContext, ZFActivity.class)
                                .putExtra("fyjnResponse", fyjn)
                                .putExtra("xmly", xmly)
                                .putExtra("fbid", xmfbResponse.getXmfbid()));
                    }
                } else {
                    Toast.makeText(FyzfActivity.this, "请在电脑端完成缴费！", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    public void showError(String errorMsg) {
        DialogUtils.hideDialogForLoading();
        // An empty message is treated as a network timeout.
        if (TextUtils.isEmpty(errorMsg)) {
            ((BaseActivity) mContext).showCustomToast("网络连接超时，请再次尝试");
        } else {
            // "401" is the marker the presenter sends for error codes 1000 and 401; LoginActivity
            // is opened on top and this screen is not finished.
            if (errorMsg.equals("401")) {
//                请求有错误码时  登出操作
                ((BaseActivity) mContext).showCustomToast("请重新登录");
                startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                ((BaseActivity) mContext).showCustomToast(errorMsg);
            }
        }
    }

    @Override
    public void onListSuccess(List<FyjnResponse> fyjnResponses) {
        DialogUtils.hideDialogForLoading();
        // Kept so the click handler can look entries up by position.
        this.fyjnResponses= fyjnResponses;
        mAdapter.setListAll(fyjnResponses);
    }

    @Override
    public void onListFailed(String msg) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(msg);
        ((BaseActivity) mContext).showCustomToast(msg);
    }

    private void request() {
        DialogUtils.showDialogForLoading(this, getString(R.string.tip_loading));
    }
}
