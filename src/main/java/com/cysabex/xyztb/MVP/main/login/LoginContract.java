/*
 * Login MVP contract: the presenter accepts password or certificate credentials, and the view
 * receives the result or an error message.
 */
package com.cysabex.xyztb.MVP.main.login;

import com.cysabex.xyztb.Base.BaseContract;

public interface LoginContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void login(String phone, String password);//账号登录

        void sendYdzsLogin(String cert, String keyid, String signdata, String sourcedata);//移动证书登录
    }

    interface View extends BaseContract.BaseView {
        @Override
        void showError(String msg);

        void loginSuccess(String msg);//登录成功
    }
}
