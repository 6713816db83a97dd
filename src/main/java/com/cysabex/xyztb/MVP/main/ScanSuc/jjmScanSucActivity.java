/*
 * Encrypts or signs each item of a scanned request with the device certificate, then posts the
 * filled request back. The "key" extra is parsed with Gson into ScanResponseBean. On click, after
 * the lock, certificate and PIN checks, each entry of cs.jmqmdatas.data gets its result in jg,
 * from Encryption when bz is "0" or from Sign when bz is "1". Certificate details from
 * GetJMCertInfo and the stored "JTIDCODE" id are copied into the request, which is serialised and
 * sent through updateRetmsg under the scan's ewmid. Wrong PINs are counted in Nums, and the third
 * sets the shared "Pin" lock flag that hncaScanSucActivity also checks.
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
import com.cysabex.xyztb.Model.base.bean.ScanJJmRequestBean;
import com.cysabex.xyztb.Model.base.bean.ScanResponseBean;
import com.cysabex.xyztb.Model.base.bean.ScanResponseJJMBean;
import com.cysabex.xyztb.Model.base.bean.ScanResponseSJXBean;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.data.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * jjmScanSucActivity  Acitvity   中原投标平台 加密扫码页面
 */

public class jjmScanSucActivity extends BaseActivity implements hncaContract.View {

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.flagText)
    TextView flagText;
    @BindView(R.id.pinLinear)
    LinearLayout pinLinear;

    @BindView(R.id.et_pin)
    EditText et_pin;
    @BindView(R.id.title_image)
    TextView title_image;
    @BindView(R.id.title_images)
    ImageView title_images;

    private hncaPresenter mPresenter;
    private static final String TAG = "jtandroiddemo";
    /**
     * Wrong-PIN count for this instance only; it starts at 0 each time the screen is created.
     */
    public Integer Nums=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_suc);
        ButterKnife.bind(this);
        mPresenter = new hncaPresenter();
        mPresenter.attachView(this);
        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle("中原招采网登录");
        btnLogin.setText("扫码加密");
        flagText.setText("请在河南投资集团投标客户端中进行加密确认操作，加密过程中请勿中断网络，或退出应用造成加密失败");
        // The PIN row is always shown here, because every encrypt or sign run needs the
        // certificate PIN.
        pinLinear.setVisibility(View.VISIBLE);
        btnLogin.setVisibility(View.VISIBLE);
        // 中原投标平台 扫码加密页面  中原招采网扫码加密 加密图标
        title_image.setText("中原招采网扫码加密");
        title_images.setBackgroundResource(R.mipmap.icon_jiami);
    }
    @OnClick({R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            //加密操作
            case R.id.btn_login:
                String gg_smjl_key = (String) getIntent().getSerializableExtra("key");
                Logger.i("gg_smjl_key--------", gg_smjl_key);
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
               // The raw "key" extra is parsed again on each click; ewm supplies both the request
               // body (cs) and the id (ewmid) that the reply is posted under.
               ScanResponseBean ewm=gson.fromJson(gg_smjl_key,ScanResponseBean.class);
                    //证书已锁定
                    if ((boolean) SPUtils.get(MainApplication.getInstance(), "Pin", false)){
                        showCustomToast("移动证书已被锁定，请先进行解锁！");
                    }
                    else if (mPresenter.GetCertInfo(this)) {
                        // An empty PIN returns early without changing Nums, so it never counts
                        // toward the lock.
                        if (et_pin.getText().toString()==null||et_pin.getText().toString().length()<=0){
                            showCustomToast("证书密码不能为空，请输入证书密码");
                            return;
                        }
                        else if (mPresenter.Vpin(this, et_pin.getText().toString())) {
                            Map<String,String> backmap = new HashMap<>();
                            // The keys read below are gysmc, jmres, qmres, qmstrsn and qmzsqm;
                            // this returned map replaces the empty HashMap created above.
                            backmap = mPresenter.GetJMCertInfo(this, et_pin.getText().toString());
                            ScanJJmRequestBean requestBean = ewm.cs;
                            ScanResponseJJMBean jjmBean = requestBean.jmqmdatas;
                            List<ScanResponseSJXBean> sjxBeans = jjmBean.getData();
                            //bz 为 0 加密，为 1 签名
                            for (int i=0;i<sjxBeans.size();i++){
                                 Logger.d(sjxBeans.get(i).getBz());
                                 if(sjxBeans.get(i).getBz().equals("0"))
                                 {
                                     Logger.d(gson.toJson(sjxBeans));
                                     sjxBeans.get(i).setJg(mPresenter.Encryption(this,sjxBeans.get(i).getNr()));
                                 }else if (sjxBeans.get(i).getBz().equals("1")){
                                     Logger.d(gson.toJson(sjxBeans));
                                     sjxBeans.get(i).setJg(mPresenter.Sign(this,sjxBeans.get(i).getNr(), et_pin.getText().toString()));
                                 }
                            }
                            String JTIDCODE = (String) SPUtils.get(MainApplication.getInstance(), "JTIDCODE", "");
                            // These fields come from the stored id and from backmap; a key missing
                            // from the map leaves its field null.
                            requestBean.setCaid(JTIDCODE);
                            requestBean.setGysmc(backmap.get("gysmc"));
                            requestBean.setJmzs(backmap.get("jmres"));
                            requestBean.setQmzs(backmap.get("qmres"));
                            requestBean.setQmzsxlh(backmap.get("qmstrsn"));
                            requestBean.setQmzsqm(backmap.get("qmzsqm"));
                            // The result flag "0" and its message are the same for every reply
                            // sent from this screen.
                            requestBean.setRebz("0");
                            requestBean.setRemsg("数据");
                            // The loop changed the items in place, so this assignment and
                            // setJmqmdatas put back the same objects it filled.
                            jjmBean.data=sjxBeans;
                            requestBean.setJmqmdatas(jjmBean);
                            //  回传
                            mPresenter.updateRetmsg(ewm.getEwmid(), gson.toJson(requestBean));
                        } else {
                            //密码错误自加1
                            Nums++;
                            //错误达到3次 锁死
                            if (Nums>=3){
                                showCustomToast("移动证书已锁定，先进行解锁！");
                                SPUtils.put(MainApplication.getInstance(), "Pin", true);
                                startActivity(new Intent(jjmScanSucActivity.this, hncaZHPinActivity.class));
                            }else {
                                showCustomToast("证书密码输入错误，请检查证书密码");
                            }
                        }
                    } else {
                        showCustomToast("移动证书未安装，请安装移动证书");
                        startActivity(new Intent(jjmScanSucActivity.this, hncaActivity.class));
                    }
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
     * The reply was accepted: this closes the dialog, shows a toast and finishes back to the
     * previous screen.
     */
    public void onSuccess(String checkUpdateInfo) {
        DialogUtils.hideDialogForLoading();
        Toast.makeText(getApplicationContext(), "中原招采网登录成功！", Toast.LENGTH_SHORT).show();
        finish();

    }

    @Override
    public void loginSuccess(String str) {
        Toast.makeText(getApplicationContext(), "登陆成功！", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(jjmScanSucActivity.this, MainTabActivity.class));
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
