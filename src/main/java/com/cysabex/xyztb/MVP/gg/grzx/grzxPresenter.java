/*
 * Presenter for ywspContract views that reads the asset wdxmList.json, parses it into a list of
 * XmspResponse and passes that list to the view's onListSuccess. getNoticeList and checkRwslzt
 * have empty bodies.
 */
package com.cysabex.xyztb.MVP.gg.grzx;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MVP.pt_yw.ywsp.ywspContract;
import com.cysabex.xyztb.Model.base.resp.XmspResponse;
import com.cysabex.xyztb.util.LocalFileUtils;

import java.util.List;

public class grzxPresenter extends RxPresenter<ywspContract.View> implements ywspContract.Presenter<ywspContract.View> {
    public static String TAG = "LoginPresenter";
    public static final String IS_LOGIN = "is_login";

    @Override
    public void attachView(ywspContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getNoticeList(int pageNo) {

    }

    @Override
    public void checkRwslzt(String rwid, Integer xmly) {

    }

    @Override
    public void getLocaFilesData(Context mContent) {
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "wdxmList.json");
        Log.d("getLocaFilesData", newsListStr);
        Gson gson = new Gson();
        // Gson needs the TypeToken to keep the List<XmspResponse> element type, which type erasure
        // would otherwise drop. The read and the parse both run on the calling thread.
        List<XmspResponse> noticeList = gson.fromJson(newsListStr
                , new TypeToken<List<XmspResponse>>() {
                }.getType());
        view.onListSuccess(noticeList);
    }
}
