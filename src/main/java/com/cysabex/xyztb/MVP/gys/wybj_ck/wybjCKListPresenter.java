/*
 * Fetches the quotation view for one published project and turns it into the groups the activity
 * shows. getNoticeList builds a CkhzbjRequest from the stored user id and the caller's arguments,
 * runs it on an IO thread and handles the answer on the main thread. A successful answer is parsed
 * by hand with org.json into one Team per single-item quotation plus a final summary Team, then
 * passed to onListSuccess with three more strings; failures end in view.showError.
 * getLocaFilesData reads a bundled JSON asset instead of the network.
 */
package com.cysabex.xyztb.MVP.gys.wybj_ck;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.resp.CkbjBjzsResponse;
import com.cysabex.xyztb.Model.base.resp.CkhzbjRequest;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.xyztb.api.EXceptionHandle.MySubscriber;
import com.cysabex.xyztb.util.LocalFileUtils;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.data.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class wybjCKListPresenter extends RxPresenter<wybjCKListContract.View> implements wybjCKListContract.Presenter<wybjCKListContract.View> {
    /**
     * Log tag used by the log calls in this class.
     */
    public String msg = "wdxmPresenter::";

    @Override
    public void attachView(wybjCKListContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getLocaFilesData(Context mContent) {
        // Reads wdxmList.json from the app's assets as text and logs it before parsing.
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "wdxmList.json");
        Log.d(msg, newsListStr);
        Gson gson = new Gson();
        // Gson needs the TypeToken to keep the list's element type CkbjBjzsResponse at runtime.
        List<CkbjBjzsResponse> resultBeans = gson.fromJson(newsListStr,
                new TypeToken<List<CkbjBjzsResponse>>() {
                }.getType());
    }

    @Override
    public void getNoticeList(String xmfbid, int FBLC, int xmly) {
        try {
            // Both values are read from SPUtils with "" as default when missing; only userid is
            // placed in the request.
            String jc_gys_id = (String) SPUtils.get(MainApplication.getInstance(), "jc_gys_id", "");
            String userid = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
            CkhzbjRequest rawData = new CkhzbjRequest();
            // Round 0 is sent as an empty string so that no round is requested; for example FBLC 2
            // is sent as "2".
            rawData.setFblc(FBLC == 0 ? "" : String.valueOf(FBLC));
            rawData.setXmly(xmly);
            rawData.setUserid(userid);
            rawData.setXmfbid(xmfbid);
            // Network work runs on Schedulers.io() and callbacks on the Android main thread, so
            // the view methods called below can touch widgets directly.
            Subscription subscription = TokenApi_2.apiService()
                    .getxmfbcklist(rawData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Codes 401 and 1000 are both reported as the "401" sentinel, which the
                        // activity turns into a redirect to login; any other code shows the
                        // handler's message.
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            LogUtils.e(msg, e.toString());
                            int nerworkCode = e.code;
                            Log.d(msg, String.valueOf(nerworkCode));

                            if (nerworkCode == 401 || nerworkCode == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(e.message);
                            }
                        }

                        @Override
                        public void onNext(Object resultBean) {
                            try {
                                if (resultBean != null) {
                                    // The result is turned back into text and parsed again, so it
                                    // must print as a JSON object with a data array; any other
                                    // shape throws and lands in the catch below.
                                    JSONObject jsonTokener = (JSONObject) new JSONTokener(
                                            resultBean.toString()).nextValue();
                                    JSONArray data = jsonTokener.getJSONArray("data");
                                    if (data.length() > 0) {
                                        // Only the first element of data is read; its cs field
                                        // holds another JSON object encoded as a string, so it is
                                        // parsed a second time.
                                        JSONObject jsonObject = data.getJSONObject(0);
                                        String cs = jsonObject.getString("cs");
                                        Gson gson = new Gson();

                                        JSONObject jsonTokenerCs = (JSONObject) new JSONTokener(
                                                cs).nextValue();
                                        JSONArray dxbjArrary = jsonTokenerCs.getJSONArray("dxbj");
                                        // Groups are added in order, one per dxbj entry and then
                                        // the hzbj summary; with two dxbj entries the list is
                                        // 单项报价：1, 单项报价：2, 汇总报价.
                                        List<Team> Team = new ArrayList<>();
                                        for (int i = 0; i < dxbjArrary.length(); i++) {
                                            JSONObject dx = dxbjArrary.getJSONObject(i);
                                            JSONArray bjzS = dx.getJSONArray("bjzs");

                                            // Groups are numbered from 1 by their array position.
                                            String name = "单项报价：" + String.valueOf(i + 1);
                                            List<CkbjBjzsResponse> bjbjList = new ArrayList<>();
                                            for (int j = 0; j < bjzS.length(); j++) {
                                                JSONObject bjzSBean = bjzS.getJSONObject(j);
                                                // mc and dmzy are required: if either is missing,
                                                // the exception escapes to the outer catch and no
                                                // groups reach the view.
                                                String mc = bjzSBean.getString("mc");
                                                String dmzy = bjzSBean.getString("dmzy");
                                                String zynr = "";
                                                // A row without zynr makes getString throw, and the
                                                // catch still adds the row with an empty zynr, so
                                                // the row is kept.
                                                try {
                                                    zynr = bjzSBean.getString("zynr");

                                                    CkbjBjzsResponse members = new CkbjBjzsResponse(mc, dmzy, zynr);
                                                    bjbjList.add(members);
                                                } catch (Exception E) {
                                                    zynr = "";
                                                    CkbjBjzsResponse members = new CkbjBjzsResponse(mc, dmzy, zynr);
                                                    bjbjList.add(members);
                                                }
                                            }

                                            Team.add(new Team(name, bjbjList));

                                            Log.i("bjbjList===", bjbjList.toString());

                                        }
                                        // A missing hzbj key fails the whole parse in the same way
                                        // as a missing dxbj key.
                                        JSONArray hzbjArrary = jsonTokenerCs.getJSONArray("hzbj");
                                        String name = "汇总报价";
                                        List<CkbjBjzsResponse> bjbjList = new ArrayList<>();
                                        for (int j = 0; j < hzbjArrary.length(); j++) {
                                            JSONObject bjzSBean = hzbjArrary.getJSONObject(j);
                                            String mc = bjzSBean.getString("mc");
                                            String dmzy = bjzSBean.getString("dmzy");
                                            String zynr = "";
                                            try {
                                                zynr = bjzSBean.getString("zynr");
                                                CkbjBjzsResponse members = new CkbjBjzsResponse(mc, dmzy, zynr);
                                                bjbjList.add(members);
                                            } catch (Exception E) {
                                                zynr = "";
                                                CkbjBjzsResponse members = new CkbjBjzsResponse(mc, dmzy, zynr);
                                                bjbjList.add(members);
                                            }

                                        }
                                        // The summary group is always last and is added even when
                                        // hzbj is empty.
                                        Team.add(new Team(name, bjbjList));
                                        // The project name and the two other strings are read from
                                        // the data element itself, not from cs.
                                        view.onListSuccess(Team, jsonObject.getString("xmfbmc"), jsonObject.getString("ybjxsl"), jsonObject.getString("wbjxsl"));
                                    } else {
                                        // An empty data array and a null result both report the
                                        // same "暂无数据" message.
                                        view.showError("暂无数据");
                                    }
                                } else {
                                    view.showError("暂无数据");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any parse or cast error is turned into a user message by
                                // Api.showErrorMsg.
                                view.showError(Api.getInstance().showErrorMsg(e));
                            }

                        }
                    });
            addSubscribe(subscription);
        } catch (Exception e) {
            e.printStackTrace();
            // Errors while building or subscribing the request are shown as the fixed message
            // "请求错误".
            view.showError("请求错误");
        }
    }
}
