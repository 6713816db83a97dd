/*
 * Fetches one page of platform service fee rows and sends the chosen values, reporting to the
 * attached ptfwfFbContract.View. Each call builds a request object, subscribes on the io
 * scheduler, delivers on the Android main thread and passes the Subscription to addSubscribe. A
 * reply whose state is Api.RESPONSE_RESULT_OK goes to onListSuccess or onPtsyfSuccess. Any other
 * state, a null reply or an exception while handling the reply goes to onListFailed, for sends as
 * well as list loads. Transport errors go to showError, with codes 401 and 1000 both turned into
 * the string "401".
 */
package com.cysabex.xyztb.MVP.pt_yw.ptfwf;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.XmspfbxxRequest;
import com.cysabex.xyztb.Model.base.resp.XmspfbxxResponse;
import com.cysabex.xyztb.Model.base.resp.XmspfyRequest;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.SystemUtil;
import com.cysabex.xyztb.util.data.SPUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ptfwfFbPresenter extends RxPresenter<ptfwfFbContract.View> implements ptfwfFbContract.Presenter<ptfwfFbContract.View> {

    public static final String IS_LOGIN = "is_login";

    @Override
    public void attachView(ptfwfFbContract.View noticeListContractView) {
        super.attachView(noticeListContractView);
    }

    @Override
    public void getNoticeList(String xmid, Integer xmly, int pageIndex) {
        try {
            XmspfbxxRequest params = new XmspfbxxRequest();
            params.setXmid(xmid);
            params.setXmly(xmly);
            // The page number travels as text, so page 3 is sent as "3".
            params.setPage(String.valueOf(pageIndex));
            // The outer catch covers failures while building or subscribing, and reports them
            // through onListFailed as "请求错误".
            Subscription subscription = TokenApi_2.apiService().getxmspfbxxlist(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            LogUtils.e("msg", throwable.toString());
                            int code = throwable.code;
                            Log.d("msg", String.valueOf(code));
                            // Codes 401 and 1000 both become the marker "401". The activities
                            // treat that marker as a prompt to log in again, and show every other
                            // message as it is.
                            if (code == 401 || code == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(throwable.message);
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        // The data field is untyped. It is written to JSON text
                                        // with fastjson and read back with Gson through a
                                        // TypeToken, giving a List<XmspfbxxResponse>. JSON null
                                        // yields a null list, which the activities accept.
                                        List<XmspfbxxResponse> NoticListResponses = gson.fromJson(JSON.toJSONString(resultBean.getData()), new TypeToken<List<XmspfbxxResponse>>() {
                                        }.getType());
                                        ptfwfFbPresenter.this.view.onListSuccess(NoticListResponses);
                                    } else {
                                        // For a non-OK state, the server's own text becomes the
                                        // failure message.
                                        view.onListFailed(resultBean.getText());
                                    }
                                } else {
                                    view.onListFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Exceptions while converting the reply are turned into a user
                                // message by Api.getInstance().showErrorMsg instead of escaping
                                // the subscriber.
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

    @Override
    public void sendPtsyf(String xmid, Integer xmly,String fbids ,String sfsqs) {
        try {
            // The operator id is read from SPUtils under the key "id", and falls back to "" when
            // nothing is stored.
            String czyid = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
            XmspfyRequest params = new XmspfyRequest();
            params.setXmid(xmid);
            params.setXmly(xmly);
            params.setFbids(fbids);
            params.setSfsqs(sfsqs);
            params.setCzyid(czyid);
            // Along with the choices, the request carries the app version, the platform "android"
            // and the device's system version, brand and model.
            params.setAppbbh(Api.APP_VERSION);
            params.setPtlx("android");
            params.setSjxtbbh(SystemUtil.getSystemVersion());//手机系统版本号；
            params.setSjcs(SystemUtil.getDeviceBrand());//手机厂商；
            params.setSjxh(SystemUtil.getSystemModel());//手机型号；
            Subscription subscription = TokenApi_2.apiService().sendexecxmspfy(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            LogUtils.e("msg", throwable.toString());
                            int code = throwable.code;
                            Log.d("msg", String.valueOf(code));
                            // Same code mapping as the list request, so an auth failure during a
                            // send also leads to the login screen.
                            if (code == 401 || code == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(throwable.message);
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        // The server's text on success is shown to the user as a
                                        // toast.
                                        ptfwfFbPresenter.this.view.onPtsyfSuccess(resultBean.getText());                                    } else {
                                        // Send failures reuse onListFailed. The pull flags are not
                                        // set during a send, so this only hides the dialog and
                                        // shows the message.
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
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            // Errors thrown before the subscription exists are reported the same way as for the
            // list request.
            view.onListFailed("请求错误");
        }
    }
}
