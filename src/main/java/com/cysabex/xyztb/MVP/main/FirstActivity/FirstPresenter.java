/*
 * Runs the requests behind FirstContract.View: a banner list, the getJRJYXMList list, an update
 * check and a scan-key submission, plus a separate EasyHttp post. Each Rx request follows one
 * pattern. The call runs on an IO thread, its callbacks run on the Android main thread, the
 * subscription goes to addSubscribe, and the outcome is passed to a view callback. The banner,
 * list and update requests go through waterApi, while scan goes through tokenApi; both come from
 * the RxPresenter base. An exception thrown while a call is being set up is caught and reported
 * through showError.
 */
package com.cysabex.xyztb.MVP.main.FirstActivity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.bean.CheckUpdateInfo;
import com.cysabex.xyztb.Model.base.bean.ScanBean;
import com.cysabex.xyztb.Model.base.bean.bannerImageBean;
import com.cysabex.xyztb.Model.base.resp.JrjyxmResponse;
import com.cysabex.xyztb.Model.base.resp.SettingResp;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.api.TokenApi;
import com.cysabex.xyztb.util.LogUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.List;

import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FirstPresenter extends RxPresenter<FirstContract.View> implements FirstContract.Presenter<FirstContract.View> {
    public static final String IS_LOGIN = "is_login";
    public static String TAG = "LoginPresenter";

    @Override
    public void attachView(FirstContract.View view) {
        super.attachView(view);
    }

    /**
     * Loads the banner list through waterApi. Unlike the other requests, network and server
     * failures here go to showNetError, and only a setup exception goes to showError.
     */
    @Override
    public void getAppggList() {
        try {
            Subscription subscription = waterApi.apiService().getAppggList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                            LogUtils.e("mesg", responseThrowable.toString());
                            int statusCode = responseThrowable.code;
                            Log.d("mesg", String.valueOf(statusCode));
                            view.showNetError(responseThrowable.message);
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                LogUtils.e(TAG + "：：登录返回数据:" + resultBean.getData());
                                LogUtils.e(TAG + "：：登录返回数据:" + resultBean.getText());
                                LogUtils.e(TAG + "：：登录返回数据:" + resultBean.getState());
                                if (resultBean.getState()==Api.RESPONSE_RESULT_OK){
                                    // The data is taken in its string form and cleaned before Gson
                                    // parses it into bannerImageBean objects.
                                    String data = resultBean.getData().toString();
                                    // Backslashes are stripped so escaped JSON text becomes plain
                                    // JSON, and every "null" becomes "1". For example,
                                    // {\"a\":null} turns into {"a":1}.
                                    data=data.replace("\\","");
                                    data=data.replace("null","1");
                                    Gson gson2 = new GsonBuilder().create();
                                    List<bannerImageBean> noticeList = gson2.fromJson(data,new TypeToken<List<bannerImageBean>>() {}.getType());
                                    view.bannerSuccess(noticeList);
                                }else {
                                    view.showNetError(resultBean.getText());
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                // Any parse failure ends here with a fixed retry message through
                                // showNetError.
                                view.showNetError("获取数据失败，请再次尝试");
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
     * Loads the getJRJYXMList list through waterApi. An OK answer with an empty list and any
     * non-OK answer both go to showNUll with the server text, so only a non-empty list reaches
     * onListSuccess.
     */
    @Override
    public void getJRJYXMList() {
        try {
            Subscription subscription = waterApi.apiService().getJRJYXMList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(new MySubscriber<ResultBean<List<JrjyxmResponse>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                            LogUtils.e("mesg", responseThrowable.toString());
                            int statusCode = responseThrowable.code;
                            Log.d("mesg", String.valueOf(statusCode));

                            view.showError(responseThrowable.message);
                        }

                        @Override
                        public void onNext(ResultBean<List<JrjyxmResponse>> resultBean) {
                            try {
                                LogUtils.e(TAG + "：：登录返回数据:" + String.valueOf(resultBean.getData()));
                                LogUtils.e(TAG + "：：登录返回数据:" + resultBean.getText());
                                LogUtils.e(TAG + "：：登录返回数据:" + resultBean.getState());
                                if (resultBean.getState()==Api.RESPONSE_RESULT_OK){
                                    // If the data list is null, this call throws and the catch
                                    // below reports it through showError.
                                    if (resultBean.getData().size()==0) {
                                        view.showNUll(resultBean.getText());
                                    }else {
                                        Gson gson = new Gson();
                                        // Writing the data out with fastjson and reading it back
                                        // with Gson yields JrjyxmResponse objects for the view.
                                        List<JrjyxmResponse> noticeList = gson.fromJson(JSON.toJSONString(resultBean.getData()),
                                                new TypeToken<List<JrjyxmResponse>>() {
                                                }.getType());
                                        view.onListSuccess(noticeList);
                                    }
                                }else {
                                    view.showNUll(resultBean.getText());
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                view.showError("获取数据失败，请再次尝试");
                            }
                        }
                    });
            addSubscribe(subscription);

        } catch (Exception e) {
            e.printStackTrace();
            // This is reached only if setting up the call throws. Errors during the request itself
            // go to onError.
            view.showError("网络请求失败，请检查网络");
        }
    }

    /**
     * Posts to appsrv/pub/getjrjyxmlist.json through EasyHttp rather than the Rx services. An
     * error reaches showError as the message, two spaces and the code, so a message "timeout" with
     * code 1002 shows as "timeout  1002".
     */
    public void getRXHTTp() {
        ((PostRequest) EasyHttp.post("appsrv/pub/getjrjyxmlist.json")
                .addConverterFactory(GsonConverterFactory.create())
                .upObject(null))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        view.showError(  e.getMessage() + "  " + e.getCode());

                    }

                    @Override
                    public void onSuccess(String t) {

                    }
                });
    }
    /**
     * Fetches update data from a fixed address through waterApi. On an OK answer, it copies
     * version, mustupdate, updatelog and url from the SettingResp into a CheckUpdateInfo and
     * passes that to onSuccess.
     */
    @Override
    public void updateVersion() {
        String url = "https://www.tender-app.example/appsrv/appsrv/download/android/gys/app.json";
        try {
            Subscription subscription = waterApi.apiService().updateVersion(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<SettingResp>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                            Log.e("mesg=====", responseThrowable.toString());
                            int statusCode = responseThrowable.code;
                            Log.e("mesg=====", String.valueOf(statusCode));

                            // This uses the same mapping as the list requests, where 401 and 1000
                            // both become "401".
                            if (statusCode == 401 || statusCode == 1000) {
                                //token检验失败，跳转至登录界面
                                view.showError("401");
                            } else {
                                view.showError(responseThrowable.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean<SettingResp> resultBean) {
                            try {
                                if (resultBean != null) {
                                    // The OK state is read from TokenApi here, while the other
                                    // requests read it from Api.
                                    if (resultBean.getState() == TokenApi.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        // The untyped data becomes a SettingResp by being written
                                        // as fastjson text and read back with Gson.
                                        SettingResp caiji = gson.fromJson(JSON.toJSONString(resultBean.getData()), new TypeToken<SettingResp>() {
                                        }.getType());
                                        Logger.i(JSON.toJSONString(resultBean.getData()));
                                        Log.e("TAG---------", JSON.toJSONString(resultBean.getData()));
                                        // Only these four fields reach the view. Anything else in
                                        // SettingResp is dropped.
                                        CheckUpdateInfo UpdateInfo = new CheckUpdateInfo();
                                        UpdateInfo.setVersion(caiji.getVersion());

                                        UpdateInfo.setMustupdate(caiji.getMustupdate());
                                        // 更新内容
                                        UpdateInfo.setUpdatelog(caiji.getUpdatelog());
                                        // 安装包地址
                                        UpdateInfo.setUrl(caiji.getUrl());
                                        view.onSuccess(UpdateInfo);
                                    } else {
                                        view.showError("请求失败！");
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // A parse failure, or a null SettingResp whose getters throw, ends
                                // here with a generic showError.
                                view.showError("请求连接失败");
                            }
                        }
                    });
            addSubscribe(subscription);

        } catch (Exception e) {
            e.printStackTrace();
            view.showError("网络访问错误");
        }
    }

    /**
     * Wraps the scanned key in a ScanBean and sends it through tokenApi. On an OK state, the
     * data's string form goes to onSCANSuccess. Null data throws and is reported from the catch
     * through showError.
     */
    @Override
    public void scan(String gg_smjl_key) {
        try {

            ScanBean scanReq = new ScanBean();
            scanReq.setGg_smjl_key(gg_smjl_key);
            Subscription subscription = tokenApi.apiService().scan(scanReq)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                            LogUtils.e("mesg", responseThrowable.toString());
                            int statusCode = responseThrowable.code;
                            Log.d("mesg", String.valueOf(statusCode));

                            view.showError(responseThrowable.message);
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean.getState()==Api.RESPONSE_RESULT_OK) {
                                    view.onSCANSuccess(resultBean.getData().toString());
                                }else {
                                    // A non-OK state passes the server's own text to showError,
                                    // unchanged.
                                    view.showError(resultBean.getText());
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                view.showError("获取数据失败，请再次尝试");
                            }                        }
                    });
            addSubscribe(subscription);

        } catch (Exception e) {
            e.printStackTrace();
            view.showError("网络请求失败，请检查网络");
        }
    }
}
