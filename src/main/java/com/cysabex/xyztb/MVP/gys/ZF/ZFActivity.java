/*
 * Pays a fee order with WeChat Pay or Alipay, then refreshes the shown payment status. A button
 * click records the chosen method in isPaying and asks the presenter for an order. An Alipay order
 * string comes back in onListSuccess and is paid on a worker thread. WeChat parameters come back
 * in onZFSuccess and go to the WeChat SDK, whose result arrives in onResp. Both paths end in
 * payFinished, which queries the status. That answer also lands in onListSuccess, so isPaying
 * decides which case it is.
 */
package com.cysabex.xyztb.MVP.gys.ZF;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.bean.WXZFBean;
import com.cysabex.xyztb.Model.base.resp.FyjnResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 费用支付：微信 / 支付宝，支付后查询订单状态
 */
public class ZFActivity extends BaseActivity implements ZFContract.View, IWXAPIEventHandler {

    private ZFPresenter mPresenter;
    private FyjnResponse fyjnResponse;
    /**
     * Passed unchanged to the presenter for the payment request.
     */
    private Integer xmly;
    /**
     * Sent with the payment request and again as the key for the status query.
     */
    private String fbid;
    private RadioButton rbZfb;
    private TextView tvZt;
    private boolean isPaying;//true：onListSuccess 收到的是支付宝订单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zf);
        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle("费用支付");

        // fyjnResponse is dereferenced below without a check, so this extra must be present.
        fyjnResponse = (FyjnResponse) getIntent().getSerializableExtra("fyjnResponse");
        xmly = (Integer) getIntent().getSerializableExtra("xmly");
        fbid = getIntent().getStringExtra("fbid");

        ((TextView) findViewById(R.id.tv_zf_fylb)).setText("费用类型："
                + MainApplication.mapCW_YSDD_FYLB.get(Integer.valueOf(fyjnResponse.getFylb())));
        rbZfb = findViewById(R.id.rb_zf_zfb);
        tvZt = findViewById(R.id.tv_zf_zt);
        // Only "1" counts as paid. Any other value, including null, shows the unpaid text.
        tvZt.setText("支付状态：" + ("1".equals(fyjnResponse.getDdzt()) ? "已付款" : "未付款"));

        mPresenter = new ZFPresenter();
        mPresenter.attachView(this);
        findViewById(R.id.btn_zf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the request so the onListSuccess that follows knows it is carrying an
                // Alipay order.
                isPaying = rbZfb.isChecked();
                DialogUtils.showDialogForLoading(ZFActivity.this, "正在提交订单");
                // The selected radio button maps to 1 for Alipay and 2 for WeChat.
                mPresenter.payAction(rbZfb.isChecked() ? 1 : 2, fyjnResponse.getFylb(), fbid,
                        fyjnResponse.getYsddid(), xmly);
            }
        });
    }

    @Override
    public void onListSuccess(String resultBean) {
        DialogUtils.hideDialogForLoading();
        // When not paying, the string is the status query result and is shown as it is.
        if (!isPaying) {
            tvZt.setText("支付状态：" + resultBean);
            return;
        }
        // Cleared before paying, so the later status query answer takes the display branch above.
        isPaying = false;
        final String orderInfo = resultBean;
        // Bound to the main looper, so the result is handled on the UI thread even though it is
        // posted from the worker.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs off the UI thread. Only
                // resultStatus is read.
                final String status = new PayTask(ZFActivity.this).payV2(orderInfo, true).get("resultStatus");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Alipay reports a completed payment as resultStatus 9000. Any other
                        // status counts as unpaid.
                        payFinished("9000".equals(status));
                    }
                });
            }
        }).start();
    }

    @Override
    public void onZFSuccess(WXZFBean resultBean) {
        DialogUtils.hideDialogForLoading();
        PayReq req = new PayReq();
        req.appId = resultBean.getAppid();
        req.partnerId = resultBean.getPartnerid();
        req.prepayId = resultBean.getPrepayid();
        req.nonceStr = resultBean.getNoncestr();
        req.timeStamp = resultBean.getTimestamp();
        req.packageValue = resultBean.getPackages();
        req.sign = resultBean.getSign();
        // The WeChat API is created with the app id taken from the server response, then the
        // signed request is sent.
        WXAPIFactory.createWXAPI(this, req.appId).sendReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        // An errCode of 0 is a successful payment. Any other code is treated as not completed.
        payFinished(resp.errCode == 0);
    }

    /**
     * Whatever the outcome, the status is queried again. An unfinished payment also gets a toast
     * first.
     */
    private void payFinished(boolean paid) {
        if (!paid) {
            showCustomToast("支付未完成");
        }
        DialogUtils.showDialogForLoading(this, "正在查询支付结果");
        mPresenter.getNoticeList(fbid);
    }

    @Override
    public void onListFailed(String error) {
        DialogUtils.hideDialogForLoading();
        // Reset so a later response is not taken for an Alipay order.
        isPaying = false;
        showCustomToast(error);
    }

    @Override
    public void showError(String errorMsg) {
        DialogUtils.hideDialogForLoading();
        isPaying = false;
        // An empty message is shown as a timeout. "401" opens the login screen but leaves this
        // activity open.
        if (TextUtils.isEmpty(errorMsg)) {
            showCustomToast("网络连接超时，请再次尝试");
        } else if (errorMsg.equals("401")) {
            showCustomToast("请重新登录");
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            showCustomToast(errorMsg);
        }
    }
}
