/*
 * Pairs the registration screen's view and presenter. The view gets success callbacks for
 * registration, SMS code, login and upload, plus error callbacks. The presenter has one call for
 * each request.
 */
package com.cysabex.xyztb.MVP.zc;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.ZcRequest;

import java.io.File;

public interface ZcContract {
    
    interface View extends BaseContract.BaseView {
        @Override
        void showError(String msg);

        //注册返回
        void onListSuccess(String data);
        //短信验证码返回
        void onDxSuccess(String data);
        //登录
        void loginSuccess(String msg);

        /**
         * ZcPresenter.uploadImages calls this with the data string of a successful upload.
         */
        void onDataSuccess(String data);

        void onFailed(String errorMsg);
    }
    
    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void getLocaFilesData(Context mContent);
        void sendZC(ZcRequest req);

        void mobileLogin(String phone, String password);

        void getDX(String sjh);

        void uploadImages(File imagefile);
    }
    
}
