/*
 * Fetches the supplier's list of records for one project and source over Rx, and passes the
 * outcome to the attached view as a list, a failure text or an error message. getNoticeList builds
 * a BmfbRequest from its arguments and the supplier number saved in preferences. It runs the call
 * on the io scheduler, delivers results on the main thread, and registers the subscription with
 * the base presenter. Transport errors go to showError, and server replies go to onListSuccess or
 * onListFailed. The view must be attached before getNoticeList is called, since the callbacks and
 * the outer catch use it.
 */
package com.cysabex.xyztb.MVP.gys.wybmfbList;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.BmfbRequest;
import com.cysabex.xyztb.Model.base.resp.BmfbResponse;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.api.TokenApi_2;
import com.cysabex.xyztb.util.LocalFileUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.data.SPUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class wybmFbListPresenter extends RxPresenter<wybmFbListContract.View> implements wybmFbListContract.Presenter<wybmFbListContract.View> {

    /**
     * Tag passed to each Log and LogUtils call in this presenter.
     */
    public String msg = "wdxmPresenter::";

    @Override
    public void attachView(wybmFbListContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getLocaFilesData(Context mContent) {
        // Loads the bundled asset as text, logs it, and parses it with Gson into a BmfbResponse
        // list.
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "wdxmList.json");
        Log.d(msg,newsListStr);
        Gson gson = new Gson();
        List<BmfbResponse> noticeList = gson.fromJson(newsListStr, new TypeToken<List<BmfbResponse>>() {
        }.getType());
    }

    @Override
    public void getNoticeList(int xmly,String xmid) {
        try {
                BmfbRequest rawData = new BmfbRequest();
                rawData.setXmly(xmly);
                // The supplier number comes from shared preferences under jc_gys_id; if none is
                // stored, the request carries an empty string.
                String id = (String) SPUtils.get(MainApplication.getInstance(), "jc_gys_id", "");
                rawData.setGysbh(id);
                // Always asks for the first page, since this method takes no page argument.
                rawData.setPage("1");
                rawData.setXmid(xmid);

            Subscription subscription = TokenApi_2
                    .apiService()
                    .getbmfblist(rawData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<BmfbResponse>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            LogUtils.e(msg, throwable.toString());
                            int errorcode = throwable.code;
                            Log.d(msg,String.valueOf(errorcode));
                            // Codes 401 and 1000 are both reported as the literal "401", so the
                            // view can tell a login failure from other errors; other errors pass
                            // on the handler's message.
                            if (errorcode == 401 || errorcode == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(throwable.message);

                            }
                        }

                        @Override
                        public void onNext(ResultBean<List<BmfbResponse>> resultBeanES) {
                            try {
                                if (resultBeanES != null) {
                                    // Logs the state, text and data of each non-null reply as JSON
                                    // before checking it.
                                    LogUtils.d(msg, JSON.toJSONString(resultBeanES.getState()));
                                    LogUtils.d(msg, JSON.toJSONString(resultBeanES.getText()));
                                    LogUtils.d(msg, JSON.toJSONString(resultBeanES.getData()));
                                    if (resultBeanES.getState() == Api.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        // The data is serialized back to JSON with fastjson and
                                        // parsed with Gson, which yields a typed BmfbResponse list
                                        // whatever object the generic data field held.
                                        List<BmfbResponse> noticeList = gson.fromJson(JSON.toJSONString(resultBeanES.getData()), new TypeToken<List<BmfbResponse>>() {
                                        }.getType());
                                        view.onListSuccess(noticeList);
                                    } else {
                                        view.onListFailed(resultBeanES.getText());
                                    }
                                } else {
                                    // A null reply is reported as a no-data failure rather than as
                                    // an empty list.
                                    view.onListFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Errors thrown while parsing or inside the view's handling become
                                // a failure text built by Api.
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
