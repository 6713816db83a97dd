/*
 * Requests one page of the ybmxm list on an IO thread and observes the result on the main thread.
 * The request uses the value stored under key "id" as gysbh. Failures go to the attached view:
 * codes 401 or 1000 become showError("401"), other errors pass their message, and a null response
 * or an exception while handling it goes to onListFailed. The response arrives as an untyped
 * Object.
 */
package com.cysabex.xyztb.MVP.gys.bmls;

import com.google.gson.Gson;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.resp.YbmxmRequest;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.util.data.SPUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class bmlsPresenter extends RxPresenter<bmlsFragentContract.View> implements bmlsFragentContract.Presenter<bmlsFragentContract.View> {
    public static final String IS_LOGIN = "is_login";


    @Override
    public void attachView(bmlsFragentContract.View view) {
        super.attachView(view);

    }

    @Override
    public void getNoticeList(int pageNo) {
        try {
            YbmxmRequest rawData = new YbmxmRequest();
            // The id comes from stored data with an empty-string default, so a missing value is
            // sent as an empty gysbh.
            String id=(String) SPUtils.get(MainApplication.getInstance(),"id","");
            rawData.setGysbh(id);
            // The page travels as a decimal string, so page 3 is sent as "3".
            rawData.setPage(String.valueOf(pageNo));
            Subscription rxSubscription = waterApi.apiService().getybmxmlist(rawData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                            int code = responseThrowable.code;
                            // This is the same mapping as the other presenters: both codes become
                            // the fixed text "401", which bmlsFragment treats as a signal to log
                            // in again.
                            if (code == 401 || code == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(responseThrowable.message);
                            }
                        }

                        @Override
                        public void onNext(Object resultBean) {
                            try {
                                if (resultBean != null) {
                                    Gson gson=new Gson();
                                } else {
                                    // A null response is reported as failure text, which leads the
                                    // fragment to roll back a load-more and show its empty view if
                                    // no rows exist.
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
            // This catches failures raised while building the request or subscribing, before any
            // response exists.
            e.printStackTrace();
            view.onListFailed("请求错误");
        }

    }
}
