/*
 * Presenter that loads a list of XxResponse records, either from a bundled asset or page by page
 * from the server, and that reads and updates message state for the stored user id. Each network
 * method builds a request, runs it on the io scheduler and observes on the Android main thread, so
 * the callbacks can report straight to the view held by RxPresenter. The user id and login flag
 * come from SPUtils preferences on MainApplication. List and status failures go to onListFailed or
 * showError, and count failures go to showError.
 */
package com.cysabex.xyztb.MVP.gg.xx;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.NoticeReq;
import com.cysabex.xyztb.Model.base.resp.XxResponse;
import com.cysabex.xyztb.Model.base.resp.xxResp;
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

public class xxPresenter extends RxPresenter<xxContract.View>
        implements xxContract.Presenter<xxContract.View> {

    public static String TAG = "LoginPresenter";
    /**
     * Preference key read in getNoticeList; the stored id is sent with the list request only when
     * this flag holds true.
     */
    public static final String IS_LOGIN = "is_login";

    /**
     * Only delegates to RxPresenter; every callback below reaches the screen through the view
     * field inherited from that base class.
     */
    @Override
    public void attachView(xxContract.View view) {
        super.attachView(view);

    }

    /**
     * Runs synchronously on the calling thread: it reads xxlist.json from assets as a string and
     * parses it with Gson into a List<XxResponse>, the anonymous TypeToken keeping the element
     * type that erasure would drop. The result goes to the same onListSuccess used by
     * getNoticeList, so the view handles both sources alike.
     */
    @Override
    public void getLocaFilesData(Context mContent) {
        /**
         * 加载本地JSON数据
         */
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "xxlist.json");
        Gson gson = new Gson();
        List<XxResponse> noticeList = gson.fromJson(newsListStr, new TypeToken<List<XxResponse>>() {
        }.getType());
        view.onListSuccess(noticeList);
    }

    @Override
    public void getNoticeList(int pageNo) {

        try {
            xxResp Request = new xxResp();
            Request.setPageno(pageNo);
            // The stored flag comes back as an Object cast to boolean, with false passed as the
            // default; when it is false the request carries an empty Jsr instead of an id.
            boolean is_login = (boolean) SPUtils.get(MainApplication.getInstance(), IS_LOGIN, false);
            if (is_login) {
                String id = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
                Request.setJsr(id);
            } else {
                Request.setJsr("");
            }
            // Work is subscribed on Schedulers.io and observed on the main thread, which is why
            // onError and onNext may call view methods directly.
            Subscription subscription = TokenApi_2.apiService().getXxList(Request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<XxResponse>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            LogUtils.e("mesg", e.toString());
                            int statusCode = e.code;
                            Log.d("statusCode:", String.valueOf(statusCode));
                            // Codes 401 and 1000 are both reported as the literal "401", giving
                            // the view one code to react to; any other code shows the exception
                            // message.
                            if (statusCode == 401 || statusCode == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(e.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean<List<XxResponse>> resultBean) {
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        // The data is written to JSON with fastjson and read back
                                        // with Gson into a typed list, so the view receives
                                        // XxResponse objects whatever form getData returns.
                                        List<XxResponse> noticeList = gson.fromJson(com.alibaba.fastjson.JSON.toJSONString(resultBean.getData()), new TypeToken<List<XxResponse>>() {
                                        }.getType());
                                        view.onListSuccess(noticeList);
                                    } else {
                                        view.onListFailed(resultBean.getText());
                                    }
                                } else {
                                    view.onListFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception while converting or delivering the list is turned
                                // into text by Api.showErrorMsg and reported as a list failure.
                                view.onListFailed(Api.getInstance().showErrorMsg(e));
                            }
                        }
                    });
            // The subscription reaches addSubscribe only after subscribe returns; an exception
            // while building the request or subscribing skips this and ends in the outer catch.
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.onListFailed("请求错误");
        }

    }


    /**
     * Requests the unread count for the stored id, always asking for page "1" (a string in
     * NoticeReq), and delivers an int to onMsgCountSuccess. Unlike getNoticeList, the id is sent
     * without checking the login flag.
     */
    @Override
    public void getMsgCount() {

        try {
            NoticeReq rawData = new NoticeReq();
            rawData.setPageno("1");
            String id = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
            rawData.setJsr(id);

            Subscription subscription = TokenApi_2.apiService().getMsgCount(rawData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            LogUtils.e("mesg", e.toString());
                            Log.d("mesg", String.valueOf(e.code));
                            view.showError( e.message);
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                // A null result or null data throws inside this try and is
                                // reported through the generic message in the catch below.
                                if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {

                                    // "0" means no unread messages left.
                                    if (resultBean.getData().toString().equals("0")) {
                                        view.onMsgCountSuccess(0);
                                    } else {
                                        int count =0;
                                        try {
                                            // The count may arrive as decimal text; only the part
                                            // before the first dot is parsed, so "3.0" becomes 3.
                                            // If that part is not an integer, count stays 0 and 0
                                            // is reported.
                                            String arr[] = resultBean.getData().toString().split("\\.");
                                            count = Integer.parseInt(arr[0]);
                                        }catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }

                                        view.onMsgCountSuccess(count);
                                    }
                                } else {
                                    view.showError( resultBean.getText());
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showError( "获取数据失败，请再次尝试");
                            }
                        }
                    });
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.showError( "网络请求失败，请检查网络");
        }
    }


    /**
     * Sends the stored user id in the path app/msg/updateallmsg/{id}.json through the same
     * apiService().setMessageStatus call used for single messages; id 42 gives
     * app/msg/updateallmsg/42.json. On success the server's text goes to view.updateallmsg, and
     * failures use the list failure callback.
     */
    @Override
    public void updateallmsg() {
        String id = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
        try {
            String url = "app/msg/updateallmsg/" + id + ".json";
            Subscription subscription = TokenApi_2.apiService().setMessageStatus(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            LogUtils.e("mesg", e.toString());
                            int statusCode = e.code;
                            Log.d("statusCode:", String.valueOf(statusCode));
                            if (statusCode == 401 || statusCode == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(e.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        view.updateallmsg(resultBean.getText());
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
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.onListFailed("请求错误");
        }

    }

    /**
     * Marks one message as read through app/msg/updatemsg/{id}.json. On success, position is
     * handed back unchanged so the view can update that row.
     */
    @Override
    public void setMessageStatus(String id, int position) {

        try {
            String url = "app/msg/updatemsg/" + id + ".json";
            // Same call and error routing as updateallmsg; only the path segment and the success
            // callback differ.
            Subscription subscription = TokenApi_2.apiService().setMessageStatus(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            LogUtils.e("mesg", e.toString());
                            int statusCode = e.code;
                            Log.d("statusCode:", String.valueOf(statusCode));
                            if (statusCode == 401 || statusCode == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(e.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        view.onMessageSuccess(position);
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
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            view.onListFailed("请求错误");
        }

    }

}
