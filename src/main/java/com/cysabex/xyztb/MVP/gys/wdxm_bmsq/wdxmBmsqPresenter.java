/*
 * Fetches pages of applicant suppliers for the attached view. getBmgysList builds a BmgysRequest
 * from the page, xmly, xmid and a stored supplier id, then calls the API on an IO thread and
 * delivers the result on the main thread. The subscription is handed to addSubscribe. A success
 * state is turned into a typed list for onListSuccess. Other states, a null result and any
 * exception go to onFailed, and transport errors go to showError. getLocaFilesData instead parses
 * the bundled asset "wdxmList.json" and passes its rows to the view.
 */
package com.cysabex.xyztb.MVP.gys.wdxm_bmsq;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.BmgysRequest;
import com.cysabex.xyztb.Model.base.resp.BmgysResponse;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.api.GysTokenApi;
import com.cysabex.xyztb.api.TokenApi;
import com.cysabex.xyztb.util.LocalFileUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.data.SPUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能 ：报名供应商
 */

public class wdxmBmsqPresenter extends RxPresenter<wdxmBmsqContract.View> implements wdxmBmsqContract.Presenter<wdxmBmsqContract.View> {
    /**
     * Log tag used when dumping the asset text.
     */
    public String msg = "wdxmPresenter::";

    @Override
    public void attachView(wdxmBmsqContract.View view) {
        super.attachView(view);
    }

    //解析本地数据
    @Override
    public void getLocaFilesData(Context mContent) {
        // Reads the asset synchronously on the calling thread and passes the parsed list straight
        // to the view, with no paging.
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "wdxmList.json");
        Log.d(msg, newsListStr);
        Gson gson = new Gson();
        List<BmgysResponse> noticeList = gson.fromJson(newsListStr, new TypeToken<List<BmgysResponse>>() {
        }.getType());
        view.onListSuccess(noticeList);
    }

    @Override
    public void getBmgysList(int pageNo, Integer xmly, String xmid) {
        try {
            BmgysRequest req = new BmgysRequest();
            // The API takes the page number as a string.
            req.setPage(String.valueOf(pageNo));
            req.setXmly(xmly);
            req.setXmid(xmid);
            // Falls back to an empty string when no supplier id has been stored.
            String id = (String) SPUtils.get(MainApplication.getInstance(), "jc_gys_id", "");// 请求供应商id
            req.setGysbh(id);
            // Work runs on the IO scheduler, and callbacks run on the Android main thread so they
            // can touch views.
            Subscription subscription = GysTokenApi.apiService().getgysbmgysList(req).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<BmgysResponse>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {

                            LogUtils.e("mesg", e.toString());
                            int statusCode;
                            statusCode = e.code;
                            Log.d("mesg", String.valueOf(statusCode));
                            // Maps 401 and 1000 to the single "401" marker, which the activity
                            // turns into a login prompt. Any other code passes its message
                            // through.
                            if (statusCode == 401 || statusCode == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(e.message);
                            }


                        }

                        @Override
                        public void onNext(ResultBean<List<BmgysResponse>> result) {
                            try {
                                if (result != null) {
                                    LogUtils.e("login --00-- " + result.getData());
                                    LogUtils.e("login --00-- " + result.getState());
                                    LogUtils.e("login --00-- " + result.getText());
                                    // Only TokenApi.RESPONSE_RESULT_OK counts as success. Any
                                    // other state forwards the server's text to onFailed.
                                    if (result.getState() == TokenApi.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        // Serializes the data with fastjson and parses it back
                                        // with Gson into a typed list, so the view receives
                                        // BmgysResponse objects whatever form getData holds them
                                        // in.
                                        List<BmgysResponse> noticeList = gson.fromJson(JSON.toJSONString(result.getData()), new TypeToken<List<BmgysResponse>>() {
                                        }.getType());
                                        view.onListSuccess(noticeList);
                                    } else {
                                        view.onFailed(result.getText());
                                    }
                                } else {
                                    // A null result is reported as "no data" rather than as an
                                    // empty list.
                                    view.onFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The try also covers view.onListSuccess, so an exception thrown
                                // while the activity handles the rows ends up here too.
                                view.onFailed("获取数据失败，请再次尝试");
                            }
                        }
                    });
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures while building the request or subscribing are reported at once, before any
            // network call.
            view.onFailed("获取数据失败，请再次尝试");
        }

    }
}
