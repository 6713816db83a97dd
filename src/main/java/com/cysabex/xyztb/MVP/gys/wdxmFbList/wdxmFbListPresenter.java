/*
 * Loads XmfbResponse pages for the wdxmFbList view. Each request is built from the caller's page,
 * xmly and xmid plus the jc_gys_id and id values read through SPUtils. The call goes through
 * TokenApi_2 on the io scheduler, reports on the Android main thread, and its Subscription is
 * registered with addSubscribe. The view must be attached first, since every callback goes through
 * the inherited view field. Successes pass the server text along with the parsed list.
 */
package com.cysabex.xyztb.MVP.gys.wdxmFbList;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.XmfbRequest;
import com.cysabex.xyztb.Model.base.resp.XmfbResponse;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.api.TokenApi_2;
import com.cysabex.xyztb.util.LocalFileUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.data.SPUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class wdxmFbListPresenter extends RxPresenter<wdxmFbListContract.View>
        implements wdxmFbListContract.Presenter<wdxmFbListContract.View> {

    /**
     * Log tag used by every log call in this presenter.
     */
    public String msg = "wdxmPresenter::";

    @Override
    public void attachView(wdxmFbListContract.View view) {
        super.attachView(view);

    }

    @Override
    public void getLocaFilesData(Context mContent) {
        //调用LocalFileUtils读取本地文件
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "wdxmList.json");
        Log.d(msg,newsListStr);
        Gson gson = new Gson();
        List<XmfbResponse> noticeList = gson.fromJson(newsListStr, new TypeToken<List<XmfbResponse>>() {
        }.getType());
    }

    @Override
    public void getNoticeList(int pageNo, int xmly, String xmid) {
        try {
            //这里从sp中分别取出账号和id
            String Gysbh = (String) SPUtils.get(MainApplication.getInstance(), "jc_gys_id", "");
            String id = (String) SPUtils.get(MainApplication.getInstance(), "id", "");

            XmfbRequest rawData = new XmfbRequest();
            // The page is sent as a string, so 1 becomes "1", while xmly stays an int.
            rawData.setPage(String.valueOf(pageNo));//编号
            rawData.setXmly(xmly);
            rawData.setXmid(xmid);
            rawData.setGysbh(Gysbh);
            rawData.setUserId(id);
            Subscription rxSubscription = TokenApi_2.apiService()
                    .getxmfblist(rawData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            LogUtils.e(msg, throwable.toString());
                            int code = throwable.code;
                            Log.d(msg, String.valueOf(code));
                            // Codes 401 and 1000 both become the literal "401", which
                            // wdxmFbListActivity.showError turns into a redirect to LoginActivity.
                            if (code == 401 || code == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(throwable.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean != null) {
                                    LogUtils.d(msg, JSON.toJSONString(resultBean.getState()));
                                    LogUtils.d(msg, JSON.toJSONString(resultBean.getText()));
                                    LogUtils.d(msg, JSON.toJSONString(resultBean.getData()));
                                    // Only Api.RESPONSE_RESULT_OK counts as success. The data is
                                    // written out as JSON text by fastjson and parsed by Gson into
                                    // a typed list. The server text is passed along so the view
                                    // can show it when the list ends up empty.
                                    if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                        Gson mGson = new Gson();
                                        List<XmfbResponse> noticeList = mGson.fromJson(
                                                JSON.toJSONString(resultBean.getData()),
                                                new TypeToken<List<XmfbResponse>>() {
                                                }.getType());

                                        view.onListSuccess(noticeList,resultBean.getText());
                                    } else {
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
            addSubscribe(rxSubscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.onListFailed("请求错误");
        }
    }


}
