/*
 * Fetches the CgfsResponse list through waterApi on an IO thread and delivers the results to the
 * attached view on the Android main thread. The response data is turned into JSON with fastjson
 * and parsed back with Gson into a typed list. A leading entry built from "all" and "全部" is
 * inserted before the view receives the list. Stream errors go to showError, while a null result
 * or a parse exception goes to onListFailed.
 */
package com.cysabex.xyztb.MVP.gys.wybm;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.CgfsResponse;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class wybmPresenter extends RxPresenter<wybmFragentContract.View>
        implements wybmFragentContract.Presenter<wybmFragentContract.View> {
    public static final String IS_LOGIN = "is_login";

    @Override
    public void attachView(wybmFragentContract.View view) {
        super.attachView(view);
    }


    @Override
    public void getNoticeList() {
        try {
            Subscription rxSubscription = waterApi.apiService().getCGFS().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable ex) {
                            // Codes 401 and 1000 both send the literal "401", which views can test
                            // for; any other code forwards the exception's message.
                            switch (ex.code) {
                                case 401:
                                    view.showError("401");
                                    break;
                                case 1000:
                                    view.showError("401");
                                    break;
                                default:
                                    view.showError(ex.message);
                                    break;
                            }


                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean != null) {
                                    Gson gson = new Gson();
                                    // getData() is written out as a JSON string and read back by
                                    // Gson against List<CgfsResponse>, so the view gets a list of
                                    // that element type whatever the raw data object was.
                                    List<CgfsResponse> commits = gson.fromJson(JSON.toJSONString(
                                            resultBean.getData()), new TypeToken<List<CgfsResponse>>() {
                                    }.getType());
                                    // The entry is inserted at index 0, so a response with three
                                    // codes reaches the view as four entries with this one first.
                                    commits.add(0, new CgfsResponse("all", "全部"));
                                    view.onListSuccess(commits);
                                } else {
                                    view.onListFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.onListFailed(Api.getInstance().showErrorMsg(e));
                            }
                        }
                    });
            // The subscription is handed to the base RxPresenter through addSubscribe.
            addSubscribe(rxSubscription);
        } catch (Exception e) {
            e.printStackTrace();
            // Only exceptions thrown while building or subscribing to the request reach this
            // catch; failures during the request arrive in onError.
            view.onListFailed("请求错误");
        }
    }
}
