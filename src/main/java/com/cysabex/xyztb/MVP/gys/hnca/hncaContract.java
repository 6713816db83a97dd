/*
 * Declares what the certificate screens expect from hncaPresenter. That covers SMS code, password
 * and certificate logins, key exchange and saved message updates. It also covers local certificate
 * operations such as signing, encryption, decryption, PIN checks and reading certificate details.
 * View lists the callbacks the presenter reports to. Any screen implementing View must provide all
 * five of them plus showError.
 */
package com.cysabex.xyztb.MVP.gys.hnca;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.hnca.com.securecoreapi.SecureCoreApi;

import java.util.Map;

/**
 * Contract between the mobile-certificate screens and hncaPresenter.
 */
public interface hncaContract {
    /**
     * Generic in the view type T, which attachView in BaseContract receives.
     */
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getDX(String sjh);//获取短信验证码

        void mobileLogin(String phone, String password);

        void login(String phone, String password);

        void sendYdzsLogin(String cert, String keyid, String signdata, String sourcedata, String startdate, String enddate);//移动证书登录

        void updateJbrRetmsg(String gg_smjl_key, String gg_smjl_retmsg);

        void updateRetmsg(String gg_smjl_key, String gg_smjl_retmsg);

        void getGysMm(String xmbh, Integer xmly, String bbh);//获取解证码

        void getGysJmxxRequest(String xmbh, Integer xmly, String bbh, String gyskm);//保存解证码

        /**
         * Turns a download code into the certificate identifier, which the view receives through
         * loginSuccess.
         */
        void getKeyId(String keyid);//下载码换取证书标识

        /**
         * Unlike the void methods above, these return their result straight to the caller.
         */
        Boolean qzGetCertInfo(SecureCoreApi secureCoreApi, Context context);

        String DEcryption(Context context, String strSrc, String userPin);

        String Encryption(Context context, String strSrc);

        Map GetJMCertInfo(Context context, String userPin);

        Boolean Vpin(Context context, String pass);

        String getCertificate(Context context);

        String GetCertInfo(int type);

        String Sign(Context context, String data, String password);

        void SignTest(Context context);
    }

    interface View extends BaseContract.BaseView {
        /**
         * hncaActivity treats the message here as the certificate identifier for the download.
         */
        void loginSuccess(String message);

        void onDxSuccess(String list);

        void InstallCertSuccess(String str);

        void FeedbackSuccess(String str);

        void GetCertInfoSuccess(SecureCoreApi secureCoreApi);
    }
}
