/*
 * Fetches the attachment list for the view. getXmfjList sends hjbs, xmly and ywbh in an
 * XmfjRequest, runs the call on an io thread and delivers the result on the main thread;
 * getLocaFilesData parses a bundled JSON asset instead. Both paths end in view.onListSuccess.
 * Errors reach onFailed or showError, and codes 401 and 1000 are both reported as the string "401"
 * so the view can send the user to login.
 */
package com.cysabex.xyztb.MVP.pt_yw.ywsp_xzfj;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.XmfjRequest;
import com.cysabex.xyztb.Model.base.resp.XmfjResponse;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.api.TokenApi;
import com.cysabex.xyztb.util.LocalFileUtils;
import com.cysabex.xyztb.util.LogUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class xzfjListPresenter extends RxPresenter<xzfjListContract.View> implements xzfjListContract.Presenter<xzfjListContract.View> {
    public static final String IS_LOGIN = "is_login";

    @Override
    public void attachView(xzfjListContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getLocaFilesData(Context mContent) {
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "xmfjlist.json");
        Log.d("getLocaFilesData",newsListStr);
        Gson gson = new Gson();
        List<XmfjResponse> noticeList = gson.fromJson(newsListStr, new TypeToken<List<XmfjResponse>>() {
        }.getType());
        view.onListSuccess(noticeList);
    }

    @Override
    public void getXmfjList(String hjbs,Integer xmly,String ywbh) {
        try {
            XmfjRequest request = new XmfjRequest();
            request.setHjbs(hjbs);
            request.setXmly(xmly);
            request.setYwbh(ywbh);
            // Network work runs on Schedulers.io and the callbacks on the Android main thread,
            // where the view may touch its widgets; the subscription is then handed to
            // addSubscribe.
            Subscription subscription = TokenApi_2.apiService().getXMFJList(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<XmfjResponse>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            LogUtils.e("mesg", throwable.toString());
                            int statusCode = throwable.code;
                            Log.d("mesg", String.valueOf(statusCode));
                            // Codes 401 and 1000 both become the literal "401", which
                            // xzfjListActivity.showError compares against to open the login
                            // screen.
                            if (statusCode == 401 || statusCode == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(throwable.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean<List<XmfjResponse>> resultBean) {
                            try {
                                if (resultBean != null) {
                                    LogUtils.e("login --00-- " + String.valueOf(resultBean.getData()));
                                    LogUtils.e("login --00-- " + resultBean.getState());
                                    LogUtils.e("login --00-- " + resultBean.getText());
                                    // Only a state equal to TokenApi.RESPONSE_RESULT_OK counts as
                                    // success; any other state sends the server's text to
                                    // onFailed.
                                    if (resultBean.getState() == TokenApi.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        // getData is serialised to JSON with fastjson and read
                                        // back with Gson, which turns whatever objects it holds
                                        // into a typed List<XmfjResponse>.
                                        List<XmfjResponse> noticeList = gson.fromJson(JSON.toJSONString(resultBean.getData()), new TypeToken<List<XmfjResponse>>() {
                                        }.getType());
                                        LogUtils.e("noticesss ---- " + noticeList);
                                        LogUtils.e("noticesss ---- " + String.valueOf(resultBean.getData()));
                                        view.onListSuccess(noticeList);
                                    } else {
                                        view.onFailed(resultBean.getText());
                                    }
                                } else {
                                    view.onFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.onFailed("网络异常，请更换网络后再次尝试");
                            }
                        }


                    });
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.onFailed("网络异常，请更换网络后再次尝试");
        }
    }

}
