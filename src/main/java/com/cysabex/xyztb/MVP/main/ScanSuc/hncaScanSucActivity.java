/*
 * Confirms a scanned login by posting credentials against the scanned key through hncaPresenter.
 * The stored "ryjs" flag picks the path. Any value other than "0" sends the saved phone and
 * password as JSON through updateJbrRetmsg. "0" shows the PIN box and, once the PIN checks pass,
 * sends a signed payload with the key id and certificate through updateRetmsg. A loading dialog
 * opens before each post and is closed by the presenter's showError or onSuccess callback. Wrong
 * PINs are counted in Nums, and the third one sets the shared "Pin" lock flag.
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
import com.hnca.com.securecoreapi.SecureCoreApi;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.gys.hnca.hncaActivity;
import com.cysabex.xyztb.MVP.gys.hnca.hncaContract;
import com.cysabex.xyztb.MVP.gys.hnca.hncaPresenter;
import com.cysabex.xyztb.MVP.gys.hnca.hncaZHPinActivity;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.resp.LoginRequest;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.data.SPUtils;

/**
 * hncaScanSucActivity  Acitvity
 */

public class hncaScanSucActivity extends BaseActivity implements hncaContract.View {
    @BindView(R.id.btn_loginout)
    Button btnLoginOut;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.flagText)
    TextView flagText;
    @BindView(R.id.pinLinear)
    LinearLayout pinLinear;
    //证书密码输入
    @BindView(R.id.et_pin)
    EditText etPin;
    @BindView(R.id.title_images)
    ImageView title_images;
    private hncaPresenter mPresenter;
    private static final String TAG = "jtandroiddemo";
    /**
     * Wrong-PIN count for this instance only; it starts at 0 for every new activity, so the stored
     * "Pin" flag is what keeps a lock across screens.
     */
    public  Integer Nums=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_suc);
        ButterKnife.bind(this);
        mPresenter = new hncaPresenter();
        mPresenter.attachView(this);
        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle("中原招采网登录");
        flagText.setText("请在河南投资集团电子采购系统登录");
        btnLoginOut.setVisibility(View.VISIBLE);
        btnLogin.setVisibility(View.VISIBLE);
        title_images.setBackgroundResource(R.mipmap.login_desktop);
        btnLogin.setText("确认登录");
        //证书登录时显示证书密码输入框
        if (((String) SPUtils.get(MainApplication.getInstance(), "ryjs", "")).equals("0")) {
            pinLinear.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.btn_login, R.id.btn_loginout})
    public void onClick(View view) {
        switch (view.getId()) {
            //登录操作
            case R.id.btn_login:
                // The scanned key comes from the launching intent under "key" and is passed to the
                // presenter unchanged.
                String gg_smjl_key = (String) getIntent().getSerializableExtra("key");
                String ryjs = (String) SPUtils.get(MainApplication.getInstance(), "ryjs", "");
                String name = (String) SPUtils.get(MainApplication.getInstance(), "Phone", "");
                String pass = (String) SPUtils.get(MainApplication.getInstance(), "Password", "");
                //判断是账号+密码登录还是证书登录操作
                if (!ryjs.equals("0")) {
                    LoginRequest Login = new LoginRequest();
                    Login.setName(name);
                    Login.setPassword(pass);
                    // 声明gson 将java对象 序列化为 json字符串
                    Gson gson = new Gson();
                    DialogUtils.showDialogForLoading(this, getString(R.string.tip_loading));
                    mPresenter.updateJbrRetmsg(gg_smjl_key, gson.toJson(Login));
                } else {
                    //证书已锁定
                    if ((boolean) SPUtils.get(MainApplication.getInstance(), "Pin", false)){
                        showCustomToast("移动证书已被锁定，请先进行解锁！");
                    }else if (etPin.getText().toString().trim().length()==0){
                        showCustomToast("请输入证书密码");
                    }
                    else if (mPresenter.GetCertInfo(this)) {
                        if (mPresenter.Vpin(this, etPin.getText().toString())) {
                            String keyid = (String) SPUtils.get(MainApplication.getInstance(), "JTIDCODE", "");
                            // This fixed string is sent as Sourcedata, and its signature made with
                            // the PIN is sent as Signdata.
                            String source = "10086";
                            String ks_pin = etPin.getText().toString().trim();
                            LoginRequest Login = new LoginRequest();
                            Login.setSigndata(mPresenter.Sign(this, source, ks_pin));
                            Login.setSourcedata(source);
                            Login.setKeyid(keyid);
                            Login.setCert(mPresenter.getCertificate(this));
                            // 声明gson 将java对象 序列化为 json字符串
                            Gson gson = new Gson();
                            DialogUtils.showDialogForLoading(this, getString(R.string.tip_loading));
                            mPresenter.updateRetmsg(gg_smjl_key, gson.toJson(Login));
                        } else {
                            //密码错误自加1
                            Nums++;
                            //错误达到3次 锁死
                            if (Nums>=3){
                                showCustomToast("移动证书已锁定，先进行解锁！");
                                SPUtils.put(MainApplication.getInstance(), "Pin", true);
                                startActivity(new Intent(hncaScanSucActivity.this, hncaZHPinActivity.class));
                            }else {
                                showCustomToast("证书密码输入错误，请检查证书密码");
                            }
                        }
                    } else {
                        showCustomToast("移动证书未安装，请安装移动证书");
                        startActivity(new Intent(hncaScanSucActivity.this, hncaActivity.class));
                    }
                }
                break;
            //离开扫一扫页面
            case R.id.btn_loginout:
                // Leaves this screen without posting anything for the scanned key.
                finish();
                break;
        }
    }

    @Override
    public void showError(String message) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(message);
    }

    @Override
    public void onDxSuccess(String list) {

    }

    /**
     * Success callback after the post: it closes the dialog, shows a toast and finishes, returning
     * to the previous screen.
     */
    public void onSuccess(String checkUpdateInfo) {
        DialogUtils.hideDialogForLoading();
        Toast.makeText(getApplicationContext(), "中原招采网登录成功！", Toast.LENGTH_SHORT).show();
        finish();

    }

    @Override
    public void loginSuccess(String str) {
        Toast.makeText(getApplicationContext(), "登陆成功！", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(hncaScanSucActivity.this, MainTabActivity.class));
    }

    @Override
    public void GetCertInfoSuccess(SecureCoreApi _SecureCoreApi) {

    }

    @Override
    public void InstallCertSuccess(String str) {

    }

    @Override
    public void FeedbackSuccess(String str){

    }

}
