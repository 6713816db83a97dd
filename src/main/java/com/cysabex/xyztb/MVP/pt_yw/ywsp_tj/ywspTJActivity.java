/*
 * Lets the user write an approval opinion for one task and submit it through ywspTJPresenter. The
 * task comes in as the XmspResponse extra "HomeListResp" and the integer extra "spjg". A
 * supervision radio group and a button that opens ptfwfFbActivity are made visible only when four
 * things hold: the stored "Phone" value contains "ptyw", spjg is 0, getHjbs() is "SSFA" and
 * getRwlb() is not 1. In that case a radio choice is required before submitting. Every presenter
 * callback closes the loading dialog first. A successful submit sets SFSP, so later submits are
 * refused, and then opens ptywMainActivity.
 */
package com.cysabex.xyztb.MVP.pt_yw.ywsp_tj;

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
import com.cysabex.xyztb.MVP.pt_yw.ptfwf.ptfwfFbActivity;
import com.cysabex.xyztb.MVP.pt_yw.ptywMainActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.resp.CyyResponse;
import com.cysabex.xyztb.Model.base.resp.XmspResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogFragmentHelper.DialogFragmentHelper;
import com.cysabex.xyztb.util.DialogFragmentHelper.IDialogResultListener;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.data.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class ywspTJActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ywspTJContract.View {

    @BindView(R.id.button_cyylist)
    Button button_cyylist;
    @BindView(R.id.button_enter)
    Button button_enter;
    @BindView(R.id.button_ptyw)
    LinearLayout button_ptyw;
    @BindView(R.id.SP_EditText)
    EditText SP_EditText;
    @BindView(R.id.linearLayout1)
    LinearLayout linearLayout1;
    private ywspTJPresenter mPresenter;
    private Context mContext;
    private int spjg;
    private XmspResponse ListResponse;
    /**
     * Supervision choice sent with the request: -1 means nothing was chosen, and the presenter
     * then leaves it out. The radio buttons set it to 0 or 1.
     */
    private int sfjg = -1;
    /**
     * Starts false in onCreate and becomes true only in onDataSuccess. While true, the submit
     * button shows a toast instead of sending.
     */
    private Boolean SFSP;
    /**
     * Replaced by a new list each time phrases load, so entries from an earlier load never carry
     * over.
     */
    private List<String> noticeList = new ArrayList<>();
    private RadioGroup radioGroup_gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywsp_tj);
        mContext = this;
        ButterKnife.bind(this);
        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle("项目审批");
        mPresenter = new ywspTJPresenter();
        mPresenter.attachView(this);
        SFSP = false;
        radioGroup_gender = (RadioGroup) findViewById(R.id.radioGroup_gender);
        radioGroup_gender.setOnCheckedChangeListener(ywspTJActivity.this);
        Intent intent = getIntent();
        ListResponse = (XmspResponse) intent.getSerializableExtra("HomeListResp");
        // The launching intent must supply "spjg", because casting and unboxing a missing extra
        // throws. The value gates the supervision views and is sent unchanged with the request.
        spjg = (Integer) intent.getSerializableExtra("spjg");
        //平台业务账号在SSFA环节且任务类别不为1时显示监管选项
        if (((String) SPUtils.get(MainApplication.getInstance(), "Phone", "")).contains("ptyw") && spjg == 0 && ListResponse.getHjbs().equals("SSFA") && ListResponse.getRwlb() != 1) {
            // The submit check repeats this exact condition, so a radio choice is demanded only
            // when these views were shown.
            button_ptyw.setVisibility(View.VISIBLE);
            linearLayout1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //根据ID获取一个RadioButton对象,一定是RadioGroup的子类
        RadioButton radioButton_checked = (RadioButton) group.findViewById(checkedId);
        //通过RadioButton对象获取其内容
        String selected_str = radioButton_checked.getText().toString();
        // Any other checked id leaves sfjg as it was.
        switch (checkedId) {
            case R.id.radioButton_female:
                sfjg = 0;
                break;
            case R.id.radioButton_male:
                sfjg = 1;
                break;
        }
        System.out.println("===onCheckedChanged(RadioGroup group=" + group + ", int checkedId=" + checkedId + ")==");
    }

    @OnClick({R.id.button_cyylist, R.id.button_enter, R.id.button_ptyw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_cyylist://常用语
                showList();
                break;
            case R.id.button_enter://提交
                // Checks run in order: an earlier success blocks the submit, then empty text, then
                // a missing radio choice under the supervision condition. Only when all pass is
                // the request sent.
                if (SFSP) {
                    showCustomToast("不可重复提交数据");
                } else if (SP_EditText.getText().length() == 0) {
                    showCustomToast("请填写审批意见！");
                } else if (((String) SPUtils.get(MainApplication.getInstance(), "Phone", "")).contains("ptyw") && spjg == 0 && ListResponse.getHjbs().equals("SSFA") && ListResponse.getRwlb() != 1 && sfjg != 0 && sfjg != 1) {
                    showCustomToast("请选择是否监管");
                } else {
                    // The dialog opened here is closed by whichever of onDataSuccess, onFailed or
                    // showError the presenter calls.
                    DialogUtils.showDialogForLoading(ywspTJActivity.this, "正在提交");
                    // sfjg is still -1 here when the supervision views were hidden and no radio
                    // button was checked.
                    mPresenter.sendXmspyj(ListResponse.getRwid(), ListResponse.getXmly(), ListResponse.getHjid(), SP_EditText.getText().toString(), sfjg, spjg);
                }
                break;
            case R.id.button_ptyw:
                // Forwards the task's getYwbh() as "xmid" and its getXmly() as "xmly".
                startActivity(new Intent(mContext, ptfwfFbActivity.class).putExtra("xmid", ListResponse.getYwbh()).putExtra("xmly", ListResponse.getXmly()));
                break;
        }
    }

    @Override
    public void showError(String message) {
        DialogUtils.hideDialogForLoading();
        // An empty message gets a timeout toast. The exact text "401" is what the presenter passes
        // for status 401 or 1000, and it sends the user to LoginActivity.
        if (TextUtils.isEmpty(message))
            ((BaseActivity) mContext).showCustomToast("网络连接超时，请再次尝试");
        else if (message.equals("401")) {
            ((BaseActivity) mContext).showCustomToast("请重新登录");
            startActivity(new Intent(mContext, LoginActivity.class));
        } else
            ((BaseActivity) mContext).showCustomToast(message);
    }

    @Override
    public void onListSuccess(List<CyyResponse> list) {
        DialogUtils.hideDialogForLoading();
        noticeList = new ArrayList<>();
        LogUtils.e("cyylistDbsx --list-- " + list);
        // An empty list only shows a toast. Otherwise each item's getNr() text is collected in
        // order.
        if (list.size() == 0) {
            showCustomToast("暂无常用语");
        } else {
            for (int i = 0; i < list.size(); i++) {
                noticeList.add(list.get(i).getNr());
                LogUtils.e("cyylistDbsx --getCyynr-- " + list.get(i).getNr());
            }
            if (noticeList.size() > 0) {
                String titleList = "选择常用语";
                ArrayList<Integer> items = new ArrayList<>();
                String[] strings = new String[noticeList.size()];
                // CyyList is final so the listener below can index it. The dialog reports the
                // chosen position, so picking the second phrase gives result 1 and puts CyyList[1]
                // into the edit text, replacing what was typed.
                final String[] CyyList = noticeList.toArray(strings);
                DialogFragmentHelper.showListDialog(getSupportFragmentManager(), titleList, CyyList, new IDialogResultListener<Integer>() {
                    @Override
                    public void onDataResult(Integer result) {
                        SP_EditText.setText(CyyList[result]);
                    }
                }, true);
            } else showCustomToast("暂无常用语！");
        }
    }

    @Override
    public void onDataSuccess(String text) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(text);
        // This activity does not finish itself, so coming back to it leaves SFSP true and blocks a
        // second submit.
        SFSP = true;
        startActivity(new Intent(this, ptywMainActivity.class).putExtra("fragmentPosition", 0));
    }

    /**
     * Shows a loading dialog, then asks the presenter for phrases. The answer comes back through
     * onListSuccess, onFailed or showError.
     */
    public void showList() {
        DialogUtils.showDialogForLoading(ywspTJActivity.this, getString(R.string.tip_loading));
        mPresenter.getCyyList();
    }


    /**
     * Shows the server's text for a non-OK state, or a fixed fallback message.
     */
    @Override
    public void onFailed(String message) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(message);
    }
}
