/*
 * Fetches one page of BmspResponse items over the network with RxJava and reports the outcome to
 * the attached bmspContract.View, or loads a fixed list from a bundled JSON asset. The request
 * runs on the io scheduler and its results arrive on the Android main thread, so the view
 * callbacks can update the UI. The view field comes from RxPresenter and is set by attachView,
 * which must be called before either load method.
 */
package com.cysabex.xyztb.MVP.pt_jbr.bmsp;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.BmspRequest;
import com.cysabex.xyztb.Model.base.resp.BmspResponse;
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

public class bmspPresenter extends RxPresenter<bmspContract.View> implements bmspContract.Presenter<bmspContract.View> {
    public static String TAG = "LoginPresenter";
    public static final String IS_LOGIN = "is_login";

    @Override
    public void attachView(bmspContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getLocaFilesData(Context mContent) {
        // Reads the asset file as a string and parses it with Gson into a list, then hands it
        // straight to onListSuccess with no network call.
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "bmsplist.json");
        Gson gson = new Gson();
        List<BmspResponse> noticeList = gson.fromJson(newsListStr, new TypeToken<List<BmspResponse>>() {
        }.getType());
        view.onListSuccess(noticeList);
    }

    @Override
    public void getNoticeList(int page) {
        try {
            BmspRequest rawData = new BmspRequest();
            // The page number is sent as a string, so page 2 becomes "2".
            rawData.setPage(String.valueOf(page));
            // The user id is read through SPUtils under the key id, with an empty string as the
            // default when nothing is stored.
            String id = (String) SPUtils.get(MainApplication.getInstance(),"id","");
            rawData.setUserid(id);

            Subscription rxSubscription = TokenApi_2.apiService()
                    .getbmspList(rawData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<BmspResponse>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable ex) {
                            LogUtils.e("mesg", ex.toString());
                            int statuescode = ex.code;
                            Log.d("mesg", String.valueOf(statuescode));
                            // Codes 401 and 1000 are both turned into the text 401, which the
                            // fragment treats as a request to log in again; any other code passes
                            // the exception message through.
                            if (statuescode == 401 || statuescode == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(ex.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean<List<BmspResponse>> bmspResponseResultBean) {
                            try {
                                if (bmspResponseResultBean != null) {
                                    LogUtils.i("getData ---- " + JSON.toJSONString(bmspResponseResultBean.getData()));
                                    // Only a state equal to Api.RESPONSE_RESULT_OK counts as
                                    // success; any other state passes the response text to
                                    // onListFailed.
                                    if (bmspResponseResultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        // The data is serialized back to JSON with fastjson and
                                        // parsed again with Gson, which turns whatever object the
                                        // result holds into a typed list of BmspResponse.
                                        List<BmspResponse> noticeList = gson.fromJson(JSON.toJSONString(bmspResponseResultBean.getData()), new TypeToken<List<BmspResponse>>() {
                                        }.getType());
                                        view.onListSuccess(noticeList);
                                    } else {
                                        view.onListFailed(bmspResponseResultBean.getText());
                                    }
                                } else {
                                    view.onListFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // An exception thrown while parsing or inside a view callback
                                // becomes a list failure, using the message that Api builds from
                                // it.
                                view.onListFailed(Api.getInstance().showErrorMsg(e));
                            }
                        }
                    });
            addSubscribe(rxSubscription);
        } catch (Exception e) {
            e.printStackTrace();
            // This catch covers failures while building or starting the request; network errors
            // arrive through onError instead.
            view.onListFailed("获取数据失败，请再次尝试");
        }
    }

}
