/*
 * Account and password sign-in screen, acting as the View side of LoginContract. The submit button
 * reads both fields, shows a loading dialog and passes the values to LoginPresenter, which reports
 * back through loginSuccess or showError. Both callbacks hide the dialog first, so every presenter
 * path needs to end in one of them.
 */
package com.cysabex.xyztb.MVP.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.R;

/**
 * 账号密码登录
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {

    private EditText etPhone;
    private EditText etPassword;
    private LoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setToolBarTitle("用户登录");
        setbackHomeVisibility(View.VISIBLE);

        etPhone = findViewById(R.id.et_login_phone);
        etPassword = findViewById(R.id.et_login_password);
        mPresenter = new LoginPresenter();
        // The presenter is attached before the click listener exists, so no login call can run
        // without a view to report to.
        mPresenter.attachView(this);

        findViewById(R.id.btn_login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only surrounding whitespace is trimmed, and empty fields still go to the
                // presenter unchecked.
                String phone = etPhone.getText().toString().trim();
                String pwd = etPassword.getText().toString().trim();
                DialogUtils.showDialogForLoading(LoginActivity.this, "正在登录");
                mPresenter.login(phone, pwd);
            }
        });
    }

    @Override
    public void loginSuccess(String msg) {
        DialogUtils.hideDialogForLoading();
        // A default text is used when the message is empty.
        showCustomToast(TextUtils.isEmpty(msg) ? "登录成功" : msg);
        startActivity(new Intent(this, MainTabActivity.class));
        // finish removes the login screen, so back from the main tab does not return to it.
        finish();
    }

    @Override
    public void showError(String msg) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(TextUtils.isEmpty(msg) ? "登录失败,请重试" : msg);
    }
}
