/*
 * Supplies the list view declared in wdxmFragentContract with WdxmResponse lists. The lists come
 * either from the bundled asset wdxmList.json or page by page from TokenApi_2. The view must be
 * attached through attachView before either load method runs, because both report through the
 * inherited view field. Network requests run on the io scheduler and report on the Android main
 * thread, and each Subscription is registered with addSubscribe. Successes go to onListSuccess,
 * server-side refusals and empty responses to onListFailed, and transport errors to showError.
 */
package com.cysabex.xyztb.MVP.gys.wdxmDetails;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MVP.gys.wdxm.wdxmFragentContract;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.WdxmRequest;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.api.TokenApi_2;
import com.cysabex.xyztb.util.LocalFileUtils;
import com.cysabex.xyztb.util.LogUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class wdxmDetailsPresenter extends RxPresenter<wdxmFragentContract.View>
        implements wdxmFragentContract.Presenter<wdxmFragentContract.View> {

    /**
     * Log tag used by every log call in this presenter.
     */
    public String msg = "wdxmPresenter::";

    @Override
    public void attachView(wdxmFragentContract.View view) {
        super.attachView(view);

    }

    @Override
    public void getLocaFilesData(Context mContent) {
        //调用LocalFileUtils读取本地文件
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "wdxmList.json");
        Log.d(msg,newsListStr);
        Gson gson = new Gson();
        List<WdxmResponse> noticeList = gson.fromJson(newsListStr, new TypeToken<List<WdxmResponse>>() {
        }.getType());
        view.onListSuccess(noticeList);
    }

    @Override
    public void getNoticeList(int pageNo) {
        try {
            WdxmRequest rawData = new WdxmRequest();
            rawData.setPage(String.valueOf(pageNo));//编号
            Log.d(msg, rawData.toString());
            Subscription rxSubscription = TokenApi_2.apiService()
                    .getwdxmList(rawData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            LogUtils.e(msg, throwable.toString());
                            int code = throwable.code;
                            Log.d(msg, String.valueOf(code));
                            // Codes 401 and 1000 are both reduced to the literal "401", so the
                            // view handles them in one branch. Any other code passes the
                            // throwable's message through unchanged.
                            if (code == 401 || code == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(throwable.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean != null) {
                                    LogUtils.d(msg, JSON.toJSONString(resultBean.getState()));
                                    LogUtils.d(msg, JSON.toJSONString(resultBean.getText()));
                                    LogUtils.d(msg, JSON.toJSONString(resultBean.getData()));
                                    // Only a state equal to Api.RESPONSE_RESULT_OK counts as
                                    // success. On success the data is first written out as JSON
                                    // text by fastjson and then parsed by Gson into a typed
                                    // WdxmResponse list.
                                    if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                        Gson mGson = new Gson();
                                        List<WdxmResponse> noticeList = mGson.fromJson(
                                                JSON.toJSONString(resultBean.getData()),
                                                new TypeToken<List<WdxmResponse>>() {
                                                }.getType());

                                        view.onListSuccess(noticeList);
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


}
