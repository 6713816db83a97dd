/*
 * Loads BmsplsResponse lists for the attached view, either from the bundled asset bmsplslist.json
 * or from the network one page at a time. getNoticeList builds a request from the page number and
 * the stored user id, runs it on the IO scheduler and delivers results on the Android main thread.
 * Each outcome is routed to the view's onListSuccess, onListFailed or showError. Every callback
 * uses the view that was set through attachView.
 */
package com.cysabex.xyztb.MVP.pt_jbr.bmspls;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.BmsplsRequest;
import com.cysabex.xyztb.Model.base.resp.BmsplsResponse;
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

public class bmsplsPresenter extends RxPresenter<bmsplsContract.View> implements bmsplsContract.Presenter<bmsplsContract.View> {

    public static String TAG = "LoginPresenter";
    public static final String IS_LOGIN = "is_login";

    @Override
    public void attachView(bmsplsContract.View view) {
        super.attachView(view);
    }


    /**
     * 获取通知本地文件
     */
    @Override
    public void getLocaFilesData(Context mContent) {
        // Reads the asset as text and parses it as a JSON array of BmsplsResponse. No network call
        // is made, and the result goes straight to onListSuccess.
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent,"bmsplslist.json");
        Gson gson = new Gson();
        List<BmsplsResponse> noticeList = gson.fromJson(newsListStr, new TypeToken<List<BmsplsResponse>>() {}.getType());
        view.onListSuccess(noticeList);
    }

    /**
     * 获取通知列表
     *
     * @param pageNo 页码
     */
    @Override
    public void getNoticeList(final int pageNo) {

        try {

            BmsplsRequest rawData = new BmsplsRequest();
            // The request carries the page as a string, so pageNo 2 is sent as "2".
            rawData.setPage(String.valueOf(pageNo));
            // The user id comes from shared preferences under the key 'id'; when none is stored,
            // the given default is used instead.
            String id = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
            rawData.setUserid(id);

            //发送网络请求
            Subscription rxSubscription = TokenApi_2.apiService()
                    .getbmsplsList(rawData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<BmsplsResponse>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Because of observeOn, this callback and the ones below run on the main
                        // thread, which the fragment needs in order to touch its views.
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            LogUtils.e("mesg", e.toString());
                            int code = e.code;
                            Log.d("mesg",String.valueOf(code));
                            // Codes 401 and 1000 are both reported as the string '401', which the
                            // view treats as a request to log in again. Any other code passes its
                            // message on.
                            if (code==401||code==1000)
                            {
                                view.showError("401");
                            }else
                            {
                                view.showError(e.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean<List<BmsplsResponse>> listResultBean) {
                            try {
                                if (listResultBean != null) {
                                    LogUtils.i("getData ---- " + JSON.toJSONString(listResultBean.getData()));
                                    // Only a state equal to Api.RESPONSE_RESULT_OK counts as
                                    // success; any other state passes the server's text to
                                    // onListFailed.
                                    if (listResultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        // The data is written back to a JSON string and parsed
                                        // with a TypeToken, so Gson builds a List of
                                        // BmsplsResponse objects from whatever form getData
                                        // returned.
                                        List<BmsplsResponse> noticeList = gson.fromJson(JSON.toJSONString(listResultBean.getData()), new TypeToken<List<BmsplsResponse>>() {
                                        }.getType());
                                        view.onListSuccess(noticeList);
                                    } else {
                                        view.onListFailed(listResultBean.getText());
                                    }
                                } else {
                                    view.onListFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                // Any exception while handling the response is reported through
                                // showError with Api's message for it, including one thrown inside
                                // the view's callback.
                                e.printStackTrace();
                                view.showError(Api.getInstance().showErrorMsg(e));
                            }
                        }
                    });
            // Registers the subscription with RxPresenter so it is held with the presenter's other
            // subscriptions.
            addSubscribe(rxSubscription);
        } catch (Exception e) {
            // Failures while building or subscribing the request are reported with a generic retry
            // message.
            e.printStackTrace();
            view.showError("获取数据失败，请再次尝试");
        }
    }
}
