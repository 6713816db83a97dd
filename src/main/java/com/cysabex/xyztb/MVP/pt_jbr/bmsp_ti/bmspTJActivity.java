/*
 * Screen for submitting a registration approval: the user picks pass or reject in a radio group,
 * types an opinion (or fills it from a list of common phrases) and taps the enter button. onCreate
 * creates bmspTJPresenter and attaches this activity as its view before any request can be made. A
 * click validates the input, shows a loading dialog and calls the presenter. The presenter answers
 * through the contract callbacks, each of which hides that dialog first. A successful submission
 * opens jbrMainActivity.
 */
package com.cysabex.xyztb.MVP.pt_jbr.bmsp_ti;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MVP.pt_jbr.jbrMainActivity;
import com.cysabex.xyztb.Model.base.resp.CyyResponse;
import com.cysabex.xyztb.Model.base.resp.XmspResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogFragmentHelper.DialogFragmentHelper;
import com.cysabex.xyztb.util.DialogFragmentHelper.IDialogResultListener;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Presneter层用于逻辑相关的。
 * Model层用以处理/存储/恢复数据
 * View层对应的即UI交互
 */

public class bmspTJActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener,
        bmspTJContract.View {

    private bmspTJPresenter mPresenter;
    private Context mContext;
    @BindView(R.id.button_enter)
    Button button_enter;
    @BindView(R.id.SP_EditText)
    EditText SP_EditText;
    @BindView(R.id.linearLayout1)
    LinearLayout linearLayout1;

    private Boolean SFSP;
    private RadioGroup radioGroup_gender;
    // 审批是否通过的结果（0 不通过，1 通过）
    private int sfjg = -1;
    private int spjg;


    private List<String> noticeList = new ArrayList<>();
    private XmspResponse ListResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmsp_tj);
        this.mContext = this;
        ButterKnife.bind(this);
        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle("报名审批");

        // The presenter must be attached here, before button_enter can trigger sendBmspyj, because
        // its reply callbacks call back into this view.
        mPresenter = new bmspTJPresenter();
        mPresenter.attachView(this);
        SFSP = false;
        radioGroup_gender = (RadioGroup) findViewById(R.id.radioGroup_gender);

        radioGroup_gender.setOnCheckedChangeListener(this);

        ListResponse =  (XmspResponse) getIntent().getSerializableExtra("HomeListResp");


    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        RadioButton radioButton_checked = (RadioButton) group.findViewById(checkedId);
        String selected = radioButton_checked.getText().toString();
        // Only the two listed button ids change sfjg, so it keeps its initial -1 until one is
        // checked, and onClick treats -1 as no choice made.
        switch (checkedId) {
            case R.id.radioButton_male:
                // 选择男性项
                sfjg = 1;
                break;
            case R.id.radioButton_female:
                // 选择女性项
                sfjg = 0;
                break;
        }
        System.out.println("===onCheckedChanged(RadioGroup group=" + group + ", int checkedId=" + checkedId + ")==");
    }

    @OnClick({R.id.button_enter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_enter:    // 提交报名审批
                // Validation runs in order: first a choice must exist (sfjg 0 or 1), then the
                // opinion must be non-empty. The loading dialog is shown only after both pass, so
                // every dialog shown has a pending request whose callback hides it.
                if (sfjg != 0 && sfjg != 1) {
                    showCustomToast("请选择是否通过");
                } else {

                    if (SP_EditText.getText().length() != 0) {
                        DialogUtils.showDialogForLoading(bmspTJActivity.this, "正在提交");
                        Intent intent = getIntent();
                        // The launching intent must carry "Xmly" as an Integer and "pslb" as a
                        // decimal string that Integer.valueOf parses. For example, pslb "2" is
                        // sent as 2, and sfjg 1 is sent as the string "1".
                        int XMLY = (Integer) intent.getSerializableExtra("Xmly");
                        String pslb = (String) intent.getSerializableExtra("pslb");
                        String bmid = (String) intent.getSerializableExtra("bmid");
                        mPresenter.sendBmspyj(bmid, XMLY,  String.valueOf(sfjg), SP_EditText.getText().toString(),Integer.valueOf(pslb));
                    } else {
                        showCustomToast("请填写审批意见！");
                    }

                }
                break;
        }
    }
    /**
     * 网络错误
     */

    @Override
    public void showError(String errorMsg) {
        DialogUtils.hideDialogForLoading();
        // An empty message means no detail was reported and is shown as a timeout. "401" is the
        // value the presenter sends for response codes 401 and 1000, and it sends the user to
        // LoginActivity.
        if (TextUtils.isEmpty(errorMsg)) {
            showCustomToast("连接超时,请再次尝试");
        } else if (errorMsg.equals("401")) {
            ((BaseActivity) mContext).showCustomToast("请重新登录");
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        } else {
            showCustomToast(errorMsg);
        }
    }

    /**
     * 常用语列表返回，弹出选择框
     */
    @Override
    public void onListSuccess(List<CyyResponse> list) {
        DialogUtils.hideDialogForLoading();
        // The list is rebuilt on every reply, so phrases from an earlier request are not added
        // again.
        noticeList = new ArrayList<>();
        LogUtils.e("cyylistDbsx --list-- " + list);
        if (list.size() == 0) {
            showCustomToast("暂无常用语");
        } else {
            for (int i = 0; i < list.size(); i++) {
                noticeList.add(list.get(i).getNr());
                LogUtils.e("cyylistDbsx --getCyynr-- " + list.get(i).getNr());
            }
            if (noticeList.size() > 0) {
                String titleList = "选择常用语";
                // Phrase texts are copied into an array in list order, so the dialog's result
                // index maps straight back. With three phrases, picking index 1 puts the second
                // phrase into SP_EditText, replacing any typed text.
                final String[] list2 = new String[noticeList.size()];
                String[] CyyList = noticeList.toArray(list2);
                DialogFragmentHelper.showListDialog(getSupportFragmentManager(), titleList, CyyList,
                        new IDialogResultListener<Integer>() {
                            @Override
                            public void onDataResult(Integer result) {
                                SP_EditText.setText(CyyList[result]);

                            }
                        }, true);

            } else {
                showCustomToast("暂无常用语！");
            }
        }
    }


    @Override
    public void onDataSuccess(String text) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(text);
        SFSP = true;

        // Passes fragmentPosition 0 to jbrMainActivity; this activity itself is not finished here.
        startActivity(new Intent(bmspTJActivity.this, jbrMainActivity.class)
                .putExtra("fragmentPosition",0));
    }

    /**
     * Fills the opinion from common phrases: it shows the loading dialog, and the presenter
     * answers with onListSuccess, onFailed or showError.
     */
    public void showList() {
        DialogUtils.showDialogForLoading(this, getString(R.string.tip_loading));
        mPresenter.getCyyList();
    }

    @Override
    public void onFailed(String message) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(message);
    }


}
