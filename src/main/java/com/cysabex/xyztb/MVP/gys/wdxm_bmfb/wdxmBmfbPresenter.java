/*
 * Loads one page of registered sections for a project and the stored supplier, then reports the
 * outcome to the attached view. getNoticeList builds a YbmfbRequest from its arguments plus the
 * supplier id kept in SPUtils. It runs the call on the io scheduler and delivers the result on the
 * main thread. A list from an OK reply goes to onListSuccess. Non-OK, null or unparseable replies
 * go to onFailed, and transport errors go to showError. getLocaFilesData feeds the view a bundled
 * asset instead of a network reply.
 */
package com.cysabex.xyztb.MVP.gys.wdxm_bmfb;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.YbmfbRequest;
import com.cysabex.xyztb.Model.base.resp.YbmfbResponse;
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

public class wdxmBmfbPresenter extends RxPresenter<wdxmBmfbContract.View> implements wdxmBmfbContract.Presenter<wdxmBmfbContract.View> {

    /**
     * Used as the log tag in getLocaFilesData.
     */
    public String msg = "wdxmPresenter::";

    @Override
    public void attachView(wdxmBmfbContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getLocaFilesData(Context mContent) {
        // Reads the bundled asset wdxmList.json and parses it with Gson into the same list type.
        // The result goes straight to onListSuccess, so the view handles it like a page of network
        // data.
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "wdxmList.json");
        Log.d(msg, newsListStr);
        Gson gson = new Gson();
        List<YbmfbResponse> list = gson.fromJson(newsListStr, new TypeToken<List<YbmfbResponse>>() {
        }.getType());

        view.onListSuccess(list);
    }

    // 通知列表
    @Override
    public void getNoticeList(String xmid, int Xmly, int pageNo) {
        try {
            YbmfbRequest params = new YbmfbRequest();

            // The supplier id stored under "jc_gys_id", or "" when none has been stored.
            String Gysbh = (String) SPUtils.get(MainApplication.getInstance(), "jc_gys_id", "");
            // The page number is sent as a string.
            params.setPage(String.valueOf(pageNo));
            params.setGysbh(Gysbh);
            params.setXmid(xmid);
            params.setXmly(Xmly);
            // Work runs on the io scheduler, and callbacks return on the main thread because they
            // update views.
            Subscription rxSubscription = TokenApi_2.apiService().getybmfblist(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<YbmfbResponse>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            LogUtils.e("msg", e.toString());
                            int status = e.code;// 错误码
                            Log.d("msg", String.valueOf(status));
                            // Codes 401 and 1000 both become the "401" marker, which the view
                            // treats as a request to log in again.
                            if (status == 401 || status == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(e.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean<List<YbmfbResponse>> resultBean) {
                            try {
                                if (resultBean != null) {
                                    // Only a state equal to Api.RESPONSE_RESULT_OK counts as
                                    // success. Any other state passes the server's text to
                                    // onFailed.
                                    if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        // Converts whatever getData holds into a typed
                                        // List<YbmfbResponse> by serialising it with fastjson and
                                        // parsing it back with Gson.
                                        List<YbmfbResponse> list = gson.fromJson(JSON.toJSONString(resultBean.getData()), new TypeToken<List<YbmfbResponse>>() {
                                        }.getType());
                                        view.onListSuccess(list);
                                    } else {
                                        view.onFailed(resultBean.getText());
                                    }
                                } else {
                                    view.onFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Conversion or view errors become a message from Api.showErrorMsg
                                // and go to onFailed.
                                view.onFailed(Api.getInstance().showErrorMsg(e));
                            }
                        }
                    });
            // The subscription is registered through the RxPresenter base via addSubscribe.
            addSubscribe(rxSubscription);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures while building or starting the request are reported at once, on the calling
            // thread.
            view.onFailed("请求错误");
        }
    }

}
