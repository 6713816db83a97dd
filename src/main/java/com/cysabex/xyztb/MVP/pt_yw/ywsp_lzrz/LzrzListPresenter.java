/*
 * Loads LzrzResponse lists for LzrzActivity, either from the lzrzlist.json asset or from the
 * server. The server path builds an LzrzRequest with the stored user id, runs the call on the IO
 * scheduler and delivers the result on the main thread. Each outcome ends in one view call:
 * onListSuccess with the parsed list, onFailed with a message, or showError, where codes 401 and
 * 1000 both become "401".
 */
package com.cysabex.xyztb.MVP.pt_yw.ywsp_lzrz;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.LzrzRequest;
import com.cysabex.xyztb.Model.base.resp.LzrzResponse;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.api.TokenApi;
import com.cysabex.xyztb.util.LocalFileUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.data.SPUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LzrzListPresenter extends RxPresenter<LzrzListContract.View> implements LzrzListContract.Presenter<LzrzListContract.View> {

    public static final String IS_LOGIN = "is_login";
    @Override
    public void attachView(LzrzListContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getLocaFilesData(Context mContent){
        // Parses synchronously and passes the list straight to view.onListSuccess, so the view
        // must be attached and ready before this is called.
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "lzrzlist.json");
        Log.d("getLocaFilesData", newsListStr);
        Gson gson = new Gson();
        List<LzrzResponse> noticeList = gson.fromJson(newsListStr, new TypeToken<List<LzrzResponse>>() {}.getType());
        view.onListSuccess(noticeList);
    }

    @Override
    public void getLzrzList( String hjid ,Integer xmly, String rwid) {

        try {

            LzrzRequest req = new LzrzRequest();
            // The record's hjid and rwid are sent as hjclid and rwclid in the request.
            req.setHjclid(hjid);
            req.setRwclid(rwid);
            req.setXmly(xmly);
            // The user id comes from SPUtils under "id" and defaults to an empty string when
            // nothing is stored.
            String id = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
            req.setUserid(id);
            // The network call runs on Schedulers.io, and results are observed on the Android main
            // thread so the view callbacks can touch the UI.
            Subscription rxSubscription = TokenApi_2.apiService()
                    .getLZRZList(req)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<LzrzResponse>> >() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable ex) {
                            LogUtils.e("mesg", ex.toString());
                            int code = ex.code;
                            Log.d("mesg", String.valueOf(code));
                            // Codes 401 and 1000 both reach the view as "401", which
                            // LzrzActivity.showError turns into a login prompt; other codes pass
                            // on ex.message.
                            if (code == 401 || code == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(ex.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean<List<LzrzResponse>> resultBean) {
                            try {
                                if (resultBean != null) {
                                    LogUtils.e("login --00-- " + String.valueOf(resultBean.getData()));
                                    LogUtils.e("login --00-- " + resultBean.getState());
                                    LogUtils.e("login --00-- " + resultBean.getText());
                                    // Only a state equal to TokenApi.RESPONSE_RESULT_OK counts as
                                    // success. Any other state sends the server's text to
                                    // onFailed, and a null bean sends "暂无数据".
                                    if (resultBean.getState() == TokenApi.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        // getData is written out as JSON by fastjson and read back
                                        // by Gson with a TypeToken, so the view gets LzrzResponse
                                        // elements whatever form the data arrived in.
                                        List<LzrzResponse> noticeList = gson.fromJson(JSON.toJSONString(resultBean.getData()), new TypeToken<List<LzrzResponse>>() {}.getType());
                                        view.onListSuccess(noticeList);
                                    } else {
                                        view.onFailed(resultBean.getText());
                                    }
                                }else{
                                    view.onFailed("暂无数据");
                                }

                            } catch (Exception e) {
                                // A failure while reading or converting the response goes to
                                // onFailed with a generic network message instead of escaping to
                                // the subscriber.
                                e.printStackTrace();
                                view.onFailed("网络异常，请更换网络后再次尝试");
                            }
                        }
                    });
            addSubscribe(rxSubscription);
        } catch (Exception e) {
            // Exceptions while building the request or subscribing are reported the same way,
            // synchronously on the calling thread.
            e.printStackTrace();
            view.onFailed("网络异常，请更换网络后再次尝试");
        }

    }
}
