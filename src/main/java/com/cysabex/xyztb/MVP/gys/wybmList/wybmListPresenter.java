/*
 * Fetches one page of enrolable projects for the logged-in supplier and passes the rows, or an
 * error text, to the attached view. getNoticeList combines the filters with the user id and
 * supplier id kept in preferences. It runs the call on an IO thread and delivers the result on the
 * main thread. A state other than OK becomes onListFailed, and a transport error becomes
 * showError, with codes 401 and 1000 reduced to "401". getLocaFilesData instead parses a bundled
 * JSON asset and hands the result to onListSuccess.
 */
package com.cysabex.xyztb.MVP.gys.wybmList;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.BmlbRequest;
import com.cysabex.xyztb.Model.base.resp.BmlbResponse;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.api.TokenApi_2;
import com.cysabex.xyztb.util.LocalFileUtils;
import com.cysabex.xyztb.util.data.SPUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class wybmListPresenter extends RxPresenter<wybmListContract.View> implements wybmListContract.Presenter<wybmListContract.View> {
    /**
     * Used as the log tag.
     */
    public String msg = "wdxmPresenter::";

    @Override
    public void attachView(wybmListContract.View view) {
        super.attachView(view);
    }

    /**
     * 从Assets文件夹里获取文件
     *
     * @param mContent
     */
    @Override
    public void getLocaFilesData(Context mContent) {
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "wdxmList.json");
        Log.d(msg, newsListStr);
        Gson gson = new Gson();
        List<BmlbResponse> noticeList = gson.fromJson(newsListStr,
                new TypeToken<List<BmlbResponse>>() {
                }.getType());
        view.onListSuccess(noticeList);
    }
    @Override
    public void getNoticeList(String cgfs,String xmmc, String xmbh, int pageNo) {
        try {
            BmlbRequest rawData = new BmlbRequest();

            // Both ids default to an empty string when nothing is stored, and are sent as they
            // are.
            String id = (String)SPUtils.get(MainApplication.getInstance(), "id", "");
            String Gysbh = (String)SPUtils.get(MainApplication.getInstance(), "jc_gys_id", "");
            rawData.setGysbh(Gysbh);
            rawData.setUserid(id);
            rawData.setCgfs(cgfs);
            rawData.setXmmc(xmmc);
            rawData.setXmbh(xmbh);
            // The page number travels in the request body as a string.
            rawData.setPage(String.valueOf(pageNo));
            // The call runs on an IO thread and the callbacks run on the main thread, so the view
            // can update its widgets directly.
            Subscription subscription = TokenApi_2.apiService().sendbmlblist(rawData).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<BmlbResponse>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            int code = throwable.code;
                            // Both codes are reduced to "401", which the views treat as a sign to
                            // log in again.
                            if (code == 401 || code == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(throwable.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean<List<BmlbResponse>> resultBean) {
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {

                                        Gson gson = new Gson();
                                        // The data is serialized back to JSON with fastjson and
                                        // read again with Gson. This yields a typed
                                        // List<BmlbResponse> from the generic result bean.
                                        List<BmlbResponse> list = gson.fromJson(JSON.toJSONString(resultBean.getData()), new TypeToken<List<BmlbResponse>>() {
                                        }.getType());
                                        view.onListSuccess(list);
                                    } else {
                                        view.onListFailed(resultBean.getText());
                                    }
                                } else {
                                    // A null body is reported as a failure, not as an empty
                                    // success, so the view rolls back its page as it does for any
                                    // failure.
                                    view.onListFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Parsing errors also end in onListFailed, so a bad payload still
                                // produces an answer that closes the view's loading dialog.
                                view.onListFailed(Api.getInstance().showErrorMsg(e));
                            }
                        }
                    });
            // Hands the subscription to the RxPresenter base class.
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            // Covers failures while building or starting the call. This callback runs
            // synchronously, before getNoticeList returns.
            view.onListFailed("请求错误");
        }
    }

}
