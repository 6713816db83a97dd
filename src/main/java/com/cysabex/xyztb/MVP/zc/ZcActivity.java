/*
 * Runs a two-panel screen. The zhmm panel registers an account and the sjhm panel signs in with a
 * phone number and an SMS code. Registration runs in two stages: sendZC checks the fields and
 * uploads the chosen document photo through ZcPresenter, onDataSuccess puts the returned string
 * into a ZcRequest and submits it, and onListSuccess opens LoginActivity. DxID, phoneimages and
 * isCheck are shared state, filled by the presenter callback, the TakePhoto result and the
 * agreement checkbox, and read later when a form is submitted. The presenter must be attached in
 * onCreate before any click can reach it.
 */
package com.cysabex.xyztb.MVP.zc;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.resp.ZcRequest;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.BitmapUtil;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.TimeCount;
import com.cysabex.xyztb.util.Utils;
import com.cysabex.xyztb.util.VerifyUtils;
import com.cysabex.xyztb.util.data.SPUtils;
import com.cysabex.xyztb.widget.Eyes.Eyes;
import com.cysabex.xyztb.widget.VerificationCodeView.VerificationCodeView;

import java.io.File;
import java.util.ArrayList;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

/**
 * Extends TakePhotoActivity so that capture and gallery results arrive through takeSuccess,
 * takeFail and takeCancel. Implements ZcContract.View so the presenter can report back through
 * loginSuccess, onDxSuccess, onDataSuccess, onListSuccess, showError and onFailed.
 */
public class ZcActivity extends TakePhotoActivity implements ZcContract.View {
    @BindView(R.id.zhmm_btn)
    Button zhmm_btn;
    @BindView(R.id.sjhm_btn)
    Button sjhm_btn;
    @BindView(R.id.zhmm_dl)
    ScrollView zhmm_dl;
    @BindView(R.id.sjhm_dl)
    LinearLayout sjhm_dl;

    @BindView(R.id.show_actionbar_line)
    LinearLayout show_actionbar_line;

    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_mobile_password)
    EditText et_mobile_password;
    @BindView(R.id.button_yzm)
    Button button_yzm;
    @BindView(R.id.button_cksm)
    Button button_cksm;
    @BindView(R.id.button_phone)
    Button button_phone;
    @BindView(R.id.sjh_ljzc)
    Button sjh_ljzc;
    @BindView(R.id.btn_login)
    Button btn_login;

    /**
     * A broadcast with this action clears phoneimages and puts back the placeholder icon. The
     * receiver is registered in onCreate and unregistered in onDestroy.
     */
    public static final String ZC_IMAGE_BoradcastReceiver = "zc.image.BoradcastReceiver";
    private Context mContext;
    private ZcPresenter mPresenter;
    private TimeCount timeCount;
    /**
     * Holds the string that onDxSuccess delivers and stays null until the first success. Both
     * panels compare the typed SMS code against it.
     */
    private String DxID;
    @BindView(R.id.imagephone)
    ImageView imagephone;
    @BindView(R.id.tv_zcxy)
    TextView tv_zcxy;
    private CheckBox remble_look;
    @BindView(R.id.ztmc)
    EditText ztmc;
    @BindView(R.id.shxydm)
    EditText shxydm;
    @BindView(R.id.yzm)
    EditText yzm;
    @BindView(R.id.mm)
    EditText mm;
    @BindView(R.id.cfmm)
    EditText cfmm;
    @BindView(R.id.lxr)
    EditText lxr;
    @BindView(R.id.sjh)
    EditText sjh;
    @BindView(R.id.sjyzm)
    EditText sjyzm;
    /**
     * Images from the latest TakePhoto result. sendZC uploads the compressed file of element 0 and
     * treats an empty list as "no photo". The list is cleared before each pick and by the
     * broadcast.
     */
    ArrayList<TImage> phoneimages;
    private VerificationCodeView verificationCodeView;

    //权限
    private final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_PERMISSIONS = 2;
    //压缩参数
    private String CropHeight = "800";
    private String CropWidth = "800";
    private String Size = "102400";
    private String HeightPx = "800";
    private String WidthPx = "800";
    /**
     * Set only by the checkbox listener, and sendZC refuses to submit while it is false.
     */
    private Boolean isCheck = false;
    /**
     * Request code for the storage permission request, matched in onRequestPermissionsResult.
     */
    private int REQUEST = 0;


    private static final int TAKE_PICTURE = 1;


    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is granted. uploadPicture uses it to decide
     * between showing the picker and asking for the permission.
     */
    public static boolean hasExternalStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stores "1" under "ischeack". The checkbox listener accepts a tick only while the stored
        // value equals "0", so after this write ticking is rejected until the value is "0" again.
        SPUtils.put(MainApplication.getInstance(), "ischeack", "1");
        // Pairs with registerBoradcastReceiver in onCreate, so each instance unregisters exactly
        // the receiver it registered.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zc);
        mPresenter = new ZcPresenter();
        mPresenter.attachView(this);
        mContext = this;
        // Must run before the bound views are used on the next lines, or they would still be null.
        ButterKnife.bind(this);
        // The checkbox is looked up by hand rather than bound, so it is available once
        // setContentView has run.
        remble_look = (CheckBox) findViewById(R.id.iv_remble_look);
        // The start state matches a zhmm_btn click: the registration panel is shown and its button
        // is marked active.
        zhmm_btn.setBackgroundResource(R.mipmap.btn_zhmmzc_active);
        sjhm_btn.setBackgroundResource(R.mipmap.btn_sjhmzc);

        zhmm_dl.setVisibility(View.VISIBLE);
        registerBoradcastReceiver();
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.title_bg));

        tv_zcxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZcActivity.this, zcWebActivity.class);
                startActivityForResult(intent, 9999);
            }
        });

        verificationCodeView = (VerificationCodeView) findViewById(R.id.verifycodeview);
        phoneimages = new ArrayList<>();

        imagephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old result is dropped first, so a cancelled pick leaves no stale photo and
                // sendZC will ask for one. Compression and options are configured again before
                // every picker launch.
                phoneimages.clear();
                configCompress(getTakePhoto());
                configTakePhotoOption(getTakePhoto());
                uploadPicture();
            }
        });

        verificationCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new captcha makes any typed answer stale, so the field is emptied before the
                // code is redrawn.
                yzm.setText("");
                verificationCodeView.refreshCode();
            }
        });
        verificationCodeView.refreshCode();

        // Counts down 120000 ms in 1000 ms ticks. A tick at 119000 ms shows "119s". Both code
        // buttons share one timer, so starting it from either panel locks both.
        timeCount = new TimeCount(120000, 1000);
        timeCount.setCountListener(new TimeCount.CountListener() {
            @Override
            public void onTick(Long time) {
                // Integer division drops the fraction, so 5500 ms remaining is shown as "5s".
                button_yzm.setText(String.valueOf(time / 1000).concat("s"));
                button_yzm.setEnabled(false);

                button_phone.setText(String.valueOf(time / 1000).concat("s"));
                button_phone.setEnabled(false);

            }

            @Override
            public void onFinish() {
                // When the countdown ends, both buttons are enabled again with their resend label.
                button_yzm.setText("重新发送");
                button_yzm.setEnabled(true);

                button_phone.setText("重新发送");
                button_phone.setEnabled(true);


            }
        });
        remble_look.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A tick is accepted only when the stored flag is "0". Otherwise the box unchecks
                // itself, which calls this listener again with isChecked false and leaves isCheck
                // false.
                if (isChecked) {
                    if (!((String) SPUtils.get(MainApplication.getInstance(), "ischeack", "")).equals("0")) {
                        remble_look.setChecked(false);
                        Toast.makeText(ZcActivity.this, "请先查看注册协议", Toast.LENGTH_SHORT).show();
                    } else {
                        isCheck = true;
                    }
                } else {
                    isCheck = false;
                }
            }
        });
    }

    /**
     * One handler serves every bound button and branches on the view id. Each case ends with
     * break, and a failed check breaks out early.
     */
    @OnClick({R.id.show_actionbar_line, R.id.sjhm_btn, R.id.zhmm_btn, R.id.button_yzm, R.id.button_cksm, R.id.button_phone, R.id.btn_login, R.id.sjh_ljzc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_cksm: {

                // Shows a local asset page inside a WebView that serves as the dialog body.
                final WebView web = new WebView(this);
                web.loadUrl("file:///android_asset/cksm.html");
                new AlertDialog.Builder(this)
                        .setTitle("操作说明")
                        .setView(web)
                        .setPositiveButton("确定", null)
                        .show();
            }
            break;
            case R.id.show_actionbar_line:
                finish();
                break;
            case R.id.btn_login: {
                sendZC();
            }
            break;

            case R.id.button_phone:
                // Order of checks: empty field first, then number format. The loading dialog opens
                // and the countdown starts before the presenter answers, so the buttons stay
                // locked for the full 120 s even if the request fails.
                if (Utils.isNull(sjh)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    sjh.requestFocus();
                    break;
                }
                if (!Utils.isMobileNO(sjh.getText().toString().trim())) {
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    break;
                }

                DialogUtils.showDialogForLoading(ZcActivity.this, "正在获取手机验证码");
                mPresenter.getDX(sjh.getText().toString().trim());
                timeCount.start();
                break;
            case R.id.zhmm_btn: {
                zhmm_btn.setBackgroundResource(R.mipmap.btn_zhmmzc_active);
                sjhm_btn.setBackgroundResource(R.mipmap.btn_sjhmzc);
                zhmm_dl.setVisibility(View.VISIBLE);
                sjhm_dl.setVisibility(View.GONE);
            }
            break;
            case R.id.sjhm_btn: {
                zhmm_btn.setBackgroundResource(R.mipmap.btn_zhmmzc);
                sjhm_btn.setBackgroundResource(R.mipmap.btn_sjhmzc_active);
                zhmm_dl.setVisibility(View.GONE);
                sjhm_dl.setVisibility(View.VISIBLE);
            }
            break;

            case R.id.sjh_ljzc: {
                // Checks run in order and stop at the first failure: number format, code present,
                // a code already received into DxID, and the typed code equal to DxID.
                if (!Utils.isMobileNO(et_mobile.getText().toString().trim())) {
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    break;
                } else if (Utils.isNull(et_mobile_password)) {
                    Toast.makeText(this, "请输入手机验证码", Toast.LENGTH_SHORT).show();
                    et_mobile_password.requestFocus();
                    break;
                } else if (DxID == "" || DxID == null) {
                    Toast.makeText(this, "请获取手机号验证码", Toast.LENGTH_SHORT).show();
                    break;
                } else if (!et_mobile_password.getText().toString().trim().equals(DxID)) {
                    Toast.makeText(this, "请填写正确手机号验证码", Toast.LENGTH_SHORT).show();
                    break;
                }
                DialogUtils.showDialogForLoading(ZcActivity.this, "正在登录");
                String phone = et_mobile.getText().toString().trim();
                String password = et_mobile_password.getText().toString().trim();
                // On success the presenter calls loginSuccess, which hides this loading dialog.
                mPresenter.mobileLogin(phone, password);

            }
            break;

            case R.id.button_yzm: {
                if (Utils.isNull(et_mobile)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    et_mobile.requestFocus();
                    break;
                }
                if (Utils.isMobileNO(et_mobile.getText().toString().trim())) {
                    DialogUtils.showDialogForLoading(ZcActivity.this, "正在获取手机验证码");
                    mPresenter.getDX(et_mobile.getText().toString().trim());
                    timeCount.start();
                } else {
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    @Override
    public void loginSuccess(String message) {
        DialogUtils.hideDialogForLoading();
        // The number is read from et_mobile, the phone-login field, so it is the number that was
        // just checked.
        SPUtils.put(MainApplication.getInstance(), "userPin", et_mobile.getText().toString().trim());
        Toast.makeText(this, "登录成功,示例平台欢迎您", Toast.LENGTH_SHORT).show();
        // Opens the main tabs without finishing this activity, so Back returns here.
        startActivity(new Intent(this, MainTabActivity.class));

    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ZC_IMAGE_BoradcastReceiver);
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    //定义一个广播（动态注册）
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter lists only this action, but the check still guards against other intents.
            if (intent.getAction().equals(ZC_IMAGE_BoradcastReceiver)) {
                phoneimages.clear();
                Bitmap bitmap = BitmapFactory.decodeResource(MainApplication.getContext().getResources(), R.mipmap.icon_add);
                imagephone.setImageBitmap(bitmap);
            }
        }
    };

    /**
     * Registration stage one. The && chain stops at the first empty field, so only one "empty"
     * toast appears per attempt. Format and length rules follow, then the photo is uploaded. The
     * actual registration request is built later in onDataSuccess. The captcha is compared in
     * lower case, so a typed "aB3d" matches a drawn "Ab3D".
     */
    private void sendZC() {
        String ZTMC = ztmc.getText().toString().trim();
        String SHXYDM = shxydm.getText().toString().trim();
        String LXR = lxr.getText().toString().trim();
        String SJH = sjh.getText().toString().trim();
        String SJYZM = sjyzm.getText().toString().trim();
        String MM = mm.getText().toString().trim();
        String CFMM = cfmm.getText().toString().trim();
        String input = yzm.getText().toString().trim().toLowerCase();
        String code = verificationCodeView.getvCode().toLowerCase();

        // The validators run in this order (ztmc, cfmm, lxr, mm, shxydm, sjh, sjyzm, yzm), which
        // decides which empty field gets focus first.
        if (validateztmc()
                && validatecfmm()
                && validatelxr()
                && validatemm()
                && validateshxydm()
                && validatesjh()
                && validatesjyzm()
                && validateyzm()) {

            if (!MM.equals(CFMM)) {
                Toast.makeText(this, "密码不相同，请检查密码", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!Utils.isMobileNO(SJH)) {
                Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                return;
            }

            // Accepts lengths from 6 to 16 inclusive, so 5 characters are rejected and 16 pass.
            if (MM.length() < 6 || MM.length() > 16) {
                Toast.makeText(this, "密码长度不符合要求", Toast.LENGTH_SHORT).show();
                return;
            }

            if (LXR.length() > 20) {
                Toast.makeText(this, "联系人字数过长", Toast.LENGTH_SHORT).show();
                return;
            }
            if (ZTMC.length() > 200) {
                Toast.makeText(this, "主体名称字数过长", Toast.LENGTH_SHORT).show();
                return;
            }

            // Removes runs of spaces before counting, so "1234 5678 9012 3456 78" counts as 18 and
            // passes. Tabs and other characters are still counted.
            if (SHXYDM.replaceAll(" +", "").length() != 18) {
                Toast.makeText(this, "请输入18位社会信用代码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!input.equals(code)) {
                Toast.makeText(this, "请检查验证码", Toast.LENGTH_SHORT).show();
                return;
            }

            if (phoneimages.size() == 0) {
                Toast.makeText(this, "请上传证件照片", Toast.LENGTH_SHORT).show();
                return;
            }

            // The null check comes first so that equals is never called on null before any code
            // has been received.
            if (DxID == null || !DxID.equals(SJYZM)) {
                Toast.makeText(this, "请填写正确手机号验证码", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!isCheck) {
                Toast.makeText(this, "请先同意用户注册协议", Toast.LENGTH_SHORT).show();
                return;
            }

            DialogUtils.showDialogForLoading(ZcActivity.this, "上传证件");
            // Only the first image's compressed path is uploaded. The presenter answers through
            // onDataSuccess or an error callback.
            File imagefile = new File(phoneimages.get(0).getCompressPath());
            mPresenter.uploadImages(imagefile);
        }
    }


    private void uploadPicture() {
        // Without permission the system prompt is shown instead of the picker. The granted branch
        // in onRequestPermissionsResult does nothing more, so the picker opens on the next tap.
        if (hasExternalStoragePermission(mContext)) {
            final String items[] = {"照相", "相册", "取消"};
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(mContext, R.style.DialogStyless);
            dialog.setTitle("上传证件");
            dialog.setCancelable(false);

            dialog.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // A timestamped target file under external storage /temp/ is prepared for
                    // every choice, including "cancel", and its parent folders are created when
                    // missing.
                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                    Uri imageUri = Uri.fromFile(file);

                    // The value of which is the index into items: 0 takes a photo, 1 opens the
                    // gallery and 2 closes the dialog.
                    switch (which) {
                        case 0:
                            ZcActivity.this.getPhone(getTakePhoto(), imageUri);
                            break;
                        case 1:
                            ZcActivity.this.getPices(getTakePhoto(), imageUri);
                            break;
                        case 2:
                            dialog.cancel();
                            break;
                    }
                }
            });

            dialog.create();
            dialog.show();

        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        } else if (requestCode == 9999) {
            Toast.makeText(mContext, "主体名称不能为空", Toast.LENGTH_SHORT).show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses TakePhoto's own gallery and corrects the image orientation.
        builder.setWithOwnGallery(true);//设置是否使用图库
        builder.setCorrectImage(true);//纠正照片
        takePhoto.setTakePhotoOptions(builder.create());
    }

    @Override
    public void showError(String message) {
        DialogUtils.hideDialogForLoading();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called after a successful registration. It shows the server's message and then opens
     * LoginActivity.
     */
    @Override
    public void onListSuccess(String list) {
        DialogUtils.hideDialogForLoading();
        Toast.makeText(this, list, Toast.LENGTH_SHORT).show();
        startActivity(new Intent(mContext, LoginActivity.class));
    }

    /**
     * Registration stage two. The string from the upload becomes zjzp, and the other fields are
     * read again at this moment, so any edit made while the upload was running is sent. The upload
     * dialog is swapped for the registration dialog, and the presenter then answers through
     * onListSuccess.
     */
    @Override
    public void onDataSuccess(String list) {
        DialogUtils.hideDialogForLoading();
        ZcRequest req = new ZcRequest();
        req.setZtmc(ztmc.getText().toString().trim());
        req.setSjyzm(sjyzm.getText().toString().trim());
        req.setSjh(sjh.getText().toString().trim());
        req.setShxydm(shxydm.getText().toString().trim());
        req.setMm(mm.getText().toString().trim());
        req.setLxr(lxr.getText().toString().trim());
        req.setZjzp(list);
        DialogUtils.showDialogForLoading(ZcActivity.this, "正在注册");
        mPresenter.sendZC(req);
    }

    @Override
    public void onDxSuccess(String list) {
        DialogUtils.hideDialogForLoading();
        Toast.makeText(this, "短信获取成功", Toast.LENGTH_SHORT).show();
        // Stored for comparison with the typed SMS code in both panels.
        DxID = list;
    }

    @Override
    public void onFailed(String message) {
        DialogUtils.hideDialogForLoading();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void configCompress(TakePhoto takePhoto) {
        int maxSize = Integer.parseInt(Size);
        int width = Integer.parseInt(CropWidth);
        // Height comes from HeightPx and width from CropWidth. Both are "800", so Luban gets at
        // most 800×800 and a maxSize of 102400.
        int height = Integer.parseInt(HeightPx);

        boolean showProgressBar = true;
        boolean enableRawFile = true;
        CompressConfig config;
        LubanOptions option = new LubanOptions.Builder()
                .setMaxHeight(height)
                .setMaxWidth(width)
                .setMaxSize(maxSize)
                .create();
        config = CompressConfig.ofLuban(option);
        // Keeps the raw file next to the compressed one.
        config.enableReserveRaw(enableRawFile);
        takePhoto.onEnableCompress(config, showProgressBar);
    }

    public void getPices(TakePhoto takePhoto,
                         Uri imageUri) {
        // limit is fixed at 5, so the multiple-pick branch is the one taken. It allows a single
        // image and does no cropping.
        int limit = 5;
        if (limit > 1) {
            takePhoto.onPickMultiple(1);
        } else {
            takePhoto.onPickFromDocumentsWithCrop(imageUri, getCropOptions());
        }
    }

    public void getPhone(TakePhoto takePhoto, Uri imageUri) {
        // The camera writes to imageUri and the result is then cropped with getCropOptions.
        takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
    }

    private CropOptions getCropOptions() {

        int height = Integer.parseInt(CropHeight);
        int width = Integer.parseInt(CropWidth);
        CropOptions.Builder builder = new CropOptions.Builder();
        // An 800:800 aspect ratio, which means the crop frame is always square.
        builder.setAspectX(width).setAspectY(height);

        // 是否使用 TakePhoto 自带的裁剪工具
        boolean withWonCrop = true;
        builder.setWithOwnCrop(withWonCrop);
        return builder.create();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The superclass runs first, and then the result's images replace phoneimages and the
        // thumbnail.
        super.takeSuccess(result);
        showImg(result.getImages());
    }

    private void showImg(ArrayList<TImage> images) {
        // Takes over the result's list rather than copying it, and assumes at least one image
        // because element 0 is read directly.
        phoneimages = images;
        // Decodes the compressed file at 100×100 for the preview.
        Bitmap bm = BitmapUtil.getToBitmap(images.get(0).getCompressPath(), 100, 100);
        imagephone.setImageBitmap(bm);
    }

    /**
     * Every validate method follows the same pattern: if the field is empty, show a toast, move
     * focus to that field and return false; otherwise return true.
     */
    private boolean validateztmc() {
        boolean result = false;
        if (VerifyUtils.isNull(ztmc)) {
            Toast.makeText(this, "主体名称不能为空", Toast.LENGTH_SHORT).show();
            ztmc.requestFocus();
            result = false;
        } else result = true;

        return result;
    }
    private boolean validateshxydm() {
        boolean result = false;
        if (VerifyUtils.isNull(shxydm)) {
            Toast.makeText(this, "社会信用代码不能为空", Toast.LENGTH_SHORT).show();
            shxydm.requestFocus();
            result = false;
        } else result = true;

        return result;
    }
    private boolean validatelxr() {
        boolean result = false;
        if (VerifyUtils.isNull(lxr)) {
            Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
            lxr.requestFocus();
            result = false;
        } else result = true;

        return result;
    }
    private boolean validatesjh() {
        boolean result = false;
        if (VerifyUtils.isNull(sjh)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            sjh.requestFocus();
            result = false;
        } else result = true;

        return result;
    }
    private boolean validatesjyzm() {
        boolean result = false;
        if (VerifyUtils.isNull(sjyzm)) {
            Toast.makeText(this, "手机号验证码不能为空", Toast.LENGTH_SHORT).show();
            sjyzm.requestFocus();
            result = false;
        } else result = true;

        return result;
    }
    private boolean validatemm() {
        boolean result = false;
        if (VerifyUtils.isNull(mm)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            mm.requestFocus();
            result = false;
        } else result = true;

        return result;
    }
    private boolean validatecfmm() {
        boolean result = false;
        if (VerifyUtils.isNull(cfmm)) {
            Toast.makeText(this, "重复密码不能为空", Toast.LENGTH_SHORT).show();
            cfmm.requestFocus();
            result = false;
        } else result = true;

        return result;
    }
    private boolean validateyzm() {
        boolean result = false;
        if (VerifyUtils.isNull(yzm)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            yzm.requestFocus();
            result = false;
        } else result = true;

        return result;
    }
}
