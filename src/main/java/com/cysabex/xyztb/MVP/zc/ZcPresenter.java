/*
 * Carries out the requests behind ZcContract.View. Registration, SMS code, phone login and image
 * upload each build a request, get the call from waterApi.apiService(), run it on the IO
 * scheduler, deliver results on the Android main thread, and register the subscription with
 * addSubscribe. A response whose state equals Api.RESPONSE_RESULT_OK goes to the matching success
 * callback. Any other state shows the server's text through showError, and exceptions become fixed
 * error strings. Login also writes the returned user data to preferences, and getLocaFilesData
 * parses a list from a bundled asset.
 */
package com.cysabex.xyztb.MVP.zc;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.req.LoginReq;
import com.cysabex.xyztb.Model.base.resp.JrjyxmListResponse;
import com.cysabex.xyztb.Model.base.resp.SjhyzmRequest;
import com.cysabex.xyztb.Model.base.resp.ZcRequest;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.util.LocalFileUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.SystemUtil;
import com.cysabex.xyztb.util.data.SPUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZcPresenter extends RxPresenter<ZcContract.View> implements ZcContract.Presenter<ZcContract.View>{

    /**
     * Used only as the prefix of the response log lines.
     */
    public static final String TAG = "is_login";

    /**
     * Preference key that mobileLogin sets to true once a login response has been stored.
     */
    public static final String IS_LOGIN = "is_login";

    @Override
    public void attachView(ZcContract.View view) {
        super.attachView(view);
    }

    //读取本地asset中的列表数据并解析
    @Override
    public void getLocaFilesData(Context mContent){
        // Reads the whole asset lzrzlist.json into a string, which is then logged and parsed.
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "lzrzlist.json");
        Log.d("getLocaFilesData",newsListStr);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass captures the full List<JrjyxmListResponse> type, so
        // Gson builds typed elements instead of generic maps.
        List<JrjyxmListResponse> dataList = gson.fromJson(newsListStr , new TypeToken<List<JrjyxmListResponse>>(){}.getType());
    }


    @Override
    public void sendZC(ZcRequest req) {
        // The outer try covers building and subscribing to the call; a failure there shows "请求失败".
        // Failures inside the response are handled by the subscriber.
        try {
            Subscription subscription = waterApi.apiService().sendZC(req)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            // Transport or HTTP failures arrive here already wrapped by
                            // MySubscriber; the code is logged and its message is shown.
                            Log.d("mesg", String.valueOf(throwable.code));
                            view.showError(throwable.message);
                        }
                        @Override
                        public void onNext(ResultBean resultBean) {
                            // A null data is logged as "null"; the catch turns any other failure
                            // into a showError call instead of crashing the observer.
                            try {
                                if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                    LogUtils.e(TAG + "：："+"返回数据" + "sendZC:"+String.valueOf(resultBean.getData()));
                                    LogUtils.e(TAG + "：："+"返回数据" + "sendZC:"+resultBean.getText());
                                    LogUtils.e(TAG + "：："+"返回数据" + "sendZC:"+resultBean.getState().toString());
                                    // Passes the server's text rather than its data to the view.
                                    view.onListSuccess(resultBean.getText());
                                } else {
                                    view.showError(resultBean.getText());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showError("网络错误");
                            }
                        }
                    });

            // Registers the subscription with the presenter so it is tracked along with the
            // others.
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.showError("请求失败");
        }
    }



    @Override
    public void mobileLogin(String phone, String password) {
        try {
            // Besides the credentials, the request carries the app version, the platform
            // "android", and the OS version, brand and model reported by SystemUtil.
            LoginReq loginReq =new LoginReq();
            loginReq.setPhone(phone);
            loginReq.setPassword(password);
            loginReq.setAppbbh(Api.APP_VERSION);
            loginReq.setPtlx("android");
            loginReq.setSjxtbbh(SystemUtil.getSystemVersion());
            loginReq.setSjcs(SystemUtil.getDeviceBrand());
            loginReq.setSjxh(SystemUtil.getSystemModel());
            System.out.print(loginReq);
            Subscription subscription = waterApi.apiService().mobileLogin(loginReq)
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
                                 //登陆返回数据的获取
                                 if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                     // Data is re-serialised to JSON and parsed into a raw HashMap
                                     // so its fields can be read by key whatever runtime type
                                     // getData returns. If data is null, toJson gives "null" and
                                     // fromJson returns null, so the token lookup below throws and
                                     // the outer catch shows "登录失败,请重试".
                                     Gson gson = new Gson();
                                     String gsons = gson.toJson(resultBean.getData());
                                     HashMap classmap =null;
                                     classmap  = gson.fromJson(gsons, HashMap.class);
                                     // The same JSON of the returned data is stored under both
                                     // "userInfo" and "logindata".
                                     SPUtils.put(MainApplication.getInstance(), "userInfo", gson.toJson(resultBean.getData()));
                                     SPUtils.put(MainApplication.getInstance(), "logindata", gson.toJson(resultBean.getData()));
                                     // token and id are stored outside the inner try, so a failure
                                     // here skips the login flag and the success callback
                                     // entirely.
                                     SPUtils.put(MainApplication.getInstance(), "token", classmap.get("token"));
                                     SPUtils.put(MainApplication.getInstance(), "id", classmap.get("id"));
                                     //持久化存储
                                     try {
                                         SPUtils.put(MainApplication.getInstance(), "ryjs", classmap.get("ryjs"));
                                         SPUtils.put(MainApplication.getInstance(), "name", classmap.get("name"));
                                         SPUtils.put(MainApplication.getInstance(), "zzmc", classmap.get("zzmc"));
                                         SPUtils.put(MainApplication.getInstance(), "Phone", phone);
                                         SPUtils.put(MainApplication.getInstance(), "publicKey", classmap.get("publicKey"));
                                         // The cast throws ClassCastException when jscd is not a
                                         // string, which skips jscd and jc_gys_id.
                                         String p = (String) classmap.get("jscd");
                                         SPUtils.put(MainApplication.getInstance(), "jscd", p);
                                         // jc_gys_id is stored only when ryjs is "0"; a missing
                                         // ryjs throws here and is swallowed by the inner catch.
                                         if (classmap.get("ryjs").equals("0")){
                                             SPUtils.put(MainApplication.getInstance(), "jc_gys_id", classmap.get("jc_gys_id"));
                                         }
                                     } catch (Exception e) {
                                     }
                                     // The login flag is set only after token and id are stored,
                                     // and before the view is told of success.
                                     SPUtils.put(MainApplication.getInstance(), IS_LOGIN, true);
                                     view.loginSuccess(resultBean.getText());
                                 } else {
                                     view.showError(resultBean.getText());
                                 }
                             }catch (Exception e){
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

    @Override
    public void getDX(String sjh) {
        try {
            // The request carries only the phone number.
            SjhyzmRequest req =new SjhyzmRequest();
            req.setSjh(sjh);
            Subscription subscription = waterApi.apiService().getDX(req)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            Log.d("mesg", String.valueOf(throwable.code));
                            view.showError(throwable.message);
                        }
                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                    LogUtils.e(TAG + "：："+"返回数据" + "getDX:"+resultBean.getData().toString());
                                    LogUtils.e(TAG + "：："+"返回数据" + "getDX:"+resultBean.getText());
                                    LogUtils.e(TAG + "：："+"返回数据" + "getDX:"+resultBean.getState().toString());
                                    // The data's string form is passed on. A null data throws
                                    // inside the try and shows "网络错误" instead of the success
                                    // callback.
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

            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.showError("请求失败");
        }
    }
    @Override
    public void uploadImages(File imagefile) {

        try {
            // Builds a form-type multipart body holding a single file part.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // The part's content is the raw file, labelled with the multipart/form-data media
            // type.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), imagefile);
            // The part is sent as form field "uploadedfile", with the file's own name as its
            // filename.
            builder.addFormDataPart("uploadedfile", imagefile.getName(), imageBody);
            // Only the list of parts is handed to the API call; the built body itself is not
            // passed.
            List<MultipartBody.Part> parts = builder.build().parts();
            Subscription subscription = waterApi.apiService().uploadImages(parts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            Log.d("mesg", String.valueOf(throwable.code));
                            view.showError(throwable.message);
                        }
                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                    LogUtils.e(TAG + "：："+"返回数据" + "uploadImages:"+resultBean.getData().toString());
                                    LogUtils.e(TAG + "：："+"返回数据" + "uploadImages:"+resultBean.getText());
                                    LogUtils.e(TAG + "：："+"返回数据" + "uploadImages:"+resultBean.getState().toString());
                                    // On success the view gets the data's string form; null data
                                    // goes to the catch as in getDX.
                                    view.onDataSuccess(resultBean.getData().toString());
                                } else {
                                    view.showError(resultBean.getText());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showError("网络错误");
                            }
                        }
                    });
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.showError("请求失败");
        }
    }
}
