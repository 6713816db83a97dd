/*
 * Loads the supplier rows for a project and hands them to the attached view. getBmgysList sends a
 * paged request through TokenApi_2 on an io thread and delivers its results on the Android main
 * thread. It maps transport errors to showError, and bad or empty replies to onFailed.
 * getLocaFilesData reads the same kind of list from a bundled JSON asset instead. Both paths end
 * in view.onListSuccess on success.
 */
package com.cysabex.xyztb.MVP.pt_jbr.bmspDetails;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.BmgysRequest;
import com.cysabex.xyztb.Model.base.resp.BmgysResponse;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.api.TokenApi;
import com.cysabex.xyztb.api.TokenApi_2;
import com.cysabex.xyztb.util.LocalFileUtils;
import com.cysabex.xyztb.util.LogUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class bmspDetailsPresenter extends RxPresenter<bmspDetailsContract.View> implements bmspDetailsContract.Presenter<bmspDetailsContract.View> {

    public static final String IS_LOGIN = "is_login";


    @Override
    public void attachView(bmspDetailsContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getLocaFilesData(Context mContent) {
        // Reads bmspdetails.json from the app assets and parses it as a list of BmgysResponse
        // without a network call; parse errors are not caught in this method.
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent,"bmspdetails.json");
        Log.d("getLocaFilesData",newsListStr);
        Gson gson = new Gson();
        List<BmgysResponse> noticeList = gson.fromJson(newsListStr,new TypeToken<List<BmgysResponse>>() {}.getType());
        view.onListSuccess(noticeList);
    }

    @Override
    public void getBmgysList(int pageNo, Integer xmly, String xmid) {
        try {
            BmgysRequest req = new BmgysRequest();
            // The page number is sent as text, so page 3 becomes "3".
            req.setPage(String.valueOf(pageNo));
            req.setXmly(xmly);
            req.setXmid(xmid);
            // The network work runs on Schedulers.io() and every callback below runs on the main
            // thread, so the view may update its widgets directly.
            Subscription subscription =  TokenApi_2.apiService().getbmgysList(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<ResultBean<List<BmgysResponse>>>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(ExceptionHandle.ResponseThrowable e) {
                    LogUtils.e("mesg", e.toString());
                    int statusCode = e.code;
                    Log.d("mesg", String.valueOf(statusCode));
                    // Codes 401 and 1000 are both reported as the hint "401", which the view
                    // treats as a need to log in again.
                    if (statusCode==401||statusCode==1000){
                        view.showError("401");
                    }else {
                        view.showError(e.message);
                    }
                }

                @Override
                public void onNext(ResultBean<List<BmgysResponse>> resultBean) {
                    try {
                        if (resultBean != null) {
                            LogUtils.e("login --00-- " + String.valueOf(resultBean.getData()));
                            LogUtils.e("login --00-- " + String.valueOf(resultBean.getState()));
                            LogUtils.e("login --00-- " + String.valueOf(resultBean.getText()));
                            // Only a state equal to TokenApi.RESPONSE_RESULT_OK counts as success;
                            // any other state passes the server's text to onFailed.
                            if (resultBean.getState() == TokenApi.RESPONSE_RESULT_OK) {

                                Gson gson = new Gson();
                                // The data is written back to JSON with fastjson and read again
                                // with Gson, so that it becomes a typed List<BmgysResponse>.
                                List<BmgysResponse> noticeList = gson.fromJson(JSON.toJSONString(resultBean.getData()), new TypeToken<List<BmgysResponse>>() {}.getType());

                                view.onListSuccess(noticeList);

                            }  else {
                                view.onFailed(resultBean.getText());
                            }
                        } else {
                            view.onFailed("暂无数据");
                        }

                    }  catch (Exception e) {
                        // Any failure while reading the reply, including a Gson parse error, ends
                        // in the generic retry message instead of propagating.
                        e.printStackTrace();
                        view.onFailed("获取数据失败，请再次尝试");
                    }
                }
            });
            // The subscription is registered with the base presenter through addSubscribe.
            addSubscribe(subscription);
        }catch (Exception e){
            // Failures while building or starting the call are also reported through onFailed, so
            // the view still resets its refresh state.
            e.printStackTrace();
            view.onFailed("获取数据失败，请再次尝试");
        }

    }
}
