/*
 * Runs QR-code sealing with the mobile certificate. A click checks the persisted "Pin" lock,
 * closes the device, checks that a certificate is installed and verifies the PIN. It then hands
 * the raw "key" extra to SealByQRcode. SealByQRcode parses the extra as a QRcodeResp and
 * initialises and opens the device. It sets Clientsocket's static fields and listener, exports the
 * certificate and seal, and opens the connection with both base64 strings. Listener callbacks hide
 * the loading dialog and close the device on error or final results. The first success after
 * onCreate also hides the button, tracked through MainApplication.qzScanFlag.
 */
package com.cysabex.xyztb.MVP.main.ScanSuc;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.hnca.com.securecoreapi.ResultCodes;
import com.hnca.com.securecoreapi.SecureCoreApi;
import com.orhanobut.logger.Logger;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.gys.hnca.Clientsocket;
import com.cysabex.xyztb.MVP.gys.hnca.hncaActivity;
import com.cysabex.xyztb.MVP.gys.hnca.hncaContract;
import com.cysabex.xyztb.MVP.gys.hnca.hncaPresenter;
import com.cysabex.xyztb.MVP.gys.hnca.hncaZHPinActivity;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.data.SPUtils;
import com.cysabex.xyztb.widget.HNCA.Encapsulation.QRcodeResp;

public class qzSacnSucActivity extends BaseActivity implements hncaContract.View {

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
     * Wrong PIN attempts for this activity instance; three in a row persist the lock flag.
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
        setToolBarTitle("中原招采网登录");
        // Reset so that the first successful seal after this screen opens swaps the button for the
        // in-progress message.
        MainApplication.qzScanFlag = 0;
        btnLogin.setVisibility(View.VISIBLE);
        flagText.setText("请在投标客户端中进行签章，签章过程中请勿中断网络，或退出应用造成签章失败");
        pinLinear.setVisibility(View.VISIBLE);
        btnLogin.setText("扫码签章");
        title_image.setText("中原招采网扫码签章");
        title_images.setBackgroundResource(R.mipmap.icon_qianzhang);
    }

    @OnClick(R.id.btn_login)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login: {
                // The raw QR JSON string; it goes unparsed to SealByQRcode, which rejects an empty
                // string.
                String gg_smjl_key = (String) getIntent().getSerializableExtra("key");
                boolean pinLocked = (boolean) SPUtils.get(MainApplication.getInstance(), "Pin",false);
                if (pinLocked) {
                    showCustomToast("移动证书已被锁定，请先进行解锁！");
                } else {
                    // Closes the device before the certificate check; SealByQRcode later
                    // initialises and opens it again on its own SecureCoreApi instance.
                    SecureCoreApi scc = new SecureCoreApi();
                    scc.CloseDevice();
                    if (mPresenter.GetCertInfo(this)) {
                        if (et_pin.getText().toString() != null && et_pin.getText().toString().length() > 0) {
                            if (mPresenter.Vpin(this, et_pin.getText().toString())) {
                                SealByQRcode(gg_smjl_key, et_pin.getText().toString());
                            } else {
                                // Worked example: the first two wrong PINs only show an error; the
                                // third makes Nums 3, persists "Pin" as true and opens the PIN
                                // reset screen.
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

    /**
     * Steps run in a fixed order: init device, open device, parse the QR JSON, configure
     * Clientsocket, export the certificate and seal, then connect. Init or open failure is only
     * logged, with no message to the user and no loading dialog. Results after connecting arrive
     * through the Clientsocket listener, not through a return value.
     */
    protected void SealByQRcode(String strQRcode,String userPin) {
        String strResult = "二维码数据为空";
        // An empty QR string skips all device work and shows the default "QR data empty" message
        // held in strResult.
        if(strQRcode.length()>0){
            SecureCoreApi _securecoreapi = new SecureCoreApi();
            ResultCodes rs = _securecoreapi.InitDevice(this);
            if(!rs.equals( ResultCodes.SUCCESS)){
                Log.i("SecureCoreApi--","初始化设备失败");
            }else {
                rs = _securecoreapi.OpenDevice();
                if(!rs.equals( ResultCodes.SUCCESS)){
                    Log.i("SecureCoreApi--","打开设备失败");
                }else{
                    try{
                        Gson gson = new Gson();
                        QRcodeResp qr = gson.fromJson(strQRcode,QRcodeResp.class);
                        // id, server and mainKey must all be non-empty; mainKey is only checked
                        // here and is not passed on. A missing field that comes back null throws,
                        // and the catch below handles it.
                        if((qr.getId().length()>0)&&(qr.getServer().length()>0)&&(qr.getMainKey().length()>0)){
                            // the signing service is reached over a websocket at the QR code's server address
                            Clientsocket.uri = qr.getServer().replace("http","ws");
                            // These Clientsocket fields are static, so they are shared by every
                            // caller and must be set before createConnect runs.
                            Clientsocket.ID =qr.getId();
                            Clientsocket.userPin = userPin;
                            Clientsocket._securecoreapi = _securecoreapi;
                            Clientsocket.setListener(new Clientsocket.Listener() {
                                @Override
                                public void onSuccResult(String result) {
                                    // The UI changes are posted to the main thread through
                                    // runOnUiThread, then the loading dialog is hidden.
                                    runOnUiThread(() -> {
                                    DialogUtils.hideDialogForLoading();
                                    // Only the first success after onCreate hides the button and
                                    // shows the keep-online notice; the flag then stays 1, so
                                    // later successes only show the toast.
                                    if (MainApplication.qzScanFlag == 0) {
                                        btnLogin.setVisibility(View.GONE);
                                        flagText.setText("您现在正处于签章过程中，请保持网络畅通，请勿退出程序！");
                                    }
                                    MainApplication.qzScanFlag = 1;
                                    Toast.makeText(qzSacnSucActivity.this,"移动证书签章成功", Toast.LENGTH_SHORT).show();
                                    Logger.d("onSuccResult=====移动证书签章成功======");
                                    });
                                }
                                @Override
                                public void onErrorResult(String result) {
                                    Logger.d("onEorrResult===========");
                                    // An error closes the device, so another seal needs a new
                                    // click, which opens the device again.
                                    _securecoreapi.CloseDevice();
                                    DialogUtils.hideDialogForLoading();
                                    runOnUiThread(() -> Toast.makeText(qzSacnSucActivity.this,result, Toast.LENGTH_SHORT).show());
                                }
                                @Override
                                public void onFinalResult(String result) {
                                    DialogUtils.hideDialogForLoading();
                                    // A final result also closes the device and shows the result
                                    // text as a toast.
                                    _securecoreapi.CloseDevice();
                                    Logger.d("onWaitResult==========="+result);
                                    runOnUiThread(() -> Toast.makeText(qzSacnSucActivity.this,result, Toast.LENGTH_SHORT).show());
                                }
                            });

                            // Export runs after the listener is set and before connecting; both
                            // base64 strings must be non-empty for the connection to open.
                            _securecoreapi.ExportCertificate(true);
                            _securecoreapi.GetSealInfo(userPin,this);
                            String certbase64 = _securecoreapi.getCertificate();
                            String sealbase64 = _securecoreapi.getSealBase64();
                            if(certbase64.length()>0){
                                if(sealbase64.length()>0){
                                    // This dialog is hidden only by one of the listener callbacks
                                    // above.
                                    DialogUtils.showDialogForLoading(this, "移动证书签章中...");
                                    Clientsocket.createConnect(certbase64,sealbase64);
                                }else{
                                    strResult = "签章导出失败";
                                    showCustomToast(strResult);
                                }
                            }else{
                                strResult = "证书导出失败";
                                showCustomToast(strResult);
                            }
                        }else{
                            strResult = "二维码数据解析失败";
                            Log.d(TAG,strResult);
                            _securecoreapi.CloseDevice();
                            showCustomToast(strResult);
                        }
                    }catch(Exception ex){
                        strResult = "二维码解析异常 ex:"+ex.getMessage();
                        Log.d(TAG,strResult);
                        _securecoreapi.CloseDevice();
                        showCustomToast("二维码解析异常");
                    }
                }
            }
        }else{
            Log.d(TAG,strResult);
            showCustomToast(strResult);
        }
    }

    @Override
    public void showError(String message) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(message);
    }

    /**
     * Shows the login-success toast and closes this screen.
     */
    public void onSuccess(String checkUpdateInfo) {
        DialogUtils.hideDialogForLoading();
        Toast.makeText(getApplicationContext(),"中原招采网登录成功！",Toast.LENGTH_SHORT).show();
        finish();

    }

    @Override
    public void onDxSuccess(String list) {

    }

    @Override
    public void loginSuccess(String message) {
        Toast.makeText(getApplicationContext(),"登陸成功！",Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, MainTabActivity.class));
    }

    @Override
    public void FeedbackSuccess(String list) {

    }

    @Override
    public void GetCertInfoSuccess(SecureCoreApi secureCoreApi) {

    }

    @Override
    public void InstallCertSuccess(String str) {

    }
}
