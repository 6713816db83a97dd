/*
 * Handles the two login paths of the login screen: phone plus password, and a signed-certificate
 * login whose request carries cert, keyid, signdata and sourcedata. Each method builds a request
 * object, sends it through waterApi's service on an IO thread and handles the reply on the Android
 * main thread. A successful reply is flattened to text, parsed into a User held in
 * MainApplication.USER, and its fields are written to SPUtils storage before the view is told of
 * success. Every failure path ends in view.showError, so the view always hears back once the
 * request has been sent.
 */
package com.cysabex.xyztb.MVP.main.login;

import android.util.Log;

import com.google.gson.Gson;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.User;
import com.cysabex.xyztb.Model.base.req.LoginReq;
import com.cysabex.xyztb.Model.base.resp.LoginRequest;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.SystemUtil;
import com.cysabex.xyztb.util.data.SPUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends RxPresenter<LoginContract.View> implements LoginContract.Presenter<LoginContract.View> {

    /**
     * Log tag; it also prefixes the request-parameter log line in login.
     */
    public static String TAG = "LoginPresenter";


    /**
     * SPUtils key set to true as the last storage write of either successful login, just before
     * view.loginSuccess runs.
     */
    public static final String IS_LOGIN = "is_login";

    @Override
    public void attachView(LoginContract.View view) {
        super.attachView(view);
    }

    @Override
    public void login(String phone, String password) {
        // This outer try only covers building the request and subscribing; reply callbacks run
        // later on the main thread and have their own handling.
        try {
            LoginReq loginReq = new LoginReq();
            loginReq.setPhone(phone);
            loginReq.setPassword(password);
            // Along with phone and password, the request carries the app version, the platform
            // string "android" and three device values read through SystemUtil.
            loginReq.setAppbbh(Api.APP_VERSION);
            loginReq.setPtlx("android");
            loginReq.setSjxtbbh(SystemUtil.getSystemVersion());
            loginReq.setSjcs(SystemUtil.getDeviceBrand());
            loginReq.setSjxh(SystemUtil.getSystemModel());
            // The password is left out of this log line.
            LogUtils.i(TAG + "：：登录请求参数:phone=" + phone
                    + ", appbbh=2.4, ptlx=android"
                    + ", sjxtbbh=" + SystemUtil.getSystemVersion()
                    + ", sjcs=" + SystemUtil.getDeviceBrand()
                    + ", sjxh=" + SystemUtil.getSystemModel());


            // Work runs on Schedulers.io() and callbacks on the main thread, so the view can be
            // touched directly inside onNext and onError.
            Subscription subscription = waterApi.apiService().login(loginReq)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Transport or handling errors come in as ResponseThrowable; only its
                        // message reaches the user, while its code is only logged.
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            LogUtils.e("mesg", throwable.toString());
                            Log.d("mesg", String.valueOf(throwable.code));
                            view.showError(throwable.message);
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                // Any state other than Api.RESPONSE_RESULT_OK shows the server's
                                // text as an error and stores nothing.
                                if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                    // getData() is turned to text with String.valueOf, so a map
                                    // comes out in its toString form, and every ":" in it becomes
                                    // "&" before parsing.
                                    String decryptData = String.valueOf(resultBean.getData()).replace(":", "&");
                                    if (decryptData != null) {
                                        // Each pair is checked in array order, and every match is
                                        // cut to its first number; for example "a1,2b" becomes
                                        // "a1b". A replacement can create text that a later pair
                                        // then matches.
                                        String myList[] = {"1,2","0,1","0,2","0,3","1,3","2,3"};
                                        for (int i=0;i < myList.length;i++) {
                                            if (decryptData.indexOf(myList[i]) != -1) {
                                                String [] strarray = myList[i].split(",");
                                                decryptData = decryptData.replace(myList[i], strarray[0]);
                                            }
                                            Log.i("eeee--",i+"======");
                                        }

                                        Gson gson = new Gson();
                                        //登录结果保存
                                        SPUtils.put(MainApplication.getInstance(), "logindata", resultBean.getData());
                                        // USER must be assigned here, before "jscd" and the ryjs
                                        // check read it further down.
                                        MainApplication.USER = gson.fromJson(decryptData, User.class);
                                        SPUtils.put(MainApplication.getInstance(), "token", gson.fromJson(decryptData, User.class).getToken());
                                        SPUtils.put(MainApplication.getInstance(), "id", gson.fromJson(decryptData, User.class).getId());
                                        SPUtils.put(MainApplication.getInstance(), "ryjs", gson.fromJson(decryptData, User.class).getRyjs());
                                        SPUtils.put(MainApplication.getInstance(), "name", gson.fromJson(decryptData, User.class).getName());
                                        SPUtils.put(MainApplication.getInstance(), "zzmc", gson.fromJson(decryptData, User.class).getZzmc());
                                        SPUtils.put(MainApplication.getInstance(), "Phone", phone);
                                        SPUtils.put(MainApplication.getInstance(), "Password", password);
                                        // Casts the raw data to a Map; if it is some other type,
                                        // the ClassCastException falls to the catch below and the
                                        // user sees "登录失败,请重试".
                                        SPUtils.put(MainApplication.getInstance(), "publicKey", ((java.util.Map) resultBean.getData()).get("publicKey"));
                                        SPUtils.put(MainApplication.getInstance(), "jscd", MainApplication.USER.getJscd());
                                        // A null ryjs throws here, and the catch turns that into
                                        // the retry error even though earlier values are already
                                        // stored.
                                        if(MainApplication.USER.getRyjs().equals("0")){   //0：供应商
                                            SPUtils.put(MainApplication.getInstance(), "jc_gys_id", gson.fromJson(decryptData, User.class).getJc_gys_id());
                                        }
                                        // Marked logged in only after all user fields are written.
                                        SPUtils.put(MainApplication.getInstance(), IS_LOGIN, true);
                                        view.loginSuccess(resultBean.getText());
                                    }
                                } else {
                                    view.showError(resultBean.getText());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showError("登录失败,请重试");
                            }
                        }
                    });
            // The subscription goes to the base presenter's addSubscribe so it is kept with the
            // presenter's other subscriptions.
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only when building or subscribing fails.
            view.showError("登录失败22");
        }
    }

    /**
     * 电子签章登录
     */
    @Override
    public void sendYdzsLogin(String cert, String keyid, String signdata, String sourcedata) {


        try {

            // The certificate login sends just the four values from the caller, with no device
            // information. Its reply is handled like login's, except that the pair rewriting is
            // skipped and the converted text is also saved as "userInfo". Phone, password and
            // publicKey are not written on this path.
            LoginRequest loginReq = new LoginRequest();
            loginReq.setCert(cert);
            loginReq.setKeyid(keyid);
            loginReq.setSigndata(signdata);
            loginReq.setSourcedata(sourcedata);

            Subscription subscription = waterApi.apiService().sendYdzsLogin(loginReq)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            LogUtils.e("mesg", throwable.toString());
                            Log.d("mesg", String.valueOf(throwable.code));
                            view.showError(throwable.message);

                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                    // Same ":" to "&" change as in login, with no further
                                    // rewriting before parsing.
                                    String decryptData = String.valueOf(resultBean.getData()).replace(":", "&");

                                    if (decryptData != null) {

                                        Gson gson = new Gson();
                                        //登录结果保存
                                        SPUtils.put(MainApplication.getInstance(), "logindata", resultBean.getData());
                                        // Saves the converted text itself, not the raw data
                                        // object.
                                        SPUtils.put(MainApplication.getInstance(), "userInfo", decryptData);

                                        // From here on the fields are read from
                                        // MainApplication.USER instead of parsing the text again,
                                        // except token.
                                        MainApplication.USER = gson.fromJson(decryptData, User.class);
                                        SPUtils.put(MainApplication.getInstance(), "token", gson.fromJson(decryptData, User.class).getToken());
                                        SPUtils.put(MainApplication.getInstance(), "id", MainApplication.USER.getId());
                                        SPUtils.put(MainApplication.getInstance(), "ryjs", MainApplication.USER.getRyjs());
                                        SPUtils.put(MainApplication.getInstance(), "name", MainApplication.USER.getName());
                                        SPUtils.put(MainApplication.getInstance(), "zzmc", MainApplication.USER.getZzmc());
                                        SPUtils.put(MainApplication.getInstance(), "jscd", MainApplication.USER.getJscd());
                                        // Same rule as in login: jc_gys_id is stored only when
                                        // ryjs is "0", and a null ryjs ends in the retry error.
                                        if(MainApplication.USER.getRyjs().equals("0")){   //0：供应商
                                            SPUtils.put(MainApplication.getInstance(), "jc_gys_id", MainApplication.USER.getJc_gys_id());
                                        }
                                        SPUtils.put(MainApplication.getInstance(), IS_LOGIN, true);
                                        view.loginSuccess(resultBean.getText());
                                    }
                                } else {
                                    view.showError(resultBean.getText());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showError("登录失败,请重试");
                            }
                        }
                    });
            // Kept with the presenter's other subscriptions, the same as in login.
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.showError("登录失败22");
        }
    }


}
