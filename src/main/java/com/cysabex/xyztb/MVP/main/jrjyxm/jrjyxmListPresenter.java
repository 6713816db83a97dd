/*
 * Loads a list of JrjyxmResponse items and passes it to the attached view. The list comes either
 * from a bundled JSON asset or from the waterApi service. The network call runs on an IO thread,
 * and its result is observed on the main thread so that view callbacks can touch widgets. The
 * subscription is registered with RxPresenter through addSubscribe. A non-OK state, a subscriber
 * error or any exception during conversion is reported through view.showError.
 */
package com.cysabex.xyztb.MVP.main.jrjyxm;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.JrjyxmResponse;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.util.LocalFileUtils;
import com.cysabex.xyztb.util.LogUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class jrjyxmListPresenter extends RxPresenter<jrjyxmListContract.View> implements jrjyxmListContract.Presenter<jrjyxmListContract.View>{
    public static final String IS_LOGIN = "is_login";
    @Override
    public void attachView(jrjyxmListContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getLocaFilesData(Context mContent) {

        // Reads the asset synchronously on the calling thread. Gson needs a TypeToken because the
        // generic list type is erased at runtime.
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "lzrzlist.json");
        Log.d("getLocaFilesData",newsListStr);
        Gson gson = new Gson();
        List<JrjyxmResponse> noticeList = gson.fromJson(newsListStr, new TypeToken<List<JrjyxmResponse>>() {
        }.getType());

        // Gson returns null for an empty string, and onListSuccess treats a null list as no items.
        view.onListSuccess(noticeList);
    }

    @Override
    public void getJRJYXMList() {
          Subscription tSubscription = null;
        try {
            // Subscribes on Schedulers.io and observes on the Android main thread, so onNext and
            // onError run on the UI thread.
            tSubscription = waterApi.apiService().getJRJYXMList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<JrjyxmResponse>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            LogUtils.e("mesg", e.toString());
                            Log.d("mesg",String.valueOf(e.code));
                            // Only the message of the error reaches the view; the code is only
                            // logged.
                            view.showError(e.message);
                        }

                        @Override
                        public void onNext(ResultBean<List<JrjyxmResponse>> mResponse) {
                            try {
                                // Only a state equal to Api.RESPONSE_RESULT_OK counts as success;
                                // any other state shows the server's text.
                                if (mResponse.getState() == Api.RESPONSE_RESULT_OK) {
                                    Gson gson = new Gson();
                                    // The data is written out with fastjson and read back with
                                    // Gson, so whatever object getData returns (for example, a
                                    // list of maps) becomes a typed List<JrjyxmResponse>.
                                    List<JrjyxmResponse> noticeList = gson.fromJson(JSON.toJSONString(mResponse.getData()), new TypeToken<List<JrjyxmResponse>>() {
                                    }.getType());
                                    view.onListSuccess(noticeList);
                                } else {
                                    view.showError(mResponse.getText());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showError("获取数据失败，请再次尝试");
                            }
                        }
                    });
            // Registers the subscription with RxPresenter so that it can be tracked.
            addSubscribe(tSubscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.showError("获取数据失败，请再次尝试");
        }
    }
}
