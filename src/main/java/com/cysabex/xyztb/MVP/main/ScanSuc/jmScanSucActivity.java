/*
 * Handles the decrypt step that follows a QR scan: it verifies the mobile certificate PIN, then
 * runs a decryption round trip through hncaPresenter. A click reads the intent's "key" extra as a
 * jmRequest JSON and checks the persisted "Pin" lock flag. It then checks that a certificate is
 * installed and verifies the typed PIN before asking the presenter for ciphertext with getGysMm.
 * loginSuccess takes a JmJgBean JSON reply, decrypts its msg with the PIN still in the field, and
 * submits the plaintext with getGysJmxxRequest. Nums is the only per-screen state: it counts wrong
 * PINs, and the third one persists the lock.
 */
package com.cysabex.xyztb.MVP.main.ScanSuc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hnca.com.securecoreapi.SecureCoreApi;
import com.orhanobut.logger.Logger;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.gys.hnca.hncaActivity;
import com.cysabex.xyztb.MVP.gys.hnca.hncaContract;
import com.cysabex.xyztb.MVP.gys.hnca.hncaPresenter;
import com.cysabex.xyztb.MVP.gys.hnca.hncaZHPinActivity;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.resp.JmJgBean;
import com.cysabex.xyztb.Model.base.resp.jmRequest;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.data.SPUtils;

public class jmScanSucActivity extends BaseActivity implements hncaContract.View {

    private static final String TAG = "jtandroiddemo";
    @BindView(R.id.title_image)
    TextView title_image;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.et_pin)
    EditText et_pin;
    @BindView(R.id.flagText)
    TextView flagText;
    @BindView(R.id.pinLinear)
    LinearLayout pinLinear;
    @BindView(R.id.title_images)
    ImageView title_images;

    private hncaPresenter mPresenter;
    /**
     * Counts wrong PIN attempts for this activity instance only; it starts at 0 for each new
     * instance, while the lock it triggers is persisted under "Pin".
     */
    public Integer Nums = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_suc);

        ButterKnife.bind(this);
        mPresenter = new hncaPresenter();
        mPresenter.attachView(this);
        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle("中原招采网解密");
        btnLogin.setText("扫码解密");
        flagText.setText("请在示例企业投标客户端中进行解密确认操作，解密过程中请勿中断网络，或退出应用造成解密失败");
        pinLinear.setVisibility(View.VISIBLE);
        btnLogin.setVisibility(View.VISIBLE);
        title_image.setText("中原招采网扫码解密");
        title_images.setBackgroundResource(R.mipmap.icon_jiemi);
    }

    @OnClick(R.id.btn_login)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login: {
                // Precondition: the launching intent must carry the scanned jmRequest JSON as a
                // String under "key"; its xmbh and xmly fields are used once the PIN passes.
                String gg_smjl_key = (String) getIntent().getSerializableExtra("key");
                Logger.i("gg_smjl_key--------",gg_smjl_key);
                Gson gson = new GsonBuilder()
                        .disableHtmlEscaping()
                        .create();

                jmRequest ewm = gson.fromJson(gg_smjl_key, jmRequest.class);
                // When the persisted "Pin" flag is true the click only shows the unlock prompt;
                // this screen sets the flag but never clears it.
                boolean pinLocked = (boolean) SPUtils.get(MainApplication.getInstance(),"Pin",false);
                if (pinLocked) {
                    showCustomToast("移动证书已被锁定，请先进行解锁！");
                } else {
                    // The certificate must be present before the PIN is checked; if it is not, the
                    // user is sent to the certificate install screen instead.
                    if (mPresenter.GetCertInfo(this)) {
                        if ((et_pin.getText().toString() != null) && (et_pin.getText().toString().length() > 0)) {
                            if (mPresenter.Vpin(this, et_pin.getText().toString())) {
                                DialogUtils.showDialogForLoading(this, "移动证书解密中...");
                                // The loading dialog opened above stays up until showError or
                                // loginSuccess hides it; the third argument is always an empty
                                // string here.
                                mPresenter.getGysMm(ewm.getXmbh(), ewm.getXmly(), "");
                            } else {
                                // Worked example: three wrong PINs give Nums 1, 2, then 3; the
                                // third one reaches >= 3, so the lock is persisted and the PIN
                                // reset screen opens.
                                Nums++;
                                if (Nums >= 3) {
                                    showCustomToast("移动证书已锁定，先进行解锁！");
                                    SPUtils.put(MainApplication.getInstance(), "Pin", true);
                                    startActivity(new Intent(this, hncaZHPinActivity.class));
                                } else {
                                    showCustomToast("证书密码输入错误，请检查证书密码");
                                }
                            }
                        } else showCustomToast("证书密码不能为空，请输入证书密码");
                    } else {
                        showCustomToast("移动证书未安装，请安装移动证书");
                        startActivity(new Intent(this, hncaActivity.class));
                    }
                }
            }
        }
    }

    @Override
    public void showError(String message) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(message);
    }

    public void onSuccess(String checkUpdateInfo) {
        DialogUtils.hideDialogForLoading();
        showCustomToast("移动证书加密成功！");
        finish();

    }

    @Override
    public void onDxSuccess(String list) {

    }

    @Override
    public void loginSuccess(String message) {
        // The key extra is parsed again here because the click handler keeps the jmRequest only in
        // a local variable.
        String gg_smjl_key = (String) getIntent().getSerializableExtra("key");
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();

        jmRequest ewm = gson.fromJson(gg_smjl_key, jmRequest.class);
        JmJgBean jmjg = gson.fromJson(message,JmJgBean.class);
        // Only a status of exactly "SUCCESS" goes on to decryption; any other status hides the
        // dialog and reports that the ciphertext could not be fetched.
        if (jmjg.getStatus().equals("SUCCESS")) {
            try {
                // Decrypts msg with whatever PIN is in the field at callback time; a null or empty
                // result counts as failure, and the plaintext is sent with the same xmbh and xmly
                // as the original request.
                String de = mPresenter.DEcryption(this,jmjg.getMsg(),et_pin.getText().toString());
                if ((de != null) && (de.length() > 0)) {
                    mPresenter.getGysJmxxRequest(ewm.getXmbh(),ewm.getXmly(),"",de);
                } else {
                    DialogUtils.hideDialogForLoading();
                    showCustomToast("解密失败,请再次重试！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtils.hideDialogForLoading();
                showCustomToast("解密失败！");
            }
        } else {
            DialogUtils.hideDialogForLoading();
            showCustomToast("密文获取失败！");
        }
    }

    @Override
    public void FeedbackSuccess(String list) {

    }

    @Override
    public void GetCertInfoSuccess(SecureCoreApi secureCoreApi) {

    }

    /**
     * Hides the loading dialog, reports decryption success and opens the main tab screen, while
     * this activity stays on the back stack.
     */
    @Override
    public void InstallCertSuccess(String str) {
        DialogUtils.hideDialogForLoading();
        Toast.makeText(getApplicationContext(),"解密成功",Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, MainTabActivity.class));
    }
}
