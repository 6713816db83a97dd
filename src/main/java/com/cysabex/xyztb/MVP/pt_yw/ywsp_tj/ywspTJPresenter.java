/*
 * Builds the network requests for the approval screen and passes the results to the attached view.
 * Both calls read the operator id stored under "id" and send through TokenApi_2.apiService(). They
 * do the network work on the io scheduler and deliver results on the main thread, and each
 * subscription is handed to addSubscribe. attachView must run before either call, because every
 * callback uses view. An error status of 401 or 1000 is reported as the string "401", and the
 * activity treats that as a request to log in again.
 */
package com.cysabex.xyztb.MVP.pt_yw.ywsp_tj;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.bean.CyyBean;
import com.cysabex.xyztb.Model.base.resp.CyyResponse;
import com.cysabex.xyztb.Model.base.resp.XmspyjRequest;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.TokenApi;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.SystemUtil;
import com.cysabex.xyztb.util.data.SPUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ywspTJPresenter extends RxPresenter<ywspTJContract.View> implements ywspTJContract.Presenter<ywspTJContract.View> {

    //    是否登陆标签
    public static final String IS_LOGIN = "is_login";

    /**
     * Only delegates to RxPresenter, which stores the view that the callbacks below use.
     */
    @Override
    public void attachView(ywspTJContract.View view) {
        super.attachView(view);
    }

    @Override
    public void sendXmspyj(String id, Integer xmly, String hjid, String SPYJ, int sfjg, int spjg) {

        try {
            XmspyjRequest Request = new XmspyjRequest();
            //从本地存储获取操作员id
            String CzyId = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
            // Falls back to an empty string when no operator id has been stored.
            Request.setCzyid(CzyId);
            Request.setSpyj(SPYJ);
            // -1 means no supervision choice, so the field is not set at all.
            if (sfjg != -1) Request.setSfjg(sfjg);
            Request.setSpjg(spjg);
            Request.setXmly(xmly);
            Request.setRwid(id);
            Request.setHjid(hjid);
            // The app version, the platform name and the device's system version, brand and model
            // are sent along with the opinion.
            Request.setAppbbh(Api.APP_VERSION);
            Request.setPtlx("android");
            Request.setSjxtbbh(SystemUtil.getSystemVersion());
            Request.setSjcs(SystemUtil.getDeviceBrand());
            Request.setSjxh(SystemUtil.getSystemModel());

            // The request runs on the io scheduler and callbacks come back on the main thread, so
            // the view can update widgets directly.
            Subscription subscription = TokenApi_2.apiService()
                    .sendXMSPYJ(Request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            LogUtils.e("mesg", throwable.toString());
                            final int statusCode = throwable.code;
                            Log.d("mesg", String.valueOf(statusCode));
                            // Status 401 or 1000 becomes the marker "401". Any other status passes
                            // the throwable's own message, which may be empty; the view then shows
                            // a timeout toast.
                            if (statusCode == 401 || statusCode == 1000)
                                view.showError("401");
                            else
                                view.showError(throwable.message);
                        }

                        @Override
                        public void onNext(ResultBean abean) {
                            try {
                                if (abean != null) {
                                    LogUtils.e("onNext --00-- " + abean.getData());
                                    LogUtils.e("onNext --00-- " + abean.getState());
                                    LogUtils.e("onNext --00-- " + abean.getText());
                                    // Only TokenApi.RESPONSE_RESULT_OK counts as success. Either
                                    // way the server's text is what the user sees.
                                    if (abean.getState() == TokenApi.RESPONSE_RESULT_OK) {
                                        view.onDataSuccess(abean.getText());
                                    } else {
                                        view.onFailed(abean.getText());
                                    }
                                } else {
                                    view.onFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                // An exception while handling the response is reported to the view
                                // as a network failure.
                                e.printStackTrace();
                                view.onFailed("网络异常，请更换网络后再次尝试");
                            }

                        }
                    });
            addSubscribe(subscription);
        } catch (Exception e) {
            // Exceptions while building the request or subscribing get the same network-failure
            // message.
            e.printStackTrace();
            view.onFailed("网络异常，请更换网络后再次尝试");
        }
    }

    @Override
    public void getCyyList() {

        try {
            CyyBean cyybean = new CyyBean();
            // Always asks for page 1 with an empty query, filtered by the stored operator id.
            cyybean.setPageno(1);
            cyybean.setQuery("");
            //从本地存储获取操作员id
            String CzyId = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
            cyybean.setUserid(CzyId);

            Subscription subscription = TokenApi_2.apiService()
                    .getCYYList(cyybean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<CyyResponse>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            LogUtils.e("mesg", throwable.toString());
                            final int statusCode = throwable.code;
                            Log.d("mesg", String.valueOf(statusCode));
                            if (statusCode == 401 || statusCode == 1000)
                                view.showError("401");
                            else
                                view.showError(throwable.message);
                        }

                        @Override
                        public void onNext(ResultBean<List<CyyResponse>> resultBean) {
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getState() == TokenApi.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        List<CyyResponse> noticeList;
                                        // The data is written back to JSON with fastjson and
                                        // parsed with Gson using a List<CyyResponse> type token.
                                        // Whatever runtime type the payload arrived as, the view
                                        // receives typed CyyResponse objects.
                                        noticeList = gson.fromJson(JSON.toJSONString(resultBean.getData()), new TypeToken<List<CyyResponse>>() {
                                        }.getType());
                                        view.onListSuccess(noticeList);
                                    } else {
                                        view.onFailed(resultBean.getText());
                                    }
                                } else {
                                    view.onFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                // Unlike sendXmspyj, an exception here is only printed and no view
                                // callback runs.
                                e.printStackTrace();
                            }

                        }
                    });
            addSubscribe(subscription);
        } catch (Exception e) {
            // An exception while building or subscribing is only printed and logged. The view is
            // not told.
            e.printStackTrace();
            LogUtils.i("getDataData ---- " + e);
        }
    }


    @Override
    public void getLocaFilesData(Context mContent) {
    }


}
