/*
 * Loads the list for splsContract.View, either page by page from the server or all at once from a
 * JSON asset. getNoticeList builds an SplsRequest from the page number and the user id stored in
 * SPUtils. The call runs on the IO scheduler, its result is delivered on the Android main thread,
 * and the subscription is registered through addSubscribe. Results reach the view through
 * onListSuccess, onListFailed or showError via the view field, so attachView must be called before
 * any request.
 */
package com.cysabex.xyztb.MVP.pt_yw.spls;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.SplsRequest;
import com.cysabex.xyztb.Model.base.resp.SplsResponse;
import com.cysabex.xyztb.api.Api;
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

public class splsPresenter extends RxPresenter<splsContract.View> implements splsContract.Presenter<splsContract.View> {
    public static final String IS_LOGIN = "is_login";
    public static String TAG = "LoginPresenter";

    @Override
    public void attachView(splsContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getLocaFilesData(Context mContent) {

        // 获取Assets资源文件夹下的本地文件
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "splslist.json");
        Gson gson = new Gson();
        List<SplsResponse> noticeList = gson.fromJson(newsListStr,
                new TypeToken<List<SplsResponse>>() {
                }.getType());

        view.onListSuccess(noticeList);
    }

    @Override
    public void getNoticeList(int page) {
        try {
            SplsRequest Request = new SplsRequest();
            Request.setPage(String.valueOf(page));
            // The user id is taken from stored preferences and falls back to an empty string when
            // none is stored.
            String id = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
            Request.setUserid(id);
            Subscription subscription = TokenApi_2.apiService()
                    .getSPLSList(Request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<SplsResponse>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            LogUtils.e("mesg", e.toString());
                            int statusCode = e.code;
                            Log.d("mesg", String.valueOf(statusCode));
                            // Status 401 and status 1000 are both reduced to the string "401",
                            // which splsFragment.showError treats as a request to log in again.
                            if (statusCode == 401 || statusCode == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(e.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean<List<SplsResponse>> resultBean) {
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getState() == TokenApi.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        // The data is written out with fastjson and read back with
                                        // Gson as a typed list, so the view receives SplsResponse
                                        // elements.
                                        List<SplsResponse> noticeList = gson.fromJson(JSON.toJSONString(resultBean.getData()),
                                                new TypeToken<List<SplsResponse>>() {
                                                }.getType());
                                        view.onListSuccess(noticeList);
                                    } else {
                                        // Any state other than RESPONSE_RESULT_OK is reported with
                                        // the server's text as the failure message.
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
            // Hands the subscription to RxPresenter, which tracks it together with the presenter's
            // other subscriptions.
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.onListFailed("网络异常，请更换网络后再次尝试");
        }
    }
}
