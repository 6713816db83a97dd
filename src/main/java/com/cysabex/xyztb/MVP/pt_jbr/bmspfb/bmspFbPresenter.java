/*
 * Fetches one page of registered bid sections for a registration id through TokenApi, subscribing
 * on the io scheduler and delivering results on the Android main thread to the attached
 * bmspFbContract.View. A response whose state equals TokenApi.RESPONSE_RESULT_OK goes to
 * onListSuccess. Any other state, a null result, or an exception while handling the response goes
 * to onFailed. Transport errors go to showError, with codes 401 and 1000 both reported as "401".
 * attachView must be called before getBmxmfbList, because every callback uses view.
 */
package com.cysabex.xyztb.MVP.pt_jbr.bmspfb;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.BmfbResponse;
import com.cysabex.xyztb.Model.base.resp.BmxmfbRequest;
import com.cysabex.xyztb.Model.base.resp.BmxmfbResponse;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.api.TokenApi;
import com.cysabex.xyztb.util.LocalFileUtils;
import com.cysabex.xyztb.util.LogUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class bmspFbPresenter extends RxPresenter<bmspFbContract.View> implements bmspFbContract.Presenter<bmspFbContract.View> {

    public static final String IS_LOGIN = "is_login";


    @Override
    public void attachView(bmspFbContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getLocaFilesData(Context mContent) {
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "bmspfb.json");
        Log.d("getLocaFilesData", newsListStr);
        Gson gson = new Gson();
        List<BmfbResponse> bmfbResponseList = gson.fromJson(newsListStr, new TypeToken<List<BmfbResponse>>() {
        }.getType());

    }

    /**
     * 按报名id分页获取已报名标段列表
     */
    @Override
    public void getBmxmfbList(String bmid, int mPageIndex,int xmly) {

        // The outer try catches failures while building the request or subscribing. Those call
        // onFailed at once on the calling thread instead of through the scheduler.
        try {
            BmxmfbRequest req = new BmxmfbRequest();
            req.setBmid(bmid);
            // The page number is sent as a string, while xmly stays an int.
            req.setPage(String.valueOf(mPageIndex));
            req.setXmly(xmly);
            Subscription subscription = TokenApi.apiService().getbmspfbList(req)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<BmxmfbResponse>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            LogUtils.e("mesg", e.toString());
                            int code = e.code;
                            Log.d("mesg", String.valueOf(code));
                            // Codes 401 and 1000 both become "401", which the activity turns into
                            // a re-login prompt; every other code passes its message through
                            // unchanged.
                            switch (code) {
                                case 401:
                                case 1000:
                                    view.showError("401");
                                    break;
                                default:
                                    view.showError(e.message);
                                    break;
                            }
                        }

                        @Override
                        public void onNext(ResultBean<List<BmxmfbResponse>> resultBean) {

                            try {
                                if (resultBean != null) {
                                    LogUtils.e("login --00-- " + String.valueOf(resultBean.getData()));
                                    LogUtils.e("login --00-- " + resultBean.getState());
                                    LogUtils.e("login --00-- " + resultBean.getText());
                                    if (resultBean.getState() == TokenApi.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();

                                        // getData is serialized to JSON with fastjson and parsed
                                        // again with Gson, so the view receives a List built as
                                        // BmxmfbResponse objects.
                                        List<BmxmfbResponse> noticeList = gson.fromJson(JSON.toJSONString(resultBean.getData()), new TypeToken<List<BmxmfbResponse>>() {
                                        }.getType());
                                        view.onListSuccess(noticeList);
                                    } else {
                                        view.onFailed(resultBean.getText());
                                    }
                                } else {
                                    // A null result body is reported as a no-data failure rather
                                    // than as an empty list.
                                    view.onFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // An exception while parsing or inside the view callback is
                                // reported as a generic retry message.
                                view.onFailed("获取数据失败，请再次尝试");
                            }
                        }

                    });
            // The subscription is handed to RxPresenter's addSubscribe.
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.onFailed("获取数据失败，请再次尝试");
        }
    }
}
