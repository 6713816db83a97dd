/*
 * Fetches one page of YbmfbResponse rows for a project and passes the outcome to the attached
 * view. getNoticeList builds the request from the page number, the project fields and the supplier
 * id kept in SharedPreferences. The call runs on an IO thread and its result is delivered on the
 * Android main thread. Outcomes reach the view as onListSuccess with the parsed list, as
 * onListFailed with a server or local message, or as showError with the literal "401" or the error
 * text.
 */
package com.cysabex.xyztb.MVP.gys.ybmxmfb;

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
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.data.SPUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ybmxmFbPresenter extends RxPresenter<ybmxmFbContract.View> implements ybmxmFbContract.Presenter<ybmxmFbContract.View> {
    public static final String IS_LOGIN = "is_login";

    @Override
    public void attachView(ybmxmFbContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getNoticeList(String xmid, int xmly,int pageNo) {
        try {
            YbmfbRequest params = new YbmfbRequest();
            // The supplier id is read from the jc_gys_id preference. If nothing is stored, the
            // request carries the empty default.
            String Gysbh = (String) SPUtils.get(MainApplication.getInstance(), "jc_gys_id", "");
            // The page number is sent as text, so page 2 goes out as "2".
            params.setPage(String.valueOf(pageNo));
            params.setGysbh(Gysbh);
            params.setXmid(xmid);
            params.setXmly(xmly);
            // Because callbacks run on the main thread, the view can update its widgets directly.
            Subscription subscription = tokenApi.apiService().getybmfblist(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(new MySubscriber<ResultBean<List<YbmfbResponse>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                            LogUtils.e("msg", responseThrowable.toString());
                            int statusCode = responseThrowable.code;
                            Log.d("msg", String.valueOf(statusCode));

                            // Both 401 and 1000 are reported as the single text "401", which the
                            // activity treats as a reason to open the login screen.
                            if (statusCode == 401 || statusCode == 1000) {
                                //token检验失败，跳转至登录界面
                                view.showError("401");
                            } else {
                                view.showError(responseThrowable.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean<List<YbmfbResponse>> resultBean) {
                            try {
                                if (resultBean != null) {
                                    // Only a state equal to Api.RESPONSE_RESULT_OK counts as data.
                                    // Any other state passes the server's text on as the failure
                                    // message.
                                    if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        // The data is written back to JSON with fastjson and read
                                        // again with Gson against a TypeToken, so the view
                                        // receives YbmfbResponse objects whatever type getData()
                                        // held.
                                        List<YbmfbResponse> noticeList = gson.fromJson(JSON.toJSONString(resultBean.getData()), new TypeToken<List<YbmfbResponse>>() {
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
                                // Parsing errors and errors thrown from the view's callback end
                                // here and are turned into a message by Api.showErrorMsg.
                                view.onListFailed(Api.getInstance().showErrorMsg(e));
                            }

                        }
                    });
            // The subscription is registered with the RxPresenter base class.
            addSubscribe(subscription);

        } catch (Exception e) {
            e.printStackTrace();
            // This is reached only if building or subscribing the call throws. Failures of the
            // call itself arrive in onError.
            view.onListFailed("请求错误");
        }
    }
}
