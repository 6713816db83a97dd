/*
 * Requests one page of the supplier's registered projects and reports the outcome to the attached
 * view. getNoticeList combines the page number with the supplier number stored in preferences. It
 * runs the call on the io scheduler, delivers results on the main thread, and registers the
 * subscription with the base presenter. Transport errors reach showError, with codes 401 and 1000
 * folded into the "401" marker. Server replies reach onListSuccess or onListFailed, so the view
 * must be attached before the first call.
 */
package com.cysabex.xyztb.MVP.gys.ybmxm;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.YbmxmRequest;
import com.cysabex.xyztb.Model.base.resp.YbmxmResponse;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.api.TokenApi_2;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.data.SPUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ybmxmPresenter extends RxPresenter<ybmxmFragentContract.View> implements ybmxmFragentContract.Presenter<ybmxmFragentContract.View> {

    public static final String IS_LOGIN = "is_login";


    @Override
    public void attachView(ybmxmFragentContract.View view) {
        super.attachView(view);
    }



    @Override
    public void getNoticeList(int pageNo) {
        try {
            YbmxmRequest params = new YbmxmRequest();
            // Yields an empty string when no supplier number is stored under jc_gys_id; the
            // request is still sent.
            String Gysbh = (String) SPUtils.get(MainApplication.getInstance(), "jc_gys_id", "");
            params.setGysbh(Gysbh);
            // The page goes out as a string, so pageNo 3 becomes "3".
            params.setPage(String.valueOf(pageNo));

            Subscription rxSubscription = TokenApi_2
                    .apiService()
                    .getybmxmlist(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<YbmxmResponse>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            LogUtils.e("msg", throwable.toString());
                            int errorcode = throwable.code;
                            Log.d("msg",String.valueOf(errorcode));
                            // Codes 401 and 1000 both map to the "401" marker, which the fragment
                            // answers by opening the login screen.
                            if (errorcode == 401 || errorcode == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(throwable.message);

                            }
                        }

                        @Override
                        public void onNext(ResultBean<List<YbmxmResponse>> resultBeanES) {
                            try {
                                if (resultBeanES != null) {
                                    // Any state other than Api.RESPONSE_RESULT_OK is passed on,
                                    // with the server's text as the failure message.
                                    if (resultBeanES.getState() == Api.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        // A round trip through fastjson and Gson turns the untyped
                                        // data into a YbmxmResponse list; a null data field parses
                                        // to null, which the fragment treats as an empty page.
                                        List<YbmxmResponse> noticeList = gson.fromJson(JSON.toJSONString(resultBeanES.getData()), new TypeToken<List<YbmxmResponse>>() {
                                        }.getType());
                                        view.onListSuccess(noticeList);
                                    }else{
                                        view.onListFailed(resultBeanES.getText());
                                    }
                                } else {
                                    // A null reply is reported as a no-data failure, so the
                                    // fragment rolls back any pending pull.
                                    view.onListFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Exceptions from parsing, or from the view's own handling, are
                                // reported as a failure text from Api.
                                view.onListFailed(Api.getInstance().showErrorMsg(e));
                            }
                        }
                    });
            addSubscribe(rxSubscription);
        } catch (Exception e) {
            // Covers failures before the call is subscribed, such as the preferences read, and
            // reports a generic request-error text.
            e.printStackTrace();
            view.onListFailed("请求错误");
        }
    }

}
