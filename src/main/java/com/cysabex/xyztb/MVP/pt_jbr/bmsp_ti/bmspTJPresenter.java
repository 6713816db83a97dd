/*
 * Runs the approval screen's two requests. Each one builds a request body, reads the operator id
 * from stored preferences under "id", and calls TokenApi_2's service on the io scheduler, with
 * results delivered on the Android main thread. A reply whose state equals
 * TokenApi.RESPONSE_RESULT_OK goes to onDataSuccess or onListSuccess; other states and null bodies
 * go to onFailed, and transport errors go to showError. Each subscription is passed to
 * addSubscribe from RxPresenter. attachView must run before any request, because every callback
 * uses the inherited view field.
 */
package com.cysabex.xyztb.MVP.pt_jbr.bmsp_ti;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.bean.CyyBean;
import com.cysabex.xyztb.Model.base.resp.BmtjshRequest;
import com.cysabex.xyztb.Model.base.resp.CyyResponse;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.api.TokenApi;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.SystemUtil;
import com.cysabex.xyztb.util.data.SPUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 报名审批 - 提交审批意见 / 获取常用语
 */
public class bmspTJPresenter extends RxPresenter<bmspTJContract.View>
        implements bmspTJContract.Presenter<bmspTJContract.View> {

    public static final String IS_LOGIN = "is_login";


    @Override
    public void attachView(bmspTJContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getLocaFilesData(final Context mContent) {

    }

    /**
     * 提交 --报名审批意见
     */


    @Override
    public void sendBmspyj(String bmid,Integer xmly, String spjg, String spyj,int pslb) {
        // The outer try covers failures while building the request or subscribing. These reach the
        // view at once through onFailed, not through the subscriber.
        try {

            BmtjshRequest Request = new BmtjshRequest();
            String id = (String) SPUtils.get(MainApplication.getInstance(), "id", "");

            Request.setBmsqxh(bmid);
            Request.setCzyid(id);
            Request.setXmly(xmly);
            Request.setShjg(spjg);
            Request.setShyj(spyj);
            Request.setPslb(pslb);

            // Besides the approval fields, the request carries the app version, the platform
            // string "android" and the device's system version, brand and model.
            Request.setAppbbh(Api.APP_VERSION);
            Request.setPtlx("android");
            Request.setSjxtbbh(SystemUtil.getSystemVersion());
            Request.setSjcs(SystemUtil.getDeviceBrand());
            Request.setSjxh(SystemUtil.getSystemModel());
            Subscription subscription = TokenApi_2.apiService()
                    .sendBMSPYJ(Request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            LogUtils.e("mesg", e.toString());
                            int statusCode = e.code;
                            Log.d("mesg", String.valueOf(statusCode));
                            // Codes 401 and 1000 both become the string "401", which the
                            // activity's showError handles by opening the login screen. Any other
                            // code passes its message on, and an empty message there is shown as a
                            // timeout.
                            if (e.code == 401 || e.code == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(e.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {

                                if (resultBean != null) {

                                    LogUtils.e("onNext --00-- " + resultBean.getData());
                                    LogUtils.e("onNext --00-- " + resultBean.getState());
                                    LogUtils.e("onNext --00-- " + resultBean.getText());
                                    // The server's text serves as both the success toast and the
                                    // failure reason, so the view shows whatever the server wrote.
                                    if (resultBean.getState() == TokenApi.RESPONSE_RESULT_OK) {
                                        view.onDataSuccess(resultBean.getText());

                                    } else {
                                        view.onFailed(resultBean.getText());
                                    }
                                } else {
                                    view.onFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.onFailed("获取数据失败，请再次尝试");
                            }
                        }
                    });
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.onFailed("获取数据失败，请再次尝试");
        }
    }


    // 获取常用语列表（参数：userid=用户ID）
    @Override
    public void getCyyList() {
        try {

            CyyBean cyy = new CyyBean();
            // Requests page 1 with an empty query for the stored user id.
            cyy.setPageno(1);
            cyy.setQuery("");
            String id = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
            cyy.setUserid(id);

            Subscription subscription = TokenApi_2.apiService()
                    .getCYYList(cyy)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(new MySubscriber<ResultBean<List<CyyResponse>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            LogUtils.e("mesg", e.toString());
                            int statusCode = e.code;
                            Log.d("mesg", String.valueOf(statusCode));
                            if (e.code == 401 || e.code == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(e.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean<List<CyyResponse>> resultBean) {
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getState() == TokenApi.RESPONSE_RESULT_OK) {

                                        Gson gson = new Gson();
                                        // Because of type erasure, the data's elements need not be
                                        // CyyResponse objects at runtime. Serialising with
                                        // fastjson and parsing back with Gson yields a list whose
                                        // elements really are CyyResponse, so getNr works in the
                                        // activity.
                                        List<CyyResponse> noticeList = gson.fromJson(JSON.toJSONString(resultBean.getData()), new TypeToken<List<CyyResponse>>() {
                                        }.getType());
                                        view.onListSuccess(noticeList);
                                    } else {
                                        view.onFailed(resultBean.getText());
                                    }
                                } else {
                                    view.onFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Unlike sendBmspyj, this method reports parse and callback
                                // failures with the message from Api.showErrorMsg.
                                view.onFailed(Api.getInstance().showErrorMsg(e));
                            }
                        }
                    });
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("getDataData ---- " + e);
            view.onFailed("获取数据失败，请再次尝试");
        }
    }
}
