/*
 * Sends a BmxxRequest for a project, with or without image attachments, and loads a contact list,
 * passing each outcome to the attached view. Both sendbmxx overloads fill the request with the
 * caller's contact fields, app and device details, a comma-joined package id string and the user
 * id stored in SharedPreferences. They serialize it to a JSON body, call the API on the IO
 * scheduler and handle the reply on the main thread. Each Subscription is handed to addSubscribe
 * from RxPresenter. Every callback reports through the inherited view field, so a view must be
 * attached before any request is made.
 */
package com.cysabex.xyztb.MVP.gys.wybmEnter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.BmxxRequest;
import com.cysabex.xyztb.Model.base.resp.LxrResponse;
import com.cysabex.xyztb.Model.base.resp.WdxmRequest;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.util.LocalFileUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.SystemUtil;
import com.cysabex.xyztb.util.TextUtils;
import com.cysabex.xyztb.util.data.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.devio.takephoto.model.TImage;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class wybmEnterPresenter extends RxPresenter<wybmEnterContract.View> implements wybmEnterContract.Presenter<wybmEnterContract.View> {

    /**
     * Log tag prefix used by getLocaFilesData and by the error logging in getlxrlist.
     */
    public String msg = "wdxmPresenter::";

    public wybmEnterPresenter() {
    }

    @Override
    public void attachView(wybmEnterContract.View view) {
        super.attachView(view);
    }

    /**
     * Reads wdxmList.json from the assets through the given context, logs the raw text and parses
     * it with Gson into a local list of WdxmResponse; nothing from it reaches the view.
     */
    @Override
    public void getLocaFilesData(Context mContent) {

        //加载本地json的数据测试用
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "wdxmList.json");
        Log.d(msg, newsListStr);
        Gson gson = new Gson();
        List<WdxmResponse> mDataList1 = gson.fromJson(newsListStr, new TypeToken<List<WdxmResponse>>() {
        }.getType());
    }

    /**
     * 无附件
     */
    @Override
    public void sendbmxx(String xmid, int xmly, String mName, String mPhone, String mEmail, String mTel, String mFax, ArrayList<String> packageIds) {

        try {

            BmxxRequest contantJson = new BmxxRequest();
            contantJson.setDzyx(mEmail);//邮箱
            contantJson.setCz(mFax);//传真
            contantJson.setBgdh(mTel);//办公电话
            contantJson.setXmly(xmly);//项目来源
            contantJson.setLxr(mName); //联系人
            contantJson.setLxrsjh(mPhone); //联系人手机号
            contantJson.setXmid(xmid);//项目ID

            contantJson.setAppbbh(Api.APP_VERSION);//App版本号
            contantJson.setPtlx("android");//平台类型
            contantJson.setSjxtbbh(SystemUtil.getSystemVersion());//手机系统版本号
            contantJson.setSjcs(SystemUtil.getDeviceBrand());//手机厂商
            contantJson.setSjxh(SystemUtil.getSystemModel());//手机型号
            // Joins the ids with a trailing comma and then trims the last character, e.g.
            // ["12","34"] gives "12,34," and then "12,34". An empty list leaves ids as "", so
            // xmfbid is not set at all. A null list throws in the loop and ends in the "请求失败"
            // message below.
            String ids = "";
            for (String temp : packageIds) {
                ids += temp + ",";
            }

            if (!TextUtils.isEmpty(ids)) {
                ids = ids.substring(0, ids.length() - 1);
                contantJson.setXmfbid(ids);//项目分包id
            }

            // The user id comes from the SharedPreferences key "id" with "" as the default; the
            // cast expects it to have been stored as a String.
            String Gysbh = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
            contantJson.setUserid(Gysbh);//会员id

            // The whole request travels as one JSON string, in a body whose media type is labelled
            // multipart/form-data.
            RequestBody body =
                    RequestBody.create(MediaType.parse("multipart/form-data"), new Gson().toJson(contantJson));

            // The network call runs on the IO scheduler and the callbacks run on the Android main
            // thread, which is where the view methods are called.
            Subscription subscription = TokenApi_2.apiService().sendbmxx(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {

                            Log.d("mesg", String.valueOf(throwable.code));
                            view.showError(throwable.message);
                        }

                        @Override
                        public void onNext(final ResultBean resultBean) {
                            try {

                                // Only a state equal to Api.RESPONSE_RESULT_OK counts as success,
                                // and its text goes to onBMSuccess; any other state shows the
                                // server's text as an error.
                                if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {

                                    view.onBMSuccess(resultBean.getText());

                                } else {

                                    view.showError(resultBean.getText());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showError("网络错误");
                            }

                        }
                    });

            addSubscribe(subscription);

        } catch (Exception e) {
            e.printStackTrace();
            view.showError("请求失败");

        }
    }

    /**
     * Sends the same JSON body as the overload without attachments, plus one form part for each
     * image.
     */
    @Override
    public void sendbmxx(String xmid, int xmly, String mName, String mPhone, String mEmail, String mTel, String mFax, ArrayList<String> packageIds, ArrayList<TImage> imagesfile) {

        try {

            BmxxRequest contantJson = new BmxxRequest();
            contantJson.setDzyx(mEmail);//邮箱
            contantJson.setCz(mFax);//传真
            contantJson.setBgdh(mTel);//办公电话
            contantJson.setXmly(xmly);//项目来源
            contantJson.setLxr(mName); //联系人
            contantJson.setLxrsjh(mPhone); //联系人手机号
            contantJson.setXmid(xmid);//项目ID

            contantJson.setAppbbh(Api.APP_VERSION);//App版本号
            contantJson.setPtlx("android");//平台类型
            contantJson.setSjxtbbh(SystemUtil.getSystemVersion());//手机系统版本号
            contantJson.setSjcs(SystemUtil.getDeviceBrand());//手机厂商
            contantJson.setSjxh(SystemUtil.getSystemModel());//手机型号
            String ids = "";
            for (String temp : packageIds) {
                ids += temp + ",";
            }

            if (!TextUtils.isEmpty(ids)) {
                ids = ids.substring(0, ids.length() - 1);
                contantJson.setXmfbid(ids);//项目分包id
            }

            String Gysbh = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
            contantJson.setUserid(Gysbh);//会员id

            RequestBody body =
                    RequestBody.create(MediaType.parse("multipart/form-data"), new Gson().toJson(contantJson));

            // This builder only turns the image files into a list of parts. OkHttp's build()
            // throws IllegalStateException when no part was added, so an empty imagesfile list
            // ends in "请求失败" instead of a request.
            MultipartBody.Builder sb = new MultipartBody.Builder().setType(MultipartBody.FORM);

            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), "");

            for (int i = 0; i < imagesfile.size(); i++) {
                File imagefile = new File(imagesfile.get(i).getCompressPath());//鲁班压缩后的图片
                // Each part is named "fj" and takes the compressed file's name with "Luban"
                // replaced, e.g. "Luban_123.jpg" becomes "zybtp_123.jpg". A null compress path
                // makes the File constructor throw, which is caught below.
                String name = imagefile.getName().replaceAll("Luban", "zybtp");
                sb.addFormDataPart("fj", name, RequestBody.create(MediaType.parse("multipart/form-data"), imagefile));
            }

            MultipartBody multipartBody = sb.build();
            List<MultipartBody.Part> partsList = multipartBody.parts();

            Subscription subscription = TokenApi_2.apiService().sendbmxx(body, partsList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {

                            Log.d("mesg", String.valueOf(throwable.code));
                            view.showError(throwable.message);
                        }

                        @Override
                        public void onNext(final ResultBean resultBean) {
                            try {

                                if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {

                                    view.onBMSuccess(resultBean.getText());

                                } else {

                                    view.showError(resultBean.getText());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showError("网络错误");
                            }

                        }
                    });

            addSubscribe(subscription);

        } catch (Exception e) {
            e.printStackTrace();
            view.showError("请求失败");

        }
    }

    /**
     * Requests the contact list for the stored user. A successful reply goes to onListSuccess, and
     * every failure path goes to onListFailed except network errors, which go to showError.
     */
    @Override
    public void getlxrlist() {
        try {
            WdxmRequest rawData = new WdxmRequest();

            String id = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
            // The request carries only the stored user id, as czy_id.
            rawData.setCzy_id(id);

            Subscription subscription = TokenApi_2.apiService().getlxrlist(rawData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<LxrResponse>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {
                            LogUtils.e(msg, throwable.toString());
                            int status = throwable.code;
                            Log.d(msg, String.valueOf(status));
                            // HTTP 401 and code 1000 are both passed to the view as the literal
                            // string "401" instead of the handler's message.
                            if (status == 401 || status == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(throwable.message);

                            }
                        }

                        @Override
                        public void onNext(final ResultBean<List<LxrResponse>> resultBean) {
                            try {
                                // A null reply is reported as "暂无数据", and a non-OK state is
                                // reported with the server's text.
                                if (resultBean != null) {
                                    if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {

                                        Gson gson = new Gson();
                                        // Re-serializes getData() with fastjson and parses it back
                                        // with Gson into List<LxrResponse>, so the view receives
                                        // typed elements.
                                        List<LxrResponse> noticeList = gson.fromJson(JSON.toJSONString(resultBean.getData())
                                                , new com.google.gson.reflect.TypeToken<List<LxrResponse>>() {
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
                                // Exceptions during the conversion are turned into a message by
                                // Api.showErrorMsg.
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
