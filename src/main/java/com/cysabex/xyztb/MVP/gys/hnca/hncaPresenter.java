/*
 * Connects a hncaContract view to two back ends: the server API, reached through Rx request
 * chains, and a certificate device, reached through SecureCoreApi. Each network method fills a
 * request bean, runs the call on the io scheduler, delivers the result on the Android main thread
 * to view callbacks, and registers the Subscription with addSubscribe. The three login methods
 * turn the response data into a HashMap with Gson and write its fields into SPUtils. Later calls
 * read "publicKey" and "jc_gys_id" back from there, so a login has to succeed first. The device
 * methods run InitDevice, OpenDevice and ExportCertificate on a new SecureCoreApi, read or sign,
 * then call CloseDevice.
 */
package com.cysabex.xyztb.MVP.gys.hnca;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.hnca.com.securecoreapi.ResultCodes;
import com.hnca.com.securecoreapi.SecureCoreApi;
import com.orhanobut.logger.Logger;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.bean.UpdateRetmsgBean;
import com.cysabex.xyztb.Model.base.req.LoginReq;
import com.cysabex.xyztb.Model.base.resp.GysJmxxRequest;
import com.cysabex.xyztb.Model.base.resp.HqmmRequest;
import com.cysabex.xyztb.Model.base.resp.LoginRequest;
import com.cysabex.xyztb.Model.base.resp.RsaJbrMsgRequest;
import com.cysabex.xyztb.Model.base.resp.RsaMsgRequest;
import com.cysabex.xyztb.Model.base.resp.SjhyzmRequest;
import com.cysabex.xyztb.Model.base.resp.YdzsRequest;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.RSA.Base64Utils;
import com.cysabex.xyztb.util.RSA.RSAUtils;
import com.cysabex.xyztb.util.SystemUtil;
import com.cysabex.xyztb.util.data.SPUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter bound to hncaContract.View. Its request methods report back asynchronously through the
 * inherited view field, and its device methods return their results directly.
 */
public class hncaPresenter extends RxPresenter<hncaContract.View> implements hncaContract.Presenter<hncaContract.View> {

    /**
     * Prefix used in the LogUtils calls in getDX and getKeyId; the value reads "LoginPresenter"
     * even though the class is hncaPresenter.
     */
    public static String TAG = "LoginPresenter";
    /**
     * SPUtils key that the three login methods set to true. It is written only after the response
     * fields are stored and just before view.loginSuccess.
     */
    public static final String IS_LOGIN = "is_login";

    /**
     * Only delegates to RxPresenter.attachView; the subscriber callbacks below dereference the
     * inherited view field.
     */
    @Override
    public void attachView(hncaContract.View view) {
        super.attachView(view);
    }

    /**
     * Requests getDX for the number in sjh. A response whose state equals Api.RESPONSE_RESULT_OK
     * passes getData().toString() to view.onDxSuccess; any other state shows the server text.
     */
    @Override
    public void getDX(String sjh) {
        try {


            SjhyzmRequest loginReq = new SjhyzmRequest();

            loginReq.setSjh(sjh);


            // subscribeOn(Schedulers.io()) moves the HTTP call off the caller's thread, and
            // observeOn(AndroidSchedulers.mainThread()) makes the callbacks that touch the view
            // run on the UI thread. Every request method below uses this same pair.
            Subscription subscription = waterApi.apiService().getDX(
                    loginReq
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            // MySubscriber hands failures over as an
                            // ExceptionHandle.ResponseThrowable; its code is only logged, and its
                            // message is what the user sees.
                            Log.d("mesg", String.valueOf(throwable.code));
                            view.showError(throwable.message);
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                // If getState() or getData() returns null, the
                                // NullPointerException is caught below and shown as the generic
                                // error, not the server text.
                                if (resultBean.getState().equals(Api.RESPONSE_RESULT_OK) ) {
                                    LogUtils.e(TAG + "：：返回数据getDX:" + resultBean.getData().toString());
                                    LogUtils.e(TAG + "：：返回数据getDX:" + resultBean.getText());
                                    LogUtils.e(TAG + "：：返回数据getDX:" + resultBean.getState().toString());
                                    view.onDxSuccess(resultBean.getData().toString());
                                } else {
                                    view.showError(resultBean.getText());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showError("网络错误");
                            }
                        }
                    });

            // Registers the subscription with the RxPresenter base, as every request method here
            // does right after subscribing.
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.showError("请求失败");
        }
    }

    /**
     * Login through the mobileLogin endpoint. The request fields match login, but it stores fewer
     * keys (no "Password" or "Phone") and tolerates missing optional response fields.
     */
    @Override
    public void mobileLogin(String phone, String password) {
        try {


            LoginReq loginReq = new LoginReq();

            loginReq.setPhone(phone);

            loginReq.setPassword(password);

            // Besides the credentials, each login request carries the app version constant, the
            // platform marker "android" and three device properties from SystemUtil.
            loginReq.setAppbbh(Api.APP_VERSION);
            loginReq.setPtlx("android");

            loginReq.setSjxtbbh(SystemUtil.getSystemVersion());
            loginReq.setSjcs(SystemUtil.getDeviceBrand());
            loginReq.setSjxh(SystemUtil.getSystemModel());

            // Writes the request's toString() to standard output before sending.
            System.out.print(loginReq);
            Subscription subscription = waterApi.apiService().mobileLogin(
                    loginReq
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            iie.dcs.utils.LogUtils.e("mesg",throwable.toString());
                            Log.d("mesg", String.valueOf(throwable.code));
                            view.showError(throwable.message);
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean.getState().equals(Api.RESPONSE_RESULT_OK) ) {
                                    // getData() is serialized back to JSON and parsed as a raw
                                    // HashMap so fields can be read by key. Gson parses JSON
                                    // numbers into a raw map as Double, so a numeric "id" is
                                    // stored as a Double.
                                    Gson gson = new Gson();
                                    String gsons = gson.toJson(resultBean.getData());
                                    HashMap map = gson.fromJson(gsons, HashMap.class);
                                    // The same JSON string is kept under both "userInfo" and
                                    // "logindata".
                                    SPUtils.put(MainApplication.getInstance(), "userInfo", gson.toJson(resultBean.getData()));
                                    SPUtils.put(MainApplication.getInstance(), "logindata", gson.toJson(resultBean.getData()));
                                    // "token" and "id" are written outside the inner try, so they
                                    // are stored even when a later optional field fails.
                                    SPUtils.put(MainApplication.getInstance(), "token", map.get("token"));
                                    SPUtils.put(MainApplication.getInstance(), "id", map.get("id"));
                                    // Any exception in this block is swallowed, and the keys after
                                    // the failing line are not written; login still completes. For
                                    // example, a response without "ryjs" stores name, zzmc,
                                    // publicKey and jscd, then throws at the equals check, skips
                                    // jc_gys_id, and still sets IS_LOGIN.
                                    try
                                    {
                                        SPUtils.put(MainApplication.getInstance(), "ryjs", map.get("ryjs"));
                                        SPUtils.put(MainApplication.getInstance(), "name", map.get("name"));
                                        SPUtils.put(MainApplication.getInstance(), "zzmc", map.get("zzmc"));
                                        SPUtils.put(MainApplication.getInstance(),"publicKey", map.get("publicKey"));
                                        // The cast expects "jscd" to be a JSON string; a number or
                                        // object throws ClassCastException here, which the
                                        // surrounding catch absorbs.
                                        String p = (String) map.get("jscd");
                                        SPUtils.put(MainApplication.getInstance(), "jscd", p);

                                        // jc_gys_id is stored only when ryjs is exactly the string
                                        // "0". Otherwise getGysMm and getGysJmxxRequest later read
                                        // their "" default.
                                        if(map.get("ryjs").equals("0"))
                                        {
                                            SPUtils.put(MainApplication.getInstance(), "jc_gys_id", map.get("jc_gys_id"));
                                        }
                                    }catch (Exception s)
                                    {

                                    }

                                    // Marks the session as logged in only after the response
                                    // fields are stored; view.loginSuccess receives the server
                                    // text, not the data.
                                    SPUtils.put(MainApplication.getInstance(), IS_LOGIN, true);
                                    view.loginSuccess(resultBean.getText());
                                } else {
                                    view.showError(resultBean.getText());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showError("登录失败,请重试");
                            }

                        }
                    });

            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.showError("登录失败");
        }
    }
    /**
     * Password login. phone and password are final because the anonymous subscriber captures them
     * and stores them under "Password" and "Phone" after success.
     */
    @Override
    public void login(final String phone, final String password) {
        try {


            LoginReq loginReq = new LoginReq();

            // Same request layout as mobileLogin; only the endpoint and the handling of the
            // response differ.
            loginReq.setPhone(phone);
            loginReq.setPassword(password);

            loginReq.setAppbbh(Api.APP_VERSION);
            loginReq.setPtlx("android");

            loginReq.setSjxtbbh(SystemUtil.getSystemVersion());
            loginReq.setSjcs(SystemUtil.getDeviceBrand());
            loginReq.setSjxh(SystemUtil.getSystemModel());

            System.out.print(loginReq);

            Subscription subscription = waterApi.apiService().login(
                    loginReq
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            iie.dcs.utils.LogUtils.e("mesg",throwable.toString());
                            Log.d("mesg", String.valueOf(throwable.code));
                            view.showError(throwable.message);
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean.getState().equals(Api.RESPONSE_RESULT_OK) ) {
                                    Gson gson = new Gson();
                                    String gsons = gson.toJson(resultBean.getData());
                                    HashMap map = gson.fromJson(gsons, HashMap.class);
                                    SPUtils.put(MainApplication.getInstance(), "userInfo", gson.toJson(resultBean.getData()));
                                    SPUtils.put(MainApplication.getInstance(), "logindata", gson.toJson(resultBean.getData()));
                                    // Unlike mobileLogin, the entered password and phone are
                                    // written to SPUtils from the captured parameters, not from
                                    // the response.
                                    SPUtils.put(MainApplication.getInstance(), "Password",password);
                                    SPUtils.put(MainApplication.getInstance(), "token", map.get("token"));
                                    SPUtils.put(MainApplication.getInstance(), "id", map.get("id"));
                                    // There is no inner try here. A missing "ryjs" throws at the
                                    // equals check below, and the catch at the end shows the retry
                                    // error; keys already written stay stored, and IS_LOGIN is not
                                    // set.
                                    SPUtils.put(MainApplication.getInstance(), "ryjs", map.get("ryjs"));
                                    SPUtils.put(MainApplication.getInstance(), "name", map.get("name"));
                                    SPUtils.put(MainApplication.getInstance(), "zzmc", map.get("zzmc"));
                                    SPUtils.put(MainApplication.getInstance(), "Phone", phone);
                                    SPUtils.put(MainApplication.getInstance(),"publicKey", map.get("publicKey"));
                                    // A non-string "jscd" throws ClassCastException here, which
                                    // also ends in the retry error with IS_LOGIN unset.
                                    String p = (String) map.get("jscd");
                                    SPUtils.put(MainApplication.getInstance(), "jscd", p);

                                    // Same rule as in mobileLogin: jc_gys_id is kept only for the
                                    // ryjs value "0".
                                    if(map.get("ryjs").equals("0"))
                                    {
                                        SPUtils.put(MainApplication.getInstance(), "jc_gys_id", map.get("jc_gys_id"));
                                    }

                                    SPUtils.put(MainApplication.getInstance(), IS_LOGIN, true);
                                    view.loginSuccess(resultBean.getText());
                                } else {
                                    view.showError(resultBean.getText());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showError("登录失败,请重试");
                            }

                        }
                    });

            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.showError("登录失败");
        }
    }

    /**
     * Certificate-based login. The certificate, key id, signature, signed source and validity
     * dates are sent together with the same app and device fields as the password logins.
     */
    @Override
    public void sendYdzsLogin(String cert,String keyid,String signdata,String sourcedata,String startdate,String enddate) {
        try {


            LoginRequest loginReq = new LoginRequest();


            loginReq.setCert(cert);
            loginReq.setKeyid(keyid);
            loginReq.setSigndata(signdata);
            loginReq.setSourcedata(sourcedata);
            // The startdate parameter goes into the request's begindate field.
            loginReq.setBegindate(startdate);
            loginReq.setEnddate(enddate);

            loginReq.setAppbbh(Api.APP_VERSION);
            loginReq.setPtlx("android");

            loginReq.setSjxtbbh(SystemUtil.getSystemVersion());
            loginReq.setSjcs(SystemUtil.getDeviceBrand());
            loginReq.setSjxh(SystemUtil.getSystemModel());

            Subscription subscription = waterApi.apiService().sendYdzsLogin(
                    loginReq
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            iie.dcs.utils.LogUtils.e("mesg",throwable.toString());
                            Log.d("mesg", String.valueOf(throwable.code));
                            view.showError(throwable.message);
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean.getState().equals(Api.RESPONSE_RESULT_OK) ) {
                                    String decryptData = String.valueOf(resultBean.getData()).replace(":","&");
                                    if (decryptData != null) {

                                        // On success this stores the same keys as mobileLogin, but
                                        // without the inner try. A missing "ryjs" or a non-string
                                        // "jscd" therefore ends in the retry error, with the
                                        // earlier keys already written.
                                        Gson gson = new Gson();
                                        String gsons = gson.toJson(resultBean.getData());
                                        HashMap map = gson.fromJson(gsons, HashMap.class);
                                        SPUtils.put(MainApplication.getInstance(), "userInfo", gson.toJson(resultBean.getData()));
                                        SPUtils.put(MainApplication.getInstance(), "logindata", gson.toJson(resultBean.getData()));
                                        SPUtils.put(MainApplication.getInstance(), "token", map.get("token"));
                                        SPUtils.put(MainApplication.getInstance(), "id", map.get("id"));
                                        SPUtils.put(MainApplication.getInstance(), "ryjs", map.get("ryjs"));
                                        SPUtils.put(MainApplication.getInstance(), "name", map.get("name"));
                                        SPUtils.put(MainApplication.getInstance(), "zzmc", map.get("zzmc"));
                                        SPUtils.put(MainApplication.getInstance(),"publicKey", map.get("publicKey"));
                                        String p = (String) map.get("jscd");
                                        SPUtils.put(MainApplication.getInstance(), "jscd", p);

                                        if(map.get("ryjs").equals("0"))
                                        {
                                            SPUtils.put(MainApplication.getInstance(), "jc_gys_id", map.get("jc_gys_id"));
                                        }

                                        // IS_LOGIN is set only after the keys above are stored.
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

            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.showError("登录失败");
        }
    }


    /**
     * Encrypts gg_smjl_retmsg with the public key saved at login, wraps the ciphertext in a JSON
     * envelope, and sends it with gg_smjl_key. If encryption fails, no request is made.
     */
    @Override
    public void updateJbrRetmsg(String gg_smjl_key,String gg_smjl_retmsg ) {
        try {


            RsaJbrMsgRequest loginReq = new RsaJbrMsgRequest();

            // Reads the key stored by a login method; with no prior login the "" default reaches
            // the decode and key loading below.
            String public_Key = (String) SPUtils.get(MainApplication.getInstance(),"publicKey","");

            // The stored value is Base64 text. Its decoded bytes, turned into a String with the
            // platform charset, are what RSAUtils.loadPublicKey parses.
            byte[] public_Keys = Base64Utils.decode(public_Key);
            String public_Key1 = new String(public_Keys);

            // The message is trimmed before encryption, so leading and trailing whitespace is not
            // sent.
            String source = gg_smjl_retmsg.trim();
            Log.i("strstrstr--", "source======" + source);

            //公钥加密

            try {
                //获取公钥
                PublicKey publicKey = RSAUtils.loadPublicKey(public_Key1);
                // source.getBytes() uses the platform default charset, so that is the encoding the
                // server receives after decryption.
                byte[] encryptByte = RSAUtils.encryptData(source.getBytes(), publicKey);


                Gson gson = new Gson();

                // The RSA output is binary, so it is Base64-encoded before being placed in JSON.
                String afterencrypt = Base64Utils.encode(encryptByte);

                RsaMsgRequest msg = new RsaMsgRequest();

                msg.setType("android");
                msg.setMsg(afterencrypt);

                loginReq.setGg_smjl_key(gg_smjl_key);
                // The retmsg field carries the Gson JSON of the RsaMsgRequest wrapper: the marker
                // "android" plus the Base64 ciphertext.
                loginReq.setGg_smjl_retmsg(gson.toJson(msg));

                Log.i("afterencrypt--",afterencrypt);
            } catch (Exception e) {
                LogUtils.e("获取异常===",e.toString());
                view.showError("登录信息加密失败");
                return;
            }

            // Sent through TokenApi_2, not waterApi; the remaining request methods below use the
            // same client.
            Subscription subscription = TokenApi_2.apiService().updateJBrRetmsg(
                    loginReq
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            LogUtils.e("mesg",throwable.toString());
                            Log.d("mesg", String.valueOf(throwable.code));
                            view.showError(throwable.message);
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean.getState().equals(Api.RESPONSE_RESULT_OK) ) {

                                    // Success is reported through view.loginSuccess with the
                                    // server text, the same callback the logins use.
                                    view.loginSuccess(resultBean.getText());
                                } else {
                                    view.showError(resultBean.getText());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showError("获取数据失败，请再次尝试");
                            }

                        }
                    });

            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.showError("网络请求失败，请检查网络");
        }
    }

    /**
     * Same endpoint family as updateJbrRetmsg, but the message is sent as given, with no
     * encryption or JSON wrapping.
     */
    @Override
    public void updateRetmsg(String gg_smjl_key,String gg_smjl_retmsg ) {
        try {


            UpdateRetmsgBean loginReq = new UpdateRetmsgBean();


            loginReq.setGg_smjl_key(gg_smjl_key);
            loginReq.setGg_smjl_retmsg(gg_smjl_retmsg);

            Subscription subscription = TokenApi_2.apiService().updateRetmsg(
                    loginReq
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            iie.dcs.utils.LogUtils.e("mesg",throwable.toString());
                            Log.d("mesg", String.valueOf(throwable.code));
                            view.showError(throwable.message);
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean.getState().equals(Api.RESPONSE_RESULT_OK) ) {
                                    // Only the server text reaches the view on success; getData()
                                    // is not read.
                                    view.loginSuccess(resultBean.getText());
                                } else {
                                    view.showError(resultBean.getText());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showError("获取数据失败，请再次尝试");
                            }

                        }
                    });

            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.showError("网络请求失败，请检查网络");
        }
    }


    //获取解证码

    @Override
    public void getGysMm(String xmbh,Integer xmly,String bbh) {
        // Requests getGysMm for the project identified by xmbh and xmly, on behalf of the
        // jc_gys_id saved at login.
        try {


            HqmmRequest  mm = new HqmmRequest();

            // "" when no login stored jc_gys_id, for example when ryjs was not "0"; the request is
            // still sent with that empty id.
            String id = (String) SPUtils.get(MainApplication.getInstance(),"jc_gys_id","");

            mm.setJc_gys_id(id);
            mm.setXmbh(xmbh);
            mm.setXmly(xmly);

            Subscription subscription = TokenApi_2.apiService().getGysMm(
                    mm
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            iie.dcs.utils.LogUtils.e("mesg",throwable.toString());
                            Log.d("mesg", String.valueOf(throwable.code));
                            view.showError(throwable.message);
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean.getState().equals(Api.RESPONSE_RESULT_OK) ) {
                                    // The success payload is passed as getData().toString()
                                    // through loginSuccess. A null data value throws here and is
                                    // shown as the generic error.
                                    view.loginSuccess(resultBean.getData().toString());
                                } else {
                                    view.showError(resultBean.getText());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showError("获取数据失败，请再次尝试");
                            }

                        }
                    });

            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.showError("网络请求失败，请检查网络");
        }

    }
//保存解证码
    @Override
    public void getGysJmxxRequest(String xmbh,Integer xmly,String bbh,String gyskm) {
        // Sends gyskm for the project xmbh/xmly with the stored jc_gys_id through saveGysJmxx.
        // Success goes to view.InstallCertSuccess rather than loginSuccess.
        try {

            GysJmxxRequest  mm = new GysJmxxRequest();


            // Same lookup as in getGysMm, with the same "" default when the id was never stored.
            String id = (String) SPUtils.get(MainApplication.getInstance(),"jc_gys_id","");

            mm.setJc_gys_id(id);
            mm.setXmbh(xmbh);
            mm.setXmly(xmly);
            mm.setGyskm(gyskm);

            Subscription subscription = TokenApi_2.apiService().saveGysJmxx(
                    mm
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            iie.dcs.utils.LogUtils.e("mesg",throwable.toString());
                            Log.d("mesg", String.valueOf(throwable.code));
                            view.showError(throwable.message);
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean.getState().equals(Api.RESPONSE_RESULT_OK) ) {
                                    view.InstallCertSuccess((resultBean.getText()));
                                } else {
                                    view.showError(resultBean.getText());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showError("获取数据失败，请再次尝试");
                            }

                        }
                    });

            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.showError("网络请求失败，请检查网络");
        }

    }



    /**
     * Looks up a value for the given key id through getKeyid. The id goes into the request's xzm
     * field next to the app and device fields used at login.
     */
    @Override
    public void getKeyId(String keyid) {
        try {


            YdzsRequest ydzs = new YdzsRequest();

            ydzs.setXzm(keyid);

            ydzs.setAppbbh(Api.APP_VERSION);
            ydzs.setPtlx("android");

            ydzs.setSjxtbbh(SystemUtil.getSystemVersion());
            ydzs.setSjcs(SystemUtil.getDeviceBrand());
            ydzs.setSjxh(SystemUtil.getSystemModel());

            Subscription subscription = TokenApi_2.apiService().getKeyid(
                    ydzs
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            iie.dcs.utils.LogUtils.e("mesg",throwable.toString());
                            Log.d("mesg", String.valueOf(throwable.code));
                            view.showError(throwable.message);
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            // The server text is logged before the state check, so it is recorded
                            // for failed responses too.
                            iie.dcs.utils.LogUtils.i(TAG, "：：登录请求参数:"+resultBean.getText());
                            iie.dcs.utils.LogUtils.i(TAG, "：：登录请求参数:"+resultBean.getText());
                            iie.dcs.utils.LogUtils.i(TAG, "：：登录请求参数:"+resultBean.getText());
                            try {
                                if (resultBean.getState().equals(Api.RESPONSE_RESULT_OK) ) {
                                    // Like getGysMm, the data string is delivered through
                                    // loginSuccess.
                                    view.loginSuccess(resultBean.getData().toString());
                                } else {
                                    view.showError(resultBean.getText());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showError("获取数据失败，请再次尝试");
                            }

                        }
                    });

            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.showError("网络请求失败，请检查网络");
        }

    }

    /**
     * Reads the certificate exported with ExportCertificate(true) and stores its fields in
     * SPUtils, returning whether that worked. It builds its own SecureCoreApi; the secureCoreApi
     * argument is not read.
     */
    @Override
    public Boolean qzGetCertInfo(SecureCoreApi secureCoreApi,Context context) {

        SecureCoreApi coreApi = new SecureCoreApi();
        ResultCodes rs = coreApi.InitDevice(context);

        // ResultCodes values are compared with equals against SUCCESS; every other code ends the
        // method with false.
        if (!rs.equals(ResultCodes.SUCCESS)) {
            Log.i("SecureCoreApi--", "初始化设备失败");

            return false;
        }

        rs = coreApi.OpenDevice();
        if (!rs.equals(ResultCodes.SUCCESS)) {
            Log.i("SecureCoreApi--", "打开设备失败");

            return false;
        }

        rs = coreApi.ExportCertificate(true);
        if (!rs.equals(ResultCodes.SUCCESS)) {
            Log.i("SecureCoreApi--", "导出证书失败");

            // The device was opened by this point, so it is closed before returning false.
            coreApi.CloseDevice();
            return false;
        }

        String dn,issuers,sn,enddate,startdate,jtIdCode,creditCode;
        // Info types 1 to 5 are read into locals named dn, issuers, sn, enddate and startdate, and
        // then stored under the keys below.
        dn=coreApi.GetCertInfo(1);
        issuers=coreApi.GetCertInfo(2);
        sn=coreApi.GetCertInfo(3);
        enddate=coreApi.GetCertInfo(4);
        startdate=coreApi.GetCertInfo(5);
        jtIdCode=coreApi.GetCertExtension("1.2.86.11.7.14");
        creditCode=coreApi.GetCertExtension("1.2.156.10260.4.1.4");


        // "is_code" is set to true only on this path, after the export succeeded.
        SPUtils.put(MainApplication.getInstance(),"is_code", true);
        SPUtils.put(MainApplication.getInstance(),"dn", dn);
        SPUtils.put(MainApplication.getInstance(),"issuers",issuers);
        // The type-3 value held in sn is stored under the key "cn", not "sn".
        SPUtils.put(MainApplication.getInstance(),"cn", sn);
        SPUtils.put(MainApplication.getInstance(),"enddate", enddate);
        SPUtils.put(MainApplication.getInstance(),"startdate", startdate);
        // The extension read into creditCode is stored under "uehvcode".
        SPUtils.put(MainApplication.getInstance(),"uehvcode", creditCode);
        // The device is closed only after every field has been read, since reads need the export
        // from this open session.
        coreApi.CloseDevice();

        return true;
    }

    public Boolean GetCertInfo(Context context) {

        SecureCoreApi secureCoreApi = new SecureCoreApi();
        ResultCodes rs = secureCoreApi.InitDevice(context);

        if (!rs.equals(ResultCodes.SUCCESS)) {
            Log.i("SecureCoreApi--", "初始化设备失败");

            return false;
        }

        rs = secureCoreApi.OpenDevice();
        if (!rs.equals(ResultCodes.SUCCESS)) {
            Log.i("SecureCoreApi--", "打开设备失败");

            return false;
        }

        rs = secureCoreApi.ExportCertificate(true);
        if (!rs.equals(ResultCodes.SUCCESS)) {
            Log.i("SecureCoreApi--", "导出证书失败");

            secureCoreApi.CloseDevice();
            return false;
        }

        String dn,issuers,sn,enddate,startdate,jtIdCode,creditCode;
        dn=secureCoreApi.GetCertInfo(1);
        issuers=secureCoreApi.GetCertInfo(2);
        sn=secureCoreApi.GetCertInfo(3);
        enddate=secureCoreApi.GetCertInfo(4);
        startdate=secureCoreApi.GetCertInfo(5);
        jtIdCode=secureCoreApi.GetCertExtension("1.2.86.11.7.14");
        creditCode=secureCoreApi.GetCertExtension("1.2.156.10260.4.1.4");


        SPUtils.put(MainApplication.getInstance(),"is_code", true);
        SPUtils.put(MainApplication.getInstance(),"dn", dn);
        SPUtils.put(MainApplication.getInstance(),"issuers",issuers);
        SPUtils.put(MainApplication.getInstance(),"cn", sn);
        SPUtils.put(MainApplication.getInstance(),"enddate", enddate);
        SPUtils.put(MainApplication.getInstance(),"startdate", startdate);
        SPUtils.put(MainApplication.getInstance(),"uehvcode", creditCode);
        secureCoreApi.CloseDevice();

        return true;
    }


    @Override
    public String DEcryption(Context context, String strSrc, String userPin) {
        //解密程序

        SecureCoreApi secureCoreApi = new SecureCoreApi();
        // rs is reassigned at each step, so the check below sees only the result of
        // ExportCertificate(false).
        ResultCodes rs = secureCoreApi.InitDevice(context);
        rs = secureCoreApi.OpenDevice();
        rs = secureCoreApi.ExportCertificate(false);
        if (!rs.equals(ResultCodes.SUCCESS)) {
            secureCoreApi.CloseDevice();
            return "";
        }
        // Decrypts the envelope strSrc with the certificate exported with false, using userPin.
        byte[] de = secureCoreApi.GMSM2DecryptEnvelop(strSrc, userPin);


        // Closed before the result is checked, so the device is released on both the empty and the
        // success path.
        secureCoreApi.CloseDevice();

        // A null or empty result gives "", the same value as an export failure, so callers cannot
        // tell the two apart.
        if (de == null || de.length == 0) {
            return "";
        }

        // The plaintext bytes become a String with the platform default charset.
        return new String(de);
    }
    @Override
    public String  Encryption(Context context, String strSrc) {





        // Envelope-encrypts strSrc for the certificate exported with false. That is the same
        // export DEcryption uses, so its output can be fed back into DEcryption with the PIN.
        SecureCoreApi secureCoreApi = new SecureCoreApi();
        ResultCodes rs = secureCoreApi.InitDevice(context);
        rs = secureCoreApi.OpenDevice();
        rs = secureCoreApi.ExportCertificate(false);
        // As in DEcryption, only the export result decides the early "" return.
        if (!rs.equals(ResultCodes.SUCCESS)) {
            secureCoreApi.CloseDevice();
            return "";
        }
        // getCertificate returns the certificate from the export just done; it is then used as the
        // recipient of the envelope.
        String strEnCert=secureCoreApi.getCertificate();
        // The input is turned into bytes with the platform default charset, so DEcryption's String
        // conversion gives it back only when both sides use the same charset.
        String qk=secureCoreApi.GMSM2EncryptEnvelop(strEnCert,strSrc.getBytes());
        secureCoreApi.CloseDevice();
        return  qk;

    }

    /**
     * Collects certificate data into a String map: "qmres", "gysmc", "caid" and "qmzsqm" on
     * success, plus "jmres" and "qmstrsn" when the second export works. The map is empty if
     * initialization, opening or the first export fails.
     */
    @Override
    public Map GetJMCertInfo(Context context, String userPin) {
        Map<String,String> backmap=new HashMap<>();
        SecureCoreApi secureCoreApi = new SecureCoreApi();
        ResultCodes rs = secureCoreApi.InitDevice(context);

        if (!rs.equals(ResultCodes.SUCCESS)) {
            Log.i("SecureCoreApi--", "初始化设备失败");

            return backmap;
        }

        rs = secureCoreApi.OpenDevice();
        if (!rs.equals(ResultCodes.SUCCESS)) {
            Log.i("SecureCoreApi--", "打开设备失败");

            return backmap;
        }

        rs = secureCoreApi.ExportCertificate(true);
        if (!rs.equals(ResultCodes.SUCCESS)) {
            Log.i("SecureCoreApi--", "导出证书失败");

            secureCoreApi.CloseDevice();
            return backmap;
        }
        // qmres starts as "" but is set to the Base64 certificate from the true export, which is
        // also stored under "qmres".
        String qmres="",gysmc,strCertBase64=secureCoreApi.getCertificate();
        backmap.put("qmres",strCertBase64);
        qmres=strCertBase64;
        String  sn,dn,jtIdCode,creditCode;

        dn=secureCoreApi.GetCertInfo(1);
        // Takes the last comma-separated part of the type-1 value and drops its first three
        // characters. For example "C=x,CN=abc" gives "CN=abc" and then "abc". A last part shorter
        // than three characters throws StringIndexOutOfBoundsException, which this method does not
        // catch.
        String[] arr = dn.split(",");
        gysmc = arr[arr.length - 1];
        gysmc = gysmc.substring(3,gysmc.length());
        backmap.put("gysmc",gysmc);

        sn=secureCoreApi.GetCertInfo(3);
        jtIdCode=secureCoreApi.GetCertExtension("1.2.86.11.7.14");
        creditCode=secureCoreApi.GetCertExtension("1.2.156.10260.4.1.4");


        Logger.i("Jmtbcode------"+jtIdCode);
        Logger.i("uehvcode------"+creditCode);

        Logger.i("扩展项（建投识别号）:"+jtIdCode+"\n扩展项（社会统一信用代码）:"+creditCode+ "\n");

        // "caid" is the jtIdCode extension when present and non-empty; otherwise it falls back to
        // the gysmc name derived above.
        if(jtIdCode !=null && jtIdCode.length()>0)
        {
            backmap.put("caid",jtIdCode);
        }else{
            backmap.put("caid",gysmc);
        }



        // A second export on the same open device switches to the certificate selected with false.
        // If it fails, "jmres" and "qmstrsn" are simply absent and the method continues.
        rs = secureCoreApi.ExportCertificate(false);
        if (rs.equals(ResultCodes.SUCCESS)) {
            String jmresBase64="",jmresn="",strCertBase642=secureCoreApi.getCertificate();

            jmresBase64=strCertBase642;
            // "qmstrsn" holds the type-3 value of this second certificate, even though the key
            // name starts with qm.
            jmresn=secureCoreApi.GetCertInfo(3);
            backmap.put("jmres",jmresBase64);
            backmap.put("qmstrsn", jmresn);
        }

        // Hashes the first certificate's Base64 text with md5, giving a 32-character uppercase hex
        // string that is the data signed below.
        String qmzs=md5(qmres);
        Logger.i("qmzs------"+qmzs);
        Logger.i("strCertBase64------"+qmres);

        // The device is closed before Sign, which creates and opens its own SecureCoreApi
        // instance.
        secureCoreApi.CloseDevice();
        String qmzsqm = Sign(context, qmzs, userPin);
        // "qmzsqm" is "" when Sign fails, since Sign returns "" on any failure.
        backmap.put("qmzsqm",qmzsqm);
        return backmap;
    }

    /**
     * Returns true only when InitDevice, OpenDevice and VerifyPin(pass) all return SUCCESS. The
     * device is closed after the PIN check, whatever its result.
     */
    @Override
    public Boolean Vpin(Context context, String pass) {
        SecureCoreApi secureCoreApi = new SecureCoreApi();
        ResultCodes rs = secureCoreApi.InitDevice(context);

        if (!rs.equals(ResultCodes.SUCCESS)) {


            return false;
        }

        rs = secureCoreApi.OpenDevice();
        if (!rs.equals(ResultCodes.SUCCESS)) {


            return false;
        }

        rs = secureCoreApi.VerifyPin(pass);
        if (!rs.equals(ResultCodes.SUCCESS)) {

            secureCoreApi.CloseDevice();
            return false;
        }
        secureCoreApi.CloseDevice();
        return true;


    }

    @Override
    public String getCertificate(Context context) {
        SecureCoreApi secureCoreApi = new SecureCoreApi();
        // The InitDevice result is overwritten, so only the OpenDevice and export results can make
        // this return "".
        ResultCodes rs = secureCoreApi.InitDevice(context);
        rs  =    secureCoreApi.OpenDevice();
        if (!rs.equals(ResultCodes.SUCCESS)) {

            return "";
        }
        rs = secureCoreApi.ExportCertificate(true);
        if (!rs.equals(ResultCodes.SUCCESS)) {
            secureCoreApi.CloseDevice();
            Logger.i("导出证书失败,请确认是否安装证书！");
            return  "";
        }

        // The certificate from ExportCertificate(true) is the same value GetJMCertInfo stores
        // under "qmres".
        String   strEnCert=secureCoreApi.getCertificate();

        secureCoreApi.CloseDevice();
        return  strEnCert;

    }
    /**
     * Reads one info field of the certificate exported with true, with the application instance as
     * context. Elsewhere in this class type 1 is stored as dn, 2 as issuers, 3 as sn, 4 as enddate
     * and 5 as startdate.
     */
    @Override
    public String GetCertInfo(int type) {

        SecureCoreApi secureCoreApi = new SecureCoreApi();
        ResultCodes rs = secureCoreApi.InitDevice(MainApplication.getInstance());
        rs = secureCoreApi.OpenDevice();
        if (!rs.equals(ResultCodes.SUCCESS)) {
            return "";
        }
        rs = secureCoreApi.ExportCertificate(true);
        if (!rs.equals(ResultCodes.SUCCESS)) {
            secureCoreApi.CloseDevice();
            return "";
        }
        String   strEnCert=secureCoreApi.GetCertInfo(type);
        secureCoreApi.CloseDevice();
        // String.valueOf makes the log line print "null" rather than throw when the device returns
        // null.
        Log.i("strEnCert-------",String.valueOf(strEnCert));
        return  strEnCert;

    }
    /**
     * Returns the MD5 digest of the UTF-8 bytes of value as uppercase hex, two characters per
     * byte.
     */
    private   String md5(String value) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(value.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException error) {
            error.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // digest() finishes the hash; MD5 gives 16 bytes, so the result is 32 hex characters.
        byte[] b = md5.digest();
        StringBuffer buf = new StringBuffer("");
        for (int offset = 0; offset < b.length; offset++) {
            // Java bytes are signed, so adding 256 maps negatives into 0..255. For example byte -1
            // becomes 255 and prints as "ff".
            int i = b[offset];
            if (i < 0) {
                i += 256;
            }
            // Values below 16 print as a single hex digit, so a "0" is added first. For example
            // byte 10 becomes "0a", which keeps every byte at two characters.
            if (i < 16) {
                buf.append("0");
            }
            buf.append(Integer.toHexString(i));
        }
        return buf.toString().toUpperCase();
    }
    /**
     * Signs data with EccSign using the given PIN and returns the text from getSignature. It
     * returns "" if opening the device or signing fails.
     */
    @Override
    public String  Sign(Context context, String data, String  password) {

        SecureCoreApi  secureCoreApi = new SecureCoreApi();
        ResultCodes rs = secureCoreApi.InitDevice(context);

        rs = secureCoreApi.OpenDevice();
        if (!rs.equals(ResultCodes.SUCCESS)) {

             secureCoreApi.CloseDevice();
            return "";
        }
        // data.getBytes() uses the platform default charset. GetJMCertInfo passes hex text only,
        // so its bytes are the same in any ASCII-compatible charset.
        ResultCodes signResult = secureCoreApi.EccSign(data.getBytes(), password);
        if (!signResult.equals(ResultCodes.SUCCESS)) {
            secureCoreApi.CloseDevice();
            return "";
        }
        // The signature is read from the same instance, after EccSign succeeded and before
        // CloseDevice.
        String zs=secureCoreApi.getSignature();
        secureCoreApi.CloseDevice();
        return zs;

    }

    @Override
    public void SignTest(Context context) {



    }
}
