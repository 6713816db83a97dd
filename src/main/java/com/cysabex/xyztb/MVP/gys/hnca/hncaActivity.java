/*
 * Installs a mobile certificate in two stages. Once the download code and PIN are both non-empty,
 * the presenter's getKeyId is called. Its answer arrives in loginSuccess and is stored as
 * JTIDCODE. Then a background thread initialises and opens the device, downloads the certificate
 * with the code and PIN, closes the device, and posts the outcome to mainHandler. On success the
 * handler saves the PIN, opens hncaanActivity with type "xz" and finishes. On failure it shows a
 * toast.
 */
package com.cysabex.xyztb.MVP.gys.hnca;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hnca.com.securecoreapi.ResultCodes;
import com.hnca.com.securecoreapi.SecureCoreApi;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.data.SPUtils;

/**
 * 移动证书安装：下载码换取证书标识(JTIDCODE)，再以设置的证书密码把证书装入设备。
 */
public class hncaActivity extends BaseActivity implements hncaContract.View {

    private hncaPresenter mPresenter;
    private Handler mainHandler;
    private EditText et_xzm;
    private EditText et_pin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ca_install);
        mPresenter = new hncaPresenter();
        mPresenter.attachView(this);
        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle("安装移动证书");
        et_xzm = (EditText) findViewById(R.id.et_xzm);
        et_pin = (EditText) findViewById(R.id.et_pin);
        // Created in onCreate on the UI thread, so handleMessage runs there. what 0 means the
        // install succeeded.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                DialogUtils.hideDialogForLoading();
                if (msg.what == 0) {
                    // Stores the PIN as entered and sets the Pin flag to false before moving on.
                    SPUtils.put(MainApplication.getInstance(), "userPin", et_pin.getText().toString());
                    SPUtils.put(MainApplication.getInstance(), "Pin", false);
                    startActivity(new Intent(hncaActivity.this, hncaanActivity.class).putExtra("type", "xz"));
                    finish();
                } else {
                    showCustomToast("移动证书安装失败");
                }
            }
        };
        findViewById(R.id.btn_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(et_xzm.getText().toString())) {
                    showCustomToast("下载码不能为空");
                } else if (TextUtils.isEmpty(et_pin.getText().toString())) {
                    showCustomToast("请设置证书密码");
                } else {
                    DialogUtils.showDialogForLoading(hncaActivity.this, "移动证书安装中...");
                    mPresenter.getKeyId(et_xzm.getText().toString());
                }
            }
        });
    }

    @Override
    public void loginSuccess(String message) {
        // The message is the identifier returned for the download code. It is saved before the
        // download starts.
        SPUtils.put(MainApplication.getInstance(), "JTIDCODE", message);
        // Both fields are read on the UI thread before the worker starts, so the thread never
        // touches the EditTexts.
        final String xzm = et_xzm.getText().toString();
        final String pin = et_pin.getText().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                SecureCoreApi api = new SecureCoreApi();
                ResultCodes rs = api.InitDevice(hncaActivity.this);
                // Each step runs only if the previous one succeeded, so rs ends up holding the
                // first failure.
                if (rs.equals(ResultCodes.SUCCESS)) {
                    rs = api.OpenDevice();
                }
                if (rs.equals(ResultCodes.SUCCESS)) {
                    rs = api.CertDownload(xzm, pin);
                }
                // Called whatever the result, so the device is closed on failure too.
                api.CloseDevice();
                Message msg = mainHandler.obtainMessage();
                // Every non-SUCCESS code becomes 1, which the handler shows as a generic failure.
                msg.what = rs.equals(ResultCodes.SUCCESS) ? 0 : 1;
                mainHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void showError(String message) {
        // Dismisses the install dialog when the presenter reports an error.
        DialogUtils.hideDialogForLoading();
        showCustomToast(message);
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
