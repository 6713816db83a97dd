/*
 * Presenter for the wybjEdit screen that loads quote data from the server, posts quote submissions
 * back, and hands each outcome to the attached view. Each request method follows the same pattern:
 * build a request bean, call TokenApi_2.apiService() on the io scheduler, deliver callbacks on the
 * Android main thread, and register the Subscription through addSubscribe from RxPresenter. Every
 * callback calls the inherited view field, so a view must be attached first. getNoticeList and
 * getckhzbjlist parse a two-level JSON reply in which the first data element carries a cs string
 * that itself holds JSON; getNoticeList also records sl and dj in fields shared with its view
 * call.
 */
package com.cysabex.xyztb.MVP.gys.wybj;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.bean.ZJBean;
import com.cysabex.xyztb.Model.base.bean.bjdxtjBean;
import com.cysabex.xyztb.Model.base.bean.bjtjBean;
import com.cysabex.xyztb.Model.base.bean.xjbjBean;
import com.cysabex.xyztb.Model.base.resp.CkbjBjbjResponse;
import com.cysabex.xyztb.Model.base.resp.CkbjBjzsResponse;
import com.cysabex.xyztb.Model.base.resp.CkbjRequest;
import com.cysabex.xyztb.Model.base.resp.CkhzbjRequest;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.util.LocalFileUtils;
import com.cysabex.xyztb.util.SystemUtil;
import com.cysabex.xyztb.util.data.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds shared state only in sl and dj; everything else is per request and lives inside each
 * subscriber.
 */
public class wybjEditPresenter extends RxPresenter<wybjEditContract.View> implements wybjEditContract.Presenter<wybjEditContract.View> {


    /**
     * Used as the log tag only in getLocaFilesData.
     */
    public  String msg="wdxmPresenter::";

    /**
     * sl and dj are set only while parsing a getNoticeList response and are cleared at the start of
     * each one. If a response has no XJX5, or no XJX10/XJX4, the view gets null.
     */
    public Double sl;
    public Double dj;

    @Override
    public void attachView(wybjEditContract.View view) {
        // Only delegates; the view it stores is the one every subscriber below reads.
        super.attachView(view);
    }

    //获取本地json数据
    @Override
    public void getLocaFilesData(Context mContent){
        //拿到数据
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent,"xjbj.json");
        // The whole asset text is logged before parsing, so a large asset produces a large log
        // line.
        Log.d(msg,newsListStr);
        Gson gson = new Gson();

        //通过gson转成实体类
        xjbjBean noticeList = gson.fromJson(newsListStr, xjbjBean.class);

        // The parsed bean is only logged; nothing from this method reaches the view.
        Log.i("getBjbj------1-",noticeList.getBjid());
        Log.i("getBjbj------2-",noticeList.getZj());
    }

    //获取列表
    @Override
    public void getNoticeList(String xmfbid, int xmly, int fblc, int sxh,String type) {
        try {
            CkbjRequest rawData = new CkbjRequest();
            // SPUtils returns the stored value or the "" default; the cast assumes a String was
            // stored under this key.
            String id = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
            String s = (String) SPUtils.get(MainApplication.getInstance(), "jc_gys_id", "");
            // fblc is sent only for type "ck": type "ck" with fblc 3 sends "3", any other type
            // sends "". A null type throws here and is handled by the outer catch, which reports a
            // fixed request-error message.
            rawData.setFblc(type.equals("ck")?String.valueOf(fblc):"");
            rawData.setUserid(id);
            rawData.setSxh(String.valueOf(sxh));
            rawData.setXmfbid(xmfbid);
            rawData.setXmly(xmly);
            // Network work runs on the io scheduler and results come back on the main thread, so
            // the view methods below may touch UI directly.
            Subscription subscription = TokenApi_2.apiService().getckbjlist(rawData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable ex) {
                            // Codes 401 and 1000 both collapse to the string "401" so the view
                            // handles one case; any other code passes the handler's message
                            // through.
                            if (ex.code == 401||ex.code==1000){
                                view.showError("401");
                            }else {
                                view.showError(ex.message);
                            }
                        }

                        @Override
                        public void onNext(Object resultBean) {
                            try {

                                if (resultBean!=null) {
                                    // The reply is typed Object and is read again from its
                                    // toString() text; if the top-level value is not a JSON object
                                    // the cast throws and the outer catch reports it.
                                    JSONTokener jsonParser = new JSONTokener(resultBean.toString());
                                    JSONObject js1= (JSONObject)jsonParser.nextValue();
                                    JSONArray jsonArray = js1.getJSONArray("data");
                                    if (jsonArray.length()>0){
                                        // Only the first element of data is used; any later
                                        // elements are ignored.
                                        JSONObject jsonObject=jsonArray.getJSONObject(0);
                                        String cs=jsonObject.getString("cs");
                                        // cs is a string containing JSON, so it needs a second
                                        // parse before bjzs and bjbj can be read.
                                        JSONTokener jsonParser1 = new JSONTokener(cs);
                                        JSONObject js= (JSONObject)jsonParser1.nextValue();
                                        JSONArray jsonArray1 = js.getJSONArray("bjzs");
                                        List<CkbjBjzsResponse> bjzsList = new ArrayList<>();
                                        // Reset here so a reply without XJX5 or XJX10/XJX4 rows
                                        // cannot reuse values from an earlier reply.
                                        sl = null;
                                        dj = null;
                                        for (int i=0;i<jsonArray1.length();i++) {
                                            JSONObject json=jsonArray1.getJSONObject(i);
                                            // Every bjzs row goes into bjzsList, and an XJX5 row
                                            // also sets sl; with several XJX5 rows the last one
                                            // wins. A non-numeric zynr throws
                                            // NumberFormatException, which ends the whole parse in
                                            // the outer catch.
                                            if (json.getString("dmzy").equals("XJX5")){
                                                sl=Double.valueOf(json.getString("zynr"));
                                            }
                                            String mc = json.getString("mc");
                                            String dmzy = json.getString("dmzy");
                                            String zynr = json.getString("zynr");
                                            CkbjBjzsResponse ckbjBjzsResponse = new CkbjBjzsResponse(mc, dmzy, zynr);
                                            bjzsList.add(ckbjBjzsResponse);
                                        }
                                        JSONArray jsonArray2 = js.getJSONArray("bjbj");
                                        List<CkbjBjbjResponse> bjbjList = new ArrayList<>();
                                        for (int i=0;i<jsonArray2.length();i++) {
                                            JSONObject json=jsonArray2.getJSONObject(i);
                                            // XJX6 and XJX9 rows from bjbj are moved into bjzsList
                                            // instead of bjbjList and are read without sfbt.
                                            if (json.getString("dmzy").equals("XJX6")||json.getString("dmzy").equals("XJX9")){
                                                CkbjBjzsResponse ckbjBjzsResponse = new CkbjBjzsResponse(json.getString("mc"), json.getString("dmzy"), json.getString("zynr"));
                                                bjzsList.add(ckbjBjzsResponse);
                                            }else {
                                                // sfbt, mc and dmzy sit outside the inner try, so a
                                                // missing one fails the whole reply rather than just
                                                // this row.
                                                int sfbt = json.getInt("sfbt");
                                                String mc = json.getString("mc");
                                                String dmzy = json.getString("dmzy");
                                                // A missing zynr, or a non-numeric zynr on an
                                                // XJX10/XJX4 row, lands in the catch: the row is
                                                // kept with an empty zynr and dj becomes 0.0. For
                                                // example, an XJX4 row with zynr "abc" yields dj 0.0
                                                // and a row whose zynr is "".
                                                try {
                                                    String zynr = json.getString("zynr");
                                                    if (json.getString("dmzy").equals("XJX10")||json.getString("dmzy").equals("XJX4")){
                                                        // With several XJX10 or XJX4 rows, the last parsed
                                                        // value is the one passed to the view.
                                                        dj= Double.valueOf(json.getString("zynr"));
                                                    }
                                                    CkbjBjbjResponse ckbjBjbjResponse = new CkbjBjbjResponse(sfbt, mc, dmzy, zynr);
                                                    bjbjList.add(ckbjBjbjResponse);
                                                } catch (Exception e) {
                                                    if (json.getString("dmzy").equals("XJX10")||json.getString("dmzy").equals("XJX4")){
                                                        dj=0.0;
                                                    }
                                                    CkbjBjbjResponse ckbjBjbjResponse = new CkbjBjbjResponse(sfbt, mc, dmzy, "");
                                                    bjbjList.add(ckbjBjbjResponse);
                                                }

                                            }


                                        }

                                        // Each header field is read with getString, so a missing
                                        // xmfbmc, sxh, bzs, zj or bjjlid throws and reaches the
                                        // view through onListFailed instead of onListSuccess.
                                        view.onListSuccess(jsonObject.getString("xmfbmc"),jsonObject.getString("sxh"),jsonObject.getString("bzs"),jsonObject.getString("zj"),jsonObject.getString("bjjlid"),bjbjList,bjzsList,sl,dj);
                                    }else {
                                        // An empty data array is reported with the same fixed
                                        // no-data message as a null reply.
                                        view.onListFailed("暂无数据");
                                    }
                                } else {
                                    view.onListFailed("暂无数据");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any parse failure inside onNext, including JSON and number
                                // errors, is turned into a message by Api.showErrorMsg.
                                view.onListFailed(Api.getInstance().showErrorMsg(e));
                            }
                        }

                    });
            // Registering the subscription with RxPresenter lets it be released together with the
            // presenter's other subscriptions.
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            // Only failures while building or starting the request reach this catch; failures in
            // the reply go through onError or the catch in onNext.
            view.onListFailed("请求错误");
        }

    }

    @Override
    public void senddxbj(List<bjtjBean> sjxJson, String bjjlid,String xmly) {
        try {
            Gson gson = new Gson();
            bjdxtjBean rawdata = new bjdxtjBean();
            rawdata.setBjjlid(bjjlid);
            rawdata.setSjxJson( gson.toJson(sjxJson));
            rawdata.setXmly(xmly);
            // App version, platform, OS version, brand and model are attached to every submission
            // by both senddxbj and sendbj.
            rawdata.setAppbbh( Api.APP_VERSION);
            rawdata.setPtlx("android");
            rawdata.setSjxtbbh( SystemUtil.getSystemVersion());
            rawdata.setSjcs(SystemUtil.getDeviceBrand());
            rawdata.setSjxh(SystemUtil.getSystemModel());
            Subscription subscription = TokenApi_2.apiService().senddxbj(rawdata)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable ex) {
                            if (ex.code == 401||ex.code==1000){
                                view.showError("401");
                            }else {
                                view.showError(ex.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {

                                if (resultBean!=null) {
                                    // Only a state equal to Api.RESPONSE_RESULT_OK counts as
                                    // success; any other state passes the server's text to
                                    // onListFailed.
                                    if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        try {
                                            // If data is null or does not map to ZJBean, the inner
                                            // catch reports the server's text instead of calling
                                            // onDxbjSuc.
                                            ZJBean zjBean = gson.fromJson(resultBean.getData().toString(), ZJBean.class);
                                            view.onDxbjSuc(zjBean.getZj());

                                        }catch (Exception e){
                                            view.onListFailed(resultBean.getText());
                                        }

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
    @Override
    public void sendbj(List<bjtjBean> sjxJson, String bjjlid,String xmly) {
        try {
            Gson gson = new Gson();
            bjdxtjBean rawdata = new bjdxtjBean();
            rawdata.setBjjlid(bjjlid);
            rawdata.setSjxJson( gson.toJson(sjxJson));
            rawdata.setXmly(xmly);
            rawdata.setAppbbh( Api.APP_VERSION);
            rawdata.setPtlx("android");
            rawdata.setSjxtbbh( SystemUtil.getSystemVersion());
            rawdata.setSjcs(SystemUtil.getDeviceBrand());
            rawdata.setSjxh(SystemUtil.getSystemModel());
            Subscription subscription = TokenApi_2.apiService().sendbj(rawdata)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable ex) {
                            if (ex.code == 401||ex.code==1000){
                                view.showError("401");
                            }else {
                                view.showError(ex.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean!=null) {
                                    if (resultBean.getState() == Api.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        // The success path reads only getText(); data in the reply
                                        // is not looked at.
                                        view.onZbjSuc(resultBean.getText());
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

    @Override
    public void getckhzbjlist(String xmfbid, int xmly, int fblc, int sxh,String type) {
        try {
            Gson gson = new Gson();
            CkhzbjRequest rawdata = new CkhzbjRequest();
            String id = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
            rawdata.setFblc(type.equals("ck")?String.valueOf(fblc):"");
            rawdata.setXmly(xmly);
            rawdata.setUserid(id);
            rawdata.setXmfbid(xmfbid);

            Subscription subscription = TokenApi_2.apiService().getckhzbjlist(rawdata)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable ex) {
                            if (ex.code == 401||ex.code==1000){
                                view.showError("401");
                            }else {
                                view.showError(ex.message);
                            }
                        }

                        @Override
                        public void onNext(Object resultBean) {
                            try {
                                if (resultBean!=null) {
                                    Logger.i("resultBean---"+resultBean);

                                    // The reply is read again from its toString() text, as in
                                    // getNoticeList; a top-level value that is not an object fails
                                    // the cast and reaches the outer catch.
                                    JSONTokener jsonParser = new JSONTokener(resultBean.toString());
                                    //最外层的JSONobject
                                    JSONObject json= (JSONObject)jsonParser.nextValue();
                                    JSONArray jsonArray = json.getJSONArray("data");
                                    Logger.i("JSONArray---"+jsonArray);

                                    if (jsonArray.length()>0){
                                        // As in getNoticeList, only the first data element is used
                                        // and its cs string is parsed a second time.
                                        JSONObject jsonObject=jsonArray.getJSONObject(0);
                                        String cs=jsonObject.getString("cs");
                                        Gson gson1 = new Gson();
                                        JSONTokener jsonParser1 = new JSONTokener(cs);
                                        JSONObject js= (JSONObject)jsonParser1.nextValue();

                                        JSONArray jsonArray2 = js.getJSONArray("bjbj");
                                        // A TypeToken keeps the List element type, which erasure
                                        // would otherwise lose, so Gson builds CkbjBjbjResponse
                                        // objects. Unlike getNoticeList, no bjbj rows are split
                                        // out here.
                                        java.lang.reflect.Type type = new TypeToken<List<CkbjBjbjResponse>>(){}.getType();
                                        List<CkbjBjbjResponse> bjbjList = gson1.fromJson(js.getJSONArray("bjbj").toString(),type);
                                        // tblcid, ybjxsl and wbjxsl are read with getString, so if
                                        // any of them is missing the whole reply is reported
                                        // through onListFailed.
                                        view.onGetHzbjSuccess(jsonObject.getString("xmfbmc"),jsonObject.getString("tblcid"),bjbjList,jsonObject.getString("ybjxsl"),jsonObject.getString("wbjxsl"));

                                    }else {
                                        // An empty data array gives the fixed no-data message, the
                                        // same one used for a null reply.
                                        view.onListFailed("暂无数据");
                                    }
                                }else {
                                    view.onListFailed("暂无数据");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // JSON, cast and Gson errors during parsing all end here and reach
                                // the view as one message from Api.showErrorMsg.
                                view.onListFailed(Api.getInstance().showErrorMsg(e));
                            }
                        }

                    });
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only if building or starting the request throws, for example when type is
            // null.
            view.onListFailed("请求错误");
        }
}

}
