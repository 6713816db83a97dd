/*
 * Fetches paged list data and per-item check results for the list screen, running each call on an
 * IO thread and delivering results on the main thread to the attached view. Each call builds a
 * request object, subscribes, and adds the subscription to the presenter. Server states other than
 * Api.RESPONSE_RESULT_OK become failure callbacks, and transport errors go to showError. An
 * exception thrown while setting up a call is reported as a network failure. getLocaFilesData
 * parses a bundled asset instead and reports it as a successful list.
 */
package com.cysabex.xyztb.MVP.pt_yw.ywsp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.CheckRwslztRequest;
import com.cysabex.xyztb.Model.base.resp.XmspRequest;
import com.cysabex.xyztb.Model.base.resp.XmspResponse;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.util.LocalFileUtils;
import com.cysabex.xyztb.util.data.SPUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ywspPresenter extends RxPresenter<ywspContract.View> implements ywspContract.Presenter<ywspContract.View> {

    public static final String TAG = "ywspPresenter";

    public static final String IS_LOGIN = "is_login";


    @Override
    public void attachView(ywspContract.View view) {
        super.attachView(view);

    }

    @Override
    public void getLocaFilesData(Context mContent) {

        // Parsed synchronously on the caller's thread and delivered through onListSuccess like a
        // fetched page.
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "xmsplist.json");
        Gson gson = new Gson();
        List<XmspResponse> noticeList = gson.fromJson(newsListStr, new TypeToken<List<XmspResponse>>() {
        }.getType());

        view.onListSuccess(noticeList);
    }

    @Override
    public void getNoticeList(int pageNo) {

        try {
            XmspRequest Request = new XmspRequest();
            Request.setPage(String.valueOf(pageNo));
            // The stored user id defaults to an empty string when none was saved; the page number
            // is sent as text, e.g. page 2 as "2".
            String id = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
            Request.setUserid(id);


            // subscribeOn runs the call on the IO scheduler and observeOn moves the callbacks to
            // the main thread, so the view methods can touch widgets.
            Subscription subscription = TokenApi_2.apiService()
                    .getXMSPList(Request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<XmspResponse>>>() {
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                            // 401 and 1000 both mean the login is no longer valid
                            if (responseThrowable.code == 401 || responseThrowable.code == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(responseThrowable.message);
                            }
                        }
                        @Override
                        public void onNext(ResultBean<List<XmspResponse>> resultBean) {
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        // The data is written out with fastjson and read back with
                                        // Gson as List<XmspResponse>, so each element is an
                                        // XmspResponse built by Gson.
                                        List<XmspResponse> noticeList = gson.fromJson(JSON.toJSONString(resultBean.getData()), new TypeToken<List<XmspResponse>>() {
                                        }.getType());
                                        view.onListSuccess(noticeList);
                                    } else {
                                        // A non-OK state passes the server's text to onListFailed,
                                        // and a null body reports no data.
                                        view.onListFailed(resultBean.getText());
                                    }
                                } else {
                                    view.onListFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                // Any exception from parsing or from the view callback is reported
                                // as a list failure, using the message from
                                // Api.getInstance().showErrorMsg.
                                e.printStackTrace();
                                view.onListFailed(Api.getInstance().showErrorMsg(e));
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }


                    });

            // Hands the subscription to the base presenter, which keeps it along with the others
            // this presenter starts.
            addSubscribe(subscription);
        } catch (Exception e) {

            e.printStackTrace();
            // Reached only if building the request or subscribing throws; errors that happen later
            // arrive in onError instead.
            view.onListFailed("网络异常，请更换网络后再次尝试");
        }
    }

    @Override
    public void checkRwslzt(String rwid,Integer xmly) {

        try {
            CheckRwslztRequest Request = new CheckRwslztRequest();
            // A null rwid becomes the text "null" through String.valueOf.
            Request.setRwid(String.valueOf(rwid));
            Request.setXmly(xmly);

            // Same flow as getNoticeList, but the result carries no list; only its state decides
            // between onDataSuccess and onDataFailed.
            Subscription subscription = TokenApi_2.apiService()
                    .getRwslztList(Request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                            // 401 and 1000 both mean the login is no longer valid
                            if (responseThrowable.code == 401 || responseThrowable.code == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(responseThrowable.message);
                            }
                        }
                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                        // The OK state code is passed on as text.
                                        view.onDataSuccess(String.valueOf(resultBean.getState()));
                                    } else {
                                        view.onDataFailed(resultBean.getText());
                                    }
                                } else {
                                    view.onDataFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Exceptions raised while handling the result, including from the
                                // view callback, become a data failure, so the fragment still
                                // opens the details screen.
                                view.onDataFailed(Api.getInstance().showErrorMsg(e));
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });

            addSubscribe(subscription);
        } catch (Exception e) {

            e.printStackTrace();
            // A setup failure also goes to onDataFailed, which in the fragment still opens the
            // details screen, with flag "1".
            view.onDataFailed("网络异常，请更换网络后再次尝试");
        }

    }
}
