/*
 * Loads WdxmResponse lists for the attached view, either from a bundled asset file or page by page
 * from the network. getNoticeList sends the page number together with the jc_gys_id value read
 * from SPUtils. It runs the call on an io thread and delivers the result on the main thread. The
 * view hears onListSuccess when the state is good, onListFailed when the state is bad, the body is
 * null or parsing fails, and showError when the call itself errors.
 */
package com.cysabex.xyztb.MVP.gys.wdxm;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.WdxmRequest;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.util.LocalFileUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.data.SPUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class wdxmPresenter extends RxPresenter<wdxmFragentContract.View> implements wdxmFragentContract.Presenter<wdxmFragentContract.View> {

    /**
     * Prefix used as the log tag for this presenter.
     */
    public String msg = "wdxmPresenter::";

    @Override
    public void attachView(wdxmFragentContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getLocaFilesData(Context mContent) {
        // 读取assets中的本地文件
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent,"wdxmList.json");
        Log.d(msg, newsListStr);
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds WdxmResponse objects rather
        // than untyped maps.
        List<WdxmResponse> noticeList = gson.fromJson(newsListStr, new TypeToken<List<WdxmResponse>>() {}.getType());
        // Uses the same callback as the network path, so the fragment handles local and remote
        // lists alike.
        view.onListSuccess(noticeList);
    }


    @Override
    public void getNoticeList(int pageNo) {
        try {

            WdxmRequest rawData = new WdxmRequest();
            // The request carries the page number as a string.
            rawData.setPage(String.valueOf(pageNo));

            // 传登陆单位id
            String id = (String) SPUtils.get(MainApplication.getInstance(), "jc_gys_id", "");
            // The id comes from SPUtils, which returns the given default if nothing has been
            // stored.
            rawData.setJc_gys_id(id);
            Log.d(msg, rawData.toString());
            // Because results are observed on the main thread, the view callbacks below may update
            // widgets directly.
            Subscription subscription = TokenApi_2.apiService().getwdxmList(rawData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<WdxmResponse>>>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            LogUtils.e(msg, throwable.toString());

                            int statusCode = throwable.code;
                            Log.d(msg, String.valueOf(statusCode));
                            // Both codes are reported as "401", which the fragment treats as a
                            // request to log in again.
                            if (statusCode == 401 || statusCode == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(throwable.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean<List<WdxmResponse>> resultBean) {
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        // The data is turned into JSON with fastjson and then
                                        // parsed by Gson, which converts whatever object getData
                                        // returns into a typed WdxmResponse list.
                                        List<WdxmResponse> noticeList = gson.fromJson(JSON.toJSONString(resultBean.getData()), new TypeToken<List<WdxmResponse>>() {}.getType());
                                        view.onListSuccess(noticeList);
                                    } else {
                                        view.onListFailed(resultBean.getText());
                                    }
                                } else {
                                    view.onListFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception while parsing or updating the view becomes a
                                // failure message, so the loading dialog is still dismissed.
                                view.onListFailed(Api.getInstance().showErrorMsg(e));
                            }
                        }

                    });
            // Handing the subscription to the base presenter lets it be tracked with the others
            // that presenter holds.
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            // Covers exceptions thrown while the request is built or subscribed, before any
            // response arrives.
            view.onListFailed("请求错误");
        }
    }
}
