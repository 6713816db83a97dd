/*
 * Enrollment form for a project. The user fills in or picks a contact, may attach images, and
 * submits through wybmEnterPresenter, but only before the deadline passed in the launch intent. On
 * creation the activity reads the project extras, attaches the presenter and immediately requests
 * the contact list behind a loading dialog. Images come from the TakePhoto base class through
 * takeSuccess and are shown in a grid, which is rebuilt whenever the main-thread handler gets
 * message 0. Tapping an image opens a preview whose result can remove that image, using the index
 * saved in position.
 */
package com.cysabex.xyztb.MVP.gys.wybmEnter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.cysabex.xyztb.Adapter.GridPictureAdapter;
import com.cysabex.xyztb.MVP.gys.Preview.PreviewActivity;
import com.cysabex.xyztb.MVP.gys.gysMainActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MVP.zc.ZcActivity;
import com.cysabex.xyztb.Model.base.resp.LxrResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.Utils;
import com.cysabex.xyztb.util.date.DateStyle;
import com.cysabex.xyztb.util.date.DateUtil;
import com.cysabex.xyztb.widget.Eyes.Eyes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

public class wybmEnterActivity extends TakePhotoActivity implements View.OnClickListener, wybmEnterContract.View {
    private static final int TAKE_PICTURE = 1;
    private ArrayList<String> mArrayList = new ArrayList<String>();
    private EditText          mEtName;
    private EditText          mEtPhone;
    private EditText          mEtEmail;
    private EditText          mEtTel;
    private EditText          mEtFax;
    private Button            btnPicture;
    private Button            btnSelect;
    private Button            BtnEnroll;

    private String mName;
    private String mPhone;
    private String mEmail;
    private String mTel;
    private String mFax;
    private           boolean               isSuccess = false;
    /**
     * Crop and compression settings are kept as strings and parsed with Integer.parseInt when
     * used; CropWidth and HeightPx bound the compression, and CropWidth with CropHeight set the
     * crop aspect.
     */
    private           String                CropHeight     = "800";
    private           String                CropWidth      = "800";
    private           String                Size           = "102400";
    private           String                HeightPx       = "800";
    private           String                WidthPx        = "800";
    private           View                  parentView;
    private wybmEnterPresenter mPresenter;
    private List<LxrResponse>   userList;
    private Context             mContext;
    private wybmEnterActivity   adapter;
    private Handler             mainHandler;
    private GridView            image_grid;
    /**
     * Index of the image last opened in preview; onActivityResult removes the entry at this index.
     */
    private int                 position;

    /**
     * Images to upload; the picture button clears this list, and each takeSuccess result replaces
     * it wholesale.
     */
    ArrayList<TImage>          phoneimages;
    private GridPictureAdapter GridAdapter;
    private String             projectId;
    private int                xmly;
    private String             xmid;
    /**
     * Package ids from the launch intent, passed to both submit overloads.
     */
    private ArrayList<String>  packageIds;

    /**
     * Enrollment deadline as a string, compared as text with the current time on submit.
     */
    private String bmjzsj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_enroll);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        mContext = this;
        mPresenter = new wybmEnterPresenter();
        mPresenter.attachView(this);
        LinearLayout show_actionbar_line = (LinearLayout) findViewById(R.id.show_actionbar_line);
        // The handler is created on the main thread, so handleMessage runs there. Message 0
        // rebuilds the grid adapter over whatever phoneimages now holds, which covers both
        // replaced and shrunk lists.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        GridAdapter = new GridPictureAdapter(mContext, phoneimages);
                        image_grid.setAdapter(GridAdapter);
                        GridAdapter.notifyDataSetChanged();
                        break;
                    case 1:

                        break;
                }
            }
        };
        // The launch intent must carry these extras. xmly is cast from the stored object to int,
        // so a missing value throws instead of defaulting to 0.
        Bundle bundle = getIntent().getExtras();
        bmjzsj = (String) bundle.get("bmjzsj");
        projectId = (String) bundle.get("projectId");
        xmid = (String) bundle.get("xmid");
        xmly = (int) bundle.get("xmly");
        packageIds = bundle.getStringArrayList("packageId");
        // initTitleView starts the contact request and creates phoneimages, so it must run after
        // the presenter is attached above.
        initTitleView();
        mContext = this;
        show_actionbar_line.setOnClickListener(this);
    }

    private void initTitleView() {
        parentView = getLayoutInflater().inflate(R.layout.activity_write_enroll, null);
        mEtName = (EditText) findViewById(R.id.et_contact_name);
        mEtPhone = (EditText) findViewById(R.id.et_contact_phone);
        mEtEmail = (EditText) findViewById(R.id.et_contact_email);
        mEtTel = (EditText) findViewById(R.id.et_contact_tel);
        mEtFax = (EditText) findViewById(R.id.et_contact_fax);
        btnPicture = (Button) findViewById(R.id.btn_picture);
        BtnEnroll = (Button) findViewById(R.id.btn_enroll);
        btnPicture.setOnClickListener(this);
        BtnEnroll.setOnClickListener(this);
        btnSelect = (Button) findViewById(R.id.btn_select);
        btnSelect.setOnClickListener(this);
        // The dialog stays up until onListSuccess, onListFailed or showError hides it.
        DialogUtils.showDialogForLoading(this, "正在加载");
        mPresenter.getlxrlist();
        phoneimages = new ArrayList<>();
        image_grid = (GridView) findViewById(R.id.imgGridview);
        image_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // remember the previewed image so it can be removed on return
                wybmEnterActivity.this.position = position;
                Intent i = new Intent(wybmEnterActivity.this, PreviewActivity.class);
                i.putExtra("selectImg", phoneimages.get(position));
                // Request code 888 marks the preview, but onActivityResult does not check it and
                // treats any result with a non-empty "result" extra as a removal.
                startActivityForResult(i, 888);
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // super runs first so the TakePhoto base class can handle its own camera and gallery
        // results.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A null Intent or a missing "result" extra throws here and is caught, so such results
            // leave the image list unchanged.
            String result = data.getExtras().getString("result");
            Logger.i(result);
            if (result.length() > 0) {
                // Removes by the saved index: previewing the third image stores 2, so a non-empty
                // result drops phoneimages.get(2) before the grid is rebuilt.
                phoneimages.remove(position);
                Message msg = mainHandler.obtainMessage();
                msg.what = 0;
                mainHandler.sendMessage(msg);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enroll:
                // The trimmed texts are stored first because validatePhone and validateEmail check
                // the format of these fields, not of the EditTexts.
                mName = mEtName.getText().toString().trim();
                mPhone = mEtPhone.getText().toString().trim();
                mEmail = mEtEmail.getText().toString().trim();
                mTel = mEtTel.getText().toString().trim();
                mFax = mEtFax.getText().toString().trim();
                String timestamp1 = DateUtil.getNowDate(DateStyle.YYYYMMDDHHMMSS);
                // This is a plain string comparison, so it orders times correctly only when bmjzsj
                // uses the same fixed-width digit layout as DateStyle.YYYYMMDDHHMMSS; a positive
                // result means the deadline has passed.
                if (timestamp1.compareTo(bmjzsj) > 0) {
                    Toast.makeText(this, "项目报名时间已结束", Toast.LENGTH_SHORT).show();
                } else {
                    // The checks run in the order name, phone, email, and only the first failure
                    // is shown; tel and fax are sent without any check.
                    if (!validateName()) {
                        Toast.makeText(this, "请填写联系人姓名", Toast.LENGTH_SHORT).show();
                    } else if (!validatePhone()) {
                        Toast.makeText(this, "请填写联系人电话", Toast.LENGTH_SHORT).show();
                    } else if (!validateEmail()) {
                        Toast.makeText(this, "请填写电子邮箱", Toast.LENGTH_SHORT).show();
                    } else {
                        DialogUtils.showDialogForLoading(this, "正在提交");
                        // With no images the overload without attachments is used; otherwise the
                        // images go along as accessory files.
                        if (phoneimages.size() == 0) {
                            mPresenter.sendbmxx(xmid, xmly, mName, mPhone, mEmail, mTel, mFax, packageIds);
                        } else {
                            mPresenter.sendbmxx(xmid, xmly, mName, mPhone, mEmail, mTel, mFax, packageIds, phoneimages);
                        }
                    }
                }
                break;
            case R.id.btn_picture:
                //上传图片
                phoneimages.clear(); // 清空图片队列
                mainHandler.sendEmptyMessage(0); // 网格随之清空
                // Compression and picker options are set on the TakePhoto instance before the
                // chooser opens, so both camera and gallery picks use them.
                configCompress(getTakePhoto());
                configTakePhotoOption(getTakePhoto());
                uploadPicture();
                break;
            case R.id.btn_select:
                //选择联系人
                showUserDialog(userList);
                break;
            case R.id.show_actionbar_line:
                finish();
                break;
        }
    }

    @Override
    public void showError(String msg) {
        DialogUtils.hideDialogForLoading();
        // An empty message is treated as a timeout. The literal "401" sends the user to
        // LoginActivity without finishing this screen.
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(this, "网络连接超时，请再次尝试", Toast.LENGTH_SHORT).show();
        } else {
            if (msg.equals("401")) {
                Toast.makeText(this, "请重新登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBMSuccess(String data) {
        DialogUtils.hideDialogForLoading();
        Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
        // Reopens gysMainActivity with fragmentPosition set to 1, then closes this form.
        startActivity(new Intent(this, gysMainActivity.class).putExtra("fragmentPosition", 1));
        finish();
    }

    @Override
    public void onListFailed(String msg) {
        DialogUtils.hideDialogForLoading();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onListSuccess(List<LxrResponse> list) {
        DialogUtils.hideDialogForLoading();
        userList = list;
    }

    private void showUserDialog(final List<LxrResponse> list) {
        if (list != null && list.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setInverseBackgroundForced(true);
            builder.setTitle("选择联系人");
            final String[] itemsName = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                itemsName[i] = list.get(i).getLxr();
            }
            // No item starts checked (-1). The chosen index reads userList, the same list onClick
            // passes in, and copies five contact fields into the form.
            builder.setSingleChoiceItems(itemsName, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String s = itemsName[which];
                    mEtName.setText(userList.get(which).getLxr());
                    mEtPhone.setText(userList.get(which).getLxrsjh());
                    mEtEmail.setText(userList.get(which).getDzyx());
                    mEtTel.setText(userList.get(which).getBgdh());
                    mEtFax.setText(userList.get(which).getCz());
                    dialog.cancel();
                }
            });
            builder.create().show();
        } else {
            Toast.makeText(this, "暂无联系人信息", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadPicture() {
        // Without storage permission this only requests it, with request code 0; the chooser
        // appears on a later tap once permission is granted.
        if (ZcActivity.hasExternalStoragePermission(mContext)) {
            String[] items = new String[]{
                    "照相", "相册", "取消"
            };
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext, R.style.DialogStyless);
            dialog.setTitle("上传证件");
            dialog.setCancelable(false);
            dialog.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Each choice gets a new file named by the current millisecond under temp on
                    // external storage, and the folder is created if absent; only the camera path
                    // uses this Uri.
                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists())
                        file.getParentFile().mkdirs();
                    Uri imageUri = Uri.fromFile(file);
                    switch (which) {
                        case 0:
                            getPhone(getTakePhoto(), imageUri);
                            break;
                        case 1:
                            getPices(getTakePhoto(), imageUri);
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
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);     //使用TakePhoto自带相册
        builder.setCorrectImage(true);      //纠正旋转图片
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private void configCompress(TakePhoto takePhoto) {
        //压缩配置
        int maxSize = Integer.parseInt(Size);
        int width = Integer.parseInt(CropWidth);
        // The compression bounds come from CropWidth and HeightPx, both 800, and maxSize is
        // 102400, taken from Size.
        int height = Integer.parseInt(HeightPx);

        boolean showProgressBar = true;
        boolean enableRawFile = true;
        CompressConfig config;

        LubanOptions option = new LubanOptions.Builder().setMaxHeight(height).setMaxWidth(width).setMaxSize
                (maxSize).create();
        config = CompressConfig.ofLuban(option);
        // The raw file is kept alongside the compressed one, and TakePhoto shows a progress bar
        // while it compresses.
        config.enableReserveRaw(enableRawFile);
        takePhoto.onEnableCompress(config, showProgressBar);
    }

    public void getPices(TakePhoto takePhoto, Uri imageUri) {
        //if the crop is on , multiple choice must be cancle
        //如果开启了裁剪，多选将失效。
        int limit = 5;
        // With limit fixed at 5, the multi-pick branch always runs and the gallery can return up
        // to five images without cropping; the crop branch applies only when limit is 1 or less.
        if (limit > 1) {
            takePhoto.onPickMultiple(limit);
        } else {
            takePhoto.onPickFromDocumentsWithCrop(imageUri, getCropOptions());
        }
    }

    public void getPhone(TakePhoto takePhoto, Uri imageUri) {
        // A camera shot is cropped with getCropOptions before it reaches takeSuccess.
        takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
    }

    private CropOptions getCropOptions() {
        int height = Integer.parseInt(CropHeight);
        int width = Integer.parseInt(CropWidth);
        boolean withWonCrop = true;
        CropOptions.Builder builder = new CropOptions.Builder();
        // An aspect of 800 by 800 gives a square crop, done by TakePhoto's own cropper.
        builder.setAspectX(width).setAspectY(height);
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
        super.takeSuccess(result);
        // Each successful pick replaces the grid contents rather than adding to them.
        showImg(result.getImages());
    }

    private void showImg(ArrayList<TImage> images) {
        // Keeps the result list itself, so later removals in onActivityResult act on this list.
        phoneimages = images;
        Message msg = mainHandler.obtainMessage();
        msg.what = 0;
        mainHandler.sendMessage(msg);
    }

    private boolean validateName() {
        boolean result = true;

        // Utils.isNull inspects the field itself; on failure, focus moves to the field so the user
        // lands on the empty input.
        if (Utils.isNull(mEtName)) {
            mEtName.requestFocus();
            result = false;
        }
        return result;
    }

    private boolean validatePhone() {
        boolean result = true;

        if (Utils.isNull(mEtPhone)) {
            mEtPhone.requestFocus();
            result = false;
        } else if (!Utils.isMobileNO(mPhone)) {
            mEtPhone.requestFocus();
            result = false;
        }
        return result;
    }

    private boolean validateEmail() {
        boolean result = true;

        if (Utils.isNull(mEtEmail)) {
            mEtEmail.requestFocus();
            result = false;
        } else if (!Utils.isEmail(mEmail)) {
            mEtEmail.requestFocus();
            result = false;
        }
        return result;
    }
}
