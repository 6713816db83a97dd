/*
 * Sends three server requests: a list keyed by bbh with app and device details, a dqsj call, and a
 * payment. Each runs on an IO thread, and its result is delivered on the main thread to the
 * attached ZFContract.View. All three share one error mapping: codes 401 or 1000 become
 * showError("401"), and any other failure passes the throwable's message. attachView must run
 * before any request, because every callback dereferences view. Every subscription is handed to
 * addSubscribe on the RxPresenter base.
 */
package com.cysabex.xyztb.MVP.gys.ZF;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.bean.WXZFBean;
import com.cysabex.xyztb.Model.base.resp.FyjnRequest;
import com.cysabex.xyztb.Model.base.resp.PayActionRequest;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.SystemUtil;
import com.cysabex.xyztb.util.data.SPUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZFPresenter extends RxPresenter<ZFContract.View> implements ZFContract.Presenter<ZFContract.View> {
    /**
     * This is used as the tag for every log call in this presenter.
     */
    public String msg = "wdxmPresenter::";

    @Override
    public void attachView(ZFContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getLocaFilesData(Context mContext) {

    }

    @Override
    public void getNoticeList(String bbh) {
        try {
            // Besides bbh, the request carries the Api.APP_VERSION constant, the platform text
            // "android", and the OS version, device brand and model read from SystemUtil.
            FyjnRequest rawData = new FyjnRequest();
            rawData.setBbh(bbh);
            rawData.setAppbbh(Api.APP_VERSION);
            rawData.setPtlx("android");
            rawData.setSjxtbbh(SystemUtil.getSystemVersion());
            rawData.setSjcs(SystemUtil.getDeviceBrand());
            rawData.setSjxh(SystemUtil.getSystemModel());
            Log.d(msg, rawData.toString());
            // subscribeOn moves the network call off the main thread, and observeOn brings the
            // callbacks back to it so that the view can update widgets directly.
            Subscription rxSubscription = TokenApi_2.apiService().getfyztlist(rawData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                            LogUtils.e(msg, responseThrowable.toString());
                            int code = responseThrowable.code;
                            Log.d(msg, String.valueOf(code));
                            // Both codes collapse to the fixed text "401", which lets a view tell
                            // this case apart from an ordinary error message.
                            if (code == 401 || code == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(responseThrowable.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean != null) {
                                    LogUtils.d(msg, JSON.toJSONString(resultBean.getState()));
                                    LogUtils.d(msg, JSON.toJSONString(resultBean.getText()));
                                    LogUtils.d(msg, JSON.toJSONString(resultBean.getData()));
                                    // Only Api.RESPONSE_RESULT_OK counts as success and hands on
                                    // the returned data. Any other state passes the server text to
                                    // onListFailed.
                                    if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                        // If getData() is null, toString throws here. The catch
                                        // below turns that into onListFailed with Api's formatted
                                        // message.
                                        view.onListSuccess(resultBean.getData().toString());
                                    } else {
                                        view.onListFailed(resultBean.getText());
                                    }
                                } else {
                                    view.onListFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.onListFailed(Api.getInstance().showErrorMsg(e));
                            }
                        }
                    });
            addSubscribe(rxSubscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.onListFailed("请求错误");
        }
    }

    @Override
    public void getDqsj() {
        try {
            Subscription rxSubscription = TokenApi_2.apiService().getDqsj()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                            LogUtils.e(msg, responseThrowable.toString());
                            int code = responseThrowable.code;
                            Log.d(msg, String.valueOf(code));
                            // The dqsj call uses the same 401/1000 mapping as the list request.
                            if (code == 401 || code == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(responseThrowable.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                    } else {
                                        // Failures of this call reuse onListFailed, so the view
                                        // cannot tell them apart from list failures by the
                                        // callback alone.
                                        view.onListFailed(resultBean.getText());
                                    }
                                } else {
                                    view.onListFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.onListFailed(Api.getInstance().showErrorMsg(e));
                            }
                        }
                    });
            addSubscribe(rxSubscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.onListFailed("请求错误");
        }

    }

    @Override
    public void payAction(Integer zflb, String fylb, String bbh, String ysddid,Integer xmly) {

        try {
            // The jc_gys_id value is not passed in by the caller. It is read from stored data with
            // an empty-string default and added to every payment request.
            String Gysbh=(String) SPUtils.get(MainApplication.getInstance(),"jc_gys_id","");
            PayActionRequest rawData = new PayActionRequest();
            rawData.setFylb(fylb);
            rawData.setZflb(zflb);
            rawData.setBbh(bbh);
            rawData.setJc_gys_id(Gysbh);
            rawData.setYsddid(ysddid);
            rawData.setXmly(xmly);

            Log.d(msg, rawData.toString());
            Subscription rxSubscription = TokenApi_2.apiService().payAction(rawData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                            LogUtils.e(msg, responseThrowable.toString());
                            int code = responseThrowable.code;
                            Log.d(msg, String.valueOf(code));
                            if (code == 401 || code == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(responseThrowable.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean != null) {
                                    LogUtils.d(msg, JSON.toJSONString(resultBean.getState()));
                                    LogUtils.d(msg, JSON.toJSONString(resultBean.getText()));
                                    LogUtils.d(msg, JSON.toJSONString(resultBean.getData()));
                                    if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                        // zflb is an Integer, so this comparison unboxes it. A
                                        // null zflb throws a NullPointerException here, which the
                                        // catch below reports through onListFailed. When zflb is
                                        // 1, the raw data text goes to onListSuccess.
                                        if (zflb==1){
                                            view.onListSuccess(resultBean.getData().toString());
                                        }else {
                                            // reshape the response text so it parses into WXZFBean
                                            Gson gson = new Gson();
                                            // Both replacements act on the whole text, keys and
                                            // values alike. For example, "{package=x}" becomes
                                            // "{packagesx}". The patterns have no regex
                                            // metacharacters, so replaceAll matches them
                                            // literally.
                                            String test = resultBean.getData().toString().replaceAll("=", "").replaceAll("package", "packages");
                                            Logger.d(test);
                                            // If the reshaped text is not valid JSON for WXZFBean,
                                            // Gson throws and the catch reports the failure
                                            // through onListFailed.
                                            WXZFBean p = gson.fromJson(test,WXZFBean.class);
                                            view.onZFSuccess(p);
                                        }

                                    } else {
                                        // A non-OK state passes the server's text to onListFailed,
                                        // whichever payment type was requested.
                                        view.onListFailed(resultBean.getText());
                                    }
                                } else {
                                    view.onListFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.onListFailed(Api.getInstance().showErrorMsg(e));
                            }
                        }
                    });
            addSubscribe(rxSubscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.onListFailed("请求错误");
        }

    }
}
