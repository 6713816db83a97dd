/*
 * Fetches an item's details from the token-authenticated API and passes the result to the attached
 * view. getSpxmxx builds a SpxmxxRequest, runs the call on the io scheduler and delivers the
 * outcome on the main thread. A response in the OK state passes its data's string form as HTML;
 * another state passes the server's text, and a null body passes a fixed "no data" message.
 * Transport errors go to showError, with codes 401 and 1000 merged into "401". The subscription is
 * handed to addSubscribe.
 */
package com.cysabex.xyztb.MVP.pt_yw.ywsp_xmxq;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.SpxmxxRequest;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.api.TokenApi;
import com.cysabex.xyztb.util.LocalFileUtils;
import com.cysabex.xyztb.util.LogUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class xmxqWebPresenter extends RxPresenter<xmxqWebContract.View> implements xmxqWebContract.Presenter<xmxqWebContract.View> {

    public final static String IS_LOGIN = "is_login";

    @Override
    public void attachView(xmxqWebContract.View view) {
        super.attachView(view);
    }

    /**
     * 原获取本地文件
     *
     * @param mContent
     */
    @Override
    public void getLocaFilesData(Context mContent) {
        // The asset's contents only go to the log; the view receives the fixed fragment below.
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "wdxmList.json");
        Log.d("getLocaFilesData", newsListStr);
        String weburl = "<tr>wwwwwww</tr>";
        view.onListSuccess(weburl);
    }

    @Override
    public void getSpxmxx(String hjbs, final Integer xmly, final String ywbh) {

        try {
            SpxmxxRequest request = new SpxmxxRequest();

            request.setHjbs(hjbs);
            request.setXmly(xmly);
            request.setYwbh(ywbh);

            // The request runs off the main thread, while onNext and onError run on the main
            // thread, so the view can update the dialog and the WebView directly.
            Subscription subscribe = TokenApi.apiService().getSPXMXX(request).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                            LogUtils.e("mesg", responseThrowable.toString());
                            int code = responseThrowable.code;
                            Log.d("mesg", String.valueOf(code));
                            // Both codes mean a new login is needed. The Activity tests for
                            // exactly "401", so the code is passed as a string instead of the
                            // message.
                            if (code == 401 || code == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(responseThrowable.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            // Exceptions thrown inside the view callbacks are printed here and do
                            // not propagate further.
                            try {
                                if (resultBean != null) {
                                    LogUtils.e("login --00-- " + resultBean.getData());
                                    LogUtils.e("login --00-- " + resultBean.getState());
                                    // Only RESPONSE_RESULT_OK counts as success. The data's
                                    // toString() becomes the page body, so the data must render as
                                    // the markup itself.
                                    if (resultBean.getState() == TokenApi.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        LogUtils.e("login --11-- " + JSON.toJSONString(resultBean.getData()));
                                        view.onListSuccess(resultBean.getData().toString());
                                    } else {
                                        // For any non-OK state, the server's text is shown to the
                                        // user as it is.
                                        view.onFailed(resultBean.getText());
                                    }
                                } else {
                                    view.onFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // Registering the subscription with addSubscribe keeps it tied to this presenter's
            // list of subscriptions.
            addSubscribe(subscribe);
        } catch (Exception e) {
            e.printStackTrace();
        }



    }
}
