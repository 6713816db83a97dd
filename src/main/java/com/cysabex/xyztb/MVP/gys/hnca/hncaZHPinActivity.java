/*
 * Resets the PIN of the installed mobile certificate in two user steps. Pressing button_phone
 * opens the device through SecureCoreApi, reads the certificate DN and serial number into certDN
 * and certSN, and on a worker thread asks for an unlock code for the phone number typed in sjyzm.
 * Pressing btn_xgmm sends that phone number and the code from et_xzm on a worker thread, then runs
 * Changepass on the main thread to set the PIN to a fixed value. certDN and certSN are only filled
 * by unlock, so the second button depends on the first having succeeded earlier in the same
 * activity instance.
 */
package com.cysabex.xyztb.MVP.gys.hnca;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hnca.com.securecoreapi.ResultCodes;
import com.hnca.com.securecoreapi.SecureCoreApi;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.data.SPUtils;

import org.json.JSONException;

public class hncaZHPinActivity extends BaseActivity implements hncaContract.View {


    private static final String TAG = "jtandroiddemo";
    private hncaPresenter mPresenter;
/**
 * Created in onCreate on the main thread; a message with what 0 opens LoginActivity, and any other
 * value falls through with no effect.
 */
private Handler mainHandler;
    @BindView(R.id.btn_xgmm)
    Button btn_xgmm;
    @BindView(R.id.button_phone)
    Button button_phone;
    @BindView(R.id.Pin)
    TextView Pin;
    @BindView(R.id.sjyzm)
    EditText sjyzm;
    @BindView(R.id.et_xzm)
    EditText et_xzm;
    String JTIDCODE;
    String Secret;
    /**
     * Subject DN and serial number read by unlock; they stay null until unlock has read non-empty
     * values, and both worker threads pass them to SecureCoreApi as they are.
     */
    String certDN;
    String certSN;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ca_zhmm);
        ButterKnife.bind(this);
        mPresenter = new hncaPresenter();
        mPresenter.attachView(this);
        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle("重置证书密码");
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        startActivity(new Intent(hncaZHPinActivity.this, LoginActivity.class));
                        break;

                }
            }
        };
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
        // Closes any loading dialog opened by a click before showing the message, so the screen
        // can be used again.
        DialogUtils.hideDialogForLoading();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }
    @OnClick({R.id.btn_xgmm,R.id.button_phone})
    public void onClick(View view) {

        // Both branches read the phone number from sjyzm, and an empty field stops either one with
        // a toast before any device or network work starts.
        switch (view.getId()){
            case R.id.btn_xgmm:
                if (TextUtils.isEmpty(sjyzm.getText().toString())){
                    showCustomToast("请输手机号");
                }else  if(TextUtils.isEmpty(et_xzm.getText().toString())){
                    showCustomToast("验证码不能为空");
                }else {
                    DialogUtils.showDialogForLoading(this, "获取下载码");
                    Ucert(sjyzm.getText().toString(),et_xzm.getText().toString());

                }

                break;
            case R.id.button_phone:
                if (TextUtils.isEmpty(sjyzm.getText().toString())){
                    showCustomToast("请输手机号");
                }else {

                        DialogUtils.showDialogForLoading(this, "重置证书密码");
                        unlock(sjyzm.getText().toString());

                }

                break;

            default:
                break;
        }
    }

    @Override
    public void loginSuccess(String message) {
        // The ID code is stored in preferences and in the field; mainHandler has no branch for
        // what 1, so the message posted next has no effect on this screen.
        SPUtils.put(MainApplication.getInstance(), "JTIDCODE", message);
        JTIDCODE = message;
        Message msg = mainHandler.obtainMessage();
        msg.what = 1;
        mainHandler.sendMessage(msg);

    }



    /**
     * The SecureCoreApi call runs on a new thread. The handler is built on the calling thread's
     * looper, the main thread when reached from onClick, so the toast and dialog dismissal run on
     * the UI thread. The integer result is only logged, and the success toast appears for any
     * returned value; if either exception is caught no message is posted and the loading dialog
     * stays open.
     */
    public void GetUnlockCode(final String phone) {
        final SecureCoreApi api = new SecureCoreApi();
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String val = msg.getData().getString("value");
                Log.i("mylog", "请求结果为-->" + val);
                showCustomToast("验证码已发到手机，请查收！");
                DialogUtils.hideDialogForLoading();
            }
        };


        Runnable networkTask = new Runnable() {
            @Override
            public void run() {
                try {
                    int result= api.GetUnlockCode(certDN, certSN, phone);
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("value", String.valueOf(result));
                    msg.setData(data);
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        new Thread(networkTask).start();
    }
    /**
     * The device steps run in order on the main thread: InitDevice, OpenDevice, then
     * ExportCertificate(true). Any failure hides the dialog, shows a toast and returns. The device
     * is closed on the export failure path and after the info reads.
     */
    public void unlock(final String phone) {

        SecureCoreApi api = new SecureCoreApi();

        //先获取证书
        ResultCodes rs = api.InitDevice(this);

        if(!rs.equals(ResultCodes.SUCCESS)){
            DialogUtils.hideDialogForLoading();
            Toast.makeText(getApplicationContext(),"初始化设备失败！",Toast.LENGTH_SHORT).show();
            return ;
        }

        rs = api.OpenDevice();

        if(!rs.equals(ResultCodes.SUCCESS)){
            DialogUtils.hideDialogForLoading();
            Toast.makeText(getApplicationContext(),"打开设备失败！",Toast.LENGTH_SHORT).show();
            return ;
        }

        rs = api.ExportCertificate(true);

        if(!rs.equals(ResultCodes.SUCCESS)){
            api.CloseDevice();
            DialogUtils.hideDialogForLoading();
            Toast.makeText(getApplicationContext(),"导出证书失败,请确认是否安装证书！",Toast.LENGTH_SHORT).show();
            return ;
        }


        // Index 1 is kept as the subject DN and index 3 as the serial number; the device is closed
        // before the empty check, so it is released on both outcomes.
        String dn=api.GetCertInfo(1);
        String sn=api.GetCertInfo(3);
        api.CloseDevice();
        if(dn.length()==0||sn.length()==0){
            DialogUtils.hideDialogForLoading();
            showCustomToast("证书数据为空");
            return;
        }




        certDN = dn;
        certSN = sn;

        GetUnlockCode(phone);

    }

    @Override
    public void onDxSuccess(String list) {

    }

    /**
     * Same threading as GetUnlockCode. The result code is only logged and Changepass runs for any
     * value that comes back; if the call throws, Changepass is not reached and the dialog remains.
     */
    public void Ucert(final String phone, final String code) {
        final SecureCoreApi api = new SecureCoreApi();
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String val = msg.getData().getString("value");
                Log.i("mylog", "请求结果为-->" + val);
                Changepass();
            }
        };


        Runnable networkTask = new Runnable() {
            @Override
            public void run() {
                try {
                    int result= api.CertUnlock(certDN, certSN, phone,code);
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("value", String.valueOf(result));
                    msg.setData(data);
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        new Thread(networkTask).start();
    }

    /**
     * Opens the device, checks IsCanUnclockPin, then calls UnclockPin with newpass. A failure at
     * either check closes the device, hides the dialog and shows a toast. On success the PIN is
     * shown in Pin and in a toast, and the "Pin" preference is stored as false.
     */
    private  void  Changepass(){
        String newpass = "111111";

        SecureCoreApi api = new SecureCoreApi();

        // This result is replaced by OpenDevice's before any check, so only the open step decides
        // whether the reset goes on.
        ResultCodes rs = api.InitDevice(this);

        rs = api.OpenDevice();

        if(!rs.equals(ResultCodes.SUCCESS)){
            DialogUtils.hideDialogForLoading();
            Toast.makeText(this,"打开设备失败！",Toast.LENGTH_SHORT).show();
            return;
        }

        rs = api.IsCanUnclockPin();
        if(!rs.equals(ResultCodes.SUCCESS)){
            api.CloseDevice();
            DialogUtils.hideDialogForLoading();
            Toast.makeText(this,"不能更改证书密码！",Toast.LENGTH_SHORT).show();
            return;
        }
        rs = api.UnclockPin(newpass);
        if(!rs.equals(ResultCodes.SUCCESS)){
            api.CloseDevice();
            showCustomToast("初始化失败");
            DialogUtils.hideDialogForLoading();
            return;
        }
        api.CloseDevice();
        Pin.setText("证书密码已重置为111111");
        showCustomToast("证书密码已重置为111111");
        DialogUtils.hideDialogForLoading();
        SPUtils.put(MainApplication.getInstance(), "Pin", false);
    }
    /**
     * True only for exactly six characters that Integer.valueOf accepts: "123456" gives true,
     * while "12345" or "12a456" give false, the parse exception becoming false.
     */
    private Boolean checkNum(String strNum) {
        int intCount = 0;
        Boolean strNumFlag = false;
        if (strNum.length() == 6) {
            try {
                intCount = Integer.valueOf(strNum);
                System.out.println("是6位数字");
                strNumFlag = true;
            } catch (Exception e) {
                strNumFlag = false;
            }
        }
        return strNumFlag;

    }

}
