/*
 * Loads the attachment list for the view, either from the server through getXmfjList or from the
 * bundled asset xmfjlist.json through getLocaFilesData, and reports back through onListSuccess,
 * onFailed or showError. Server calls run on the io scheduler and deliver on the Android main
 * thread. Each subscription is handed to RxPresenter through addSubscribe. attachView must be
 * called first, because every result goes to the inherited view field.
 */
package com.cysabex.xyztb.MVP.pt_jbr.bmsp_fjxz;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.XmfjRequest;
import com.cysabex.xyztb.Model.base.resp.XmfjResponse;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.api.TokenApi;
import com.cysabex.xyztb.util.LocalFileUtils;
import com.cysabex.xyztb.util.LogUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class bmspFjListPresenter extends RxPresenter<bmspFjListContract.View> implements bmspFjListContract.Presenter<bmspFjListContract.View> {
    public static final String IS_LOGIN = "is_login";

    @Override
    public void attachView(bmspFjListContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getLocaFilesData(Context mContext) {
        String newsListStr = LocalFileUtils.getStringFormAsset(mContext, "xmfjlist.json");
        Log.d("getLocaFilesData", newsListStr);
        Gson gson = new Gson(); //创建 Gson 对象
        // Gson needs the TypeToken to keep the element type; a plain List.class would not produce
        // XmfjResponse items.
        List<XmfjResponse> noticeList = gson.fromJson(newsListStr, new TypeToken<List<XmfjResponse>>() {
        }.getType());
        view.onListSuccess(noticeList);
    }

    @Override
    public void getXmfjList(String hjbs, Integer xmly,String ywbh,String bmid) {
        try {
            XmfjRequest request = new XmfjRequest();
            request.setHjbs(hjbs);
            request.setXmly(xmly);
            request.setYwbh(ywbh);
            request.setBmid(bmid);
            // Network work runs on the io scheduler; observeOn moves every callback to the main
            // thread, so the view may touch its widgets directly.
            Subscription subscription = TokenApi_2.apiService()
                    .getXMFJList(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<XmfjResponse>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            LogUtils.e("mesg",throwable.toString());
                            int code = throwable.code;
                            Log.d("mesg",String.valueOf(code));

                            // Codes 401 and 1000 are both reduced to the string "401", which the
                            // view treats as a request to log in again.
                            if (code == 401 || code == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(throwable.message);
                            }

                        }

                        @Override
                        public void onNext(ResultBean<List<XmfjResponse>> bean) {
                            try {
                                if (bean != null) {
                                    if (bean.getState() == TokenApi.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson(); //创建 Gson 对象
                                        // data is written back to JSON with fastjson and read
                                        // again with Gson into a typed list, so each element comes
                                        // out as an XmfjResponse whatever form getData holds.
                                        List<XmfjResponse> noticeList = gson.fromJson(JSON.toJSONString(bean.getData()), new TypeToken<List<XmfjResponse>>() {
                                        }.getType());
                                        view.onListSuccess(noticeList);
                                    } else {
                                        // A non-OK state passes the server's own text to the view.
                                        view.onFailed(bean.getText());
                                    }
                                } else {
                                    view.onFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception while converting the data lands here and is
                                // reported through onFailed, not onError.
                                view.onFailed("登录失败");
                            }
                        }
                    });
            this.addSubscribe(subscription);


        } catch (Exception e) {
            e.printStackTrace();
            // Covers failures while building the request or subscribing, before any network
            // callback exists.
            view.onFailed("获取数据失败，请再次尝试");
        }
    }
}
