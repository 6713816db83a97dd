/*
 * Presenter for the main tab that runs two server calls, a scan submission and a message count,
 * and reports each outcome to the attached MainTabContract.View. Both methods follow one path:
 * build a request bean, call the service from TokenApi_2 on the io scheduler, receive the
 * ResultBean on the Android main thread, and pass the subscription to the RxPresenter base through
 * addSubscribe. A response counts as success only when its state equals Api.RESPONSE_RESULT_OK;
 * otherwise its text goes to view.showError. Every callback reports through the view field
 * inherited from RxPresenter.
 */
package com.cysabex.xyztb.MVP.main.mainTab;

import android.util.Log;

import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.bean.ScanBean;
import com.cysabex.xyztb.Model.base.resp.NoticeReq;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.data.SPUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainTabPresenter extends RxPresenter<MainTabContract.View>
        implements MainTabContract.Presenter<MainTabContract.View> {

    public static String TAG = "LoginPresenter";

    /**
     * Preference key for the logged-in flag; bsznwebviewFragment reads the same literal "is_login"
     * through SPUtils.
     */
    public static final String IS_LOGIN = "is_login";

    @Override
    public void attachView(MainTabContract.View view) {
        super.attachView(view);
    }


    /**
     * 扫描
     **/
    @Override
    public void scan(String  gg_smjl_key) {
        // This catch only covers failures while building and subscribing the request; errors from
        // the call itself arrive later in onError.
        try {
            ScanBean scanReq = new ScanBean();
            scanReq.setGg_smjl_key(gg_smjl_key);

            Subscription rxSubscription = TokenApi_2.apiService()
                    .scan(scanReq)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {


                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            // Logs the error and its code, then shows the error's own message on
                            // the view.
                            LogUtils.e("mesg", throwable.toString());
                            Log.d("mesg", String.valueOf(throwable.code));
                            view.showError(throwable.message);
                        }




                        @Override
                        public void onNext(ResultBean data) {
                            try {
                                // Success is decided by the state field of the body; on success
                                // the view gets the payload's toString() text.
                                if (data.getState()
                                        == Api.RESPONSE_RESULT_OK) {
                                    view.onSuccess(data.getData().toString());


                                } else
                                    view.showError(data.getText());
                            } catch (Exception e) {
                                // Any exception while reading the response, such as a null payload
                                // reaching toString(), ends here and shows a fixed "failed to get
                                // data, please try again" message.
                                e.printStackTrace();

                                view.showError("获取数据失败，请再次尝试");
                            }
                        }
                    });
            // The subscription goes to the RxPresenter base through addSubscribe, the same as in
            // getMsgCount.
            addSubscribe(rxSubscription);

        } catch (Exception e) {
            e.printStackTrace();
            // Shows a fixed "network request failed, please check the network" message.
            view.showError("网络请求失败，请检查网络");
        }
    }




    /**
     * 获取首页  消息条数
     **/
    @Override
    public void getMsgCount() {
        try {

            // The count request asks for page "1" with jsr set to the user id stored under "id";
            // if no id is stored, jsr is the empty string.
            NoticeReq rawData  = new NoticeReq();
            rawData.setPageno("1");
            String id = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
            rawData.setJsr(id);

            Subscription rxSubscription = TokenApi_2.apiService()
                    .getMsgCount(rawData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {


                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            LogUtils.e("mesg", throwable.toString());
                            Log.d("mesg", String.valueOf(throwable.code));
                            view.showError(throwable.message);
                        }




                        @Override
                        public void onNext(ResultBean data) {
                            try {
                                if (data.getState()
                                        == Api.RESPONSE_RESULT_OK) {
                                    String str  = data.getData().toString();
                                    // A count of "0" goes to showError with an empty message
                                    // instead of onMsgCountSuccess; any other payload text, e.g.
                                    // "3", is passed to onMsgCountSuccess.
                                    if(str.equals("0")){
                                        view.showError("");
                                    }else{
                                        view.onMsgCountSuccess(data.getData().toString());
                                    }


                                } else
                                    view.showError(data.getText());
                            } catch (Exception e) {
                                // Same fallback as in scan: a null payload or any other read
                                // failure shows the retry message.
                                e.printStackTrace();

                                view.showError("获取数据失败，请再次尝试");
                            }
                        }
                    });
            addSubscribe(rxSubscription);

        } catch (Exception e) {
            e.printStackTrace();
            view.showError("网络请求失败，请检查网络");
        }
    }

}
