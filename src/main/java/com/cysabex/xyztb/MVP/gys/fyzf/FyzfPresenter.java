/*
 * Loads the fee list for FyzfActivity, either from a bundled JSON asset or from the server.
 * getNoticeList builds a FyjnRequest from the stored supplier id, the release id, xmly and device
 * details. It runs the call on an IO thread and delivers results on the main thread. Server errors
 * become showError calls, with codes 1000 and 401 both sent as "401"; replies become onListSuccess
 * or onListFailed. Each subscription is registered through addSubscribe from RxPresenter.
 */
package com.cysabex.xyztb.MVP.gys.fyzf;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.FyjnRequest;
import com.cysabex.xyztb.Model.base.resp.FyjnResponse;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.util.LocalFileUtils;
import com.cysabex.xyztb.util.SystemUtil;
import com.cysabex.xyztb.util.data.SPUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 费用缴纳
 */
public class FyzfPresenter extends RxPresenter<FyzfContract.View> implements FyzfContract.Presenter<FyzfContract.View> {

    /**
     * Used as the log tag when dumping the asset text.
     */
    public String msg = "wdxmPresenter::";

    @Override
    public void attachView(FyzfContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getLocaFilesData(Context mContent) {
        // Parses the asset into the same List<FyjnResponse> type as the server path, so the view
        // handles both sources alike.
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "wdxmList.json");
        Log.d(msg, newsListStr);
        Gson gson = new Gson();
        List<FyjnResponse> noticeList =
                gson.fromJson(newsListStr, new TypeToken<List<FyjnResponse>>() {
                }.getType());
        view.onListSuccess(noticeList);
    }

    @Override
    public void getNoticeList(String xmfbid,int xmly) {
        try {
            FyjnRequest rawData = new FyjnRequest();
            String id = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
            // SPUtils falls back to "", so without a stored supplier id the request carries an
            // empty gysbh.
            String Gysbh = (String) SPUtils.get(MainApplication.getInstance(), "jc_gys_id", "");
            rawData.setGysbh(Gysbh);
            // The project's xmfbid is sent in the bbh field.
            rawData.setBbh(xmfbid);
            rawData.setXmly(xmly);
            // The remaining fields describe the client: app version, the fixed platform "android",
            // OS version, device brand and model.
            rawData.setAppbbh(Api.APP_VERSION);
            rawData.setPtlx("android");
            rawData.setSjxtbbh(SystemUtil.getSystemVersion());
            rawData.setSjcs(SystemUtil.getDeviceBrand());
            rawData.setSjxh(SystemUtil.getSystemModel());

            Subscription subscription = TokenApi_2.apiService().getfyjnlist(rawData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers
                            .mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        // Nothing to do on completion, because onNext and onError already report
                        // to the view and hide its dialog.
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            int code = e.code;
                            // Both codes collapse to "401", which the activity treats as a signal
                            // to log in again.
                            if (code == 1000 || code == 401) {
                                view.showError("401");
                            } else {
                                view.showError(e.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                        // getData is turned back into JSON text with fastjson and
                                        // parsed by Gson into typed FyjnResponse entries.
                                        List<FyjnResponse> fyjnResponses =
                                                new Gson().fromJson(JSON.toJSONString(resultBean.getData()), new TypeToken<List<FyjnResponse>>() {
                                                }.getType());
                                        view.onListSuccess(fyjnResponses);
                                    } else {
                                        view.onListFailed(resultBean.getText());
                                    }
                                } else {
                                    // A null reply is reported as "暂无数据" (no data) rather than as
                                    // an error.
                                    view.onListFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.onListFailed(Api.getInstance().showErrorMsg(e));
                            }
                        }
                    });
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.onListFailed("请求错误");
        }
    }
}
