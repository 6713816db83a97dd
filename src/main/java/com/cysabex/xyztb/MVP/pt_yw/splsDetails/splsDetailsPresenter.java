/*
 * Loads a list of XmspResponse items from a bundled JSON asset and hands it to the attached
 * ywspContract view, sharing its contract with the ywsp list screen. attachView must run first,
 * because getLocaFilesData calls back through the stored view.
 */
package com.cysabex.xyztb.MVP.pt_yw.splsDetails;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.MVP.pt_yw.ywsp.ywspContract;
import com.cysabex.xyztb.Model.base.resp.XmspResponse;
import com.cysabex.xyztb.util.LocalFileUtils;

import java.util.List;

public class splsDetailsPresenter extends RxPresenter<ywspContract.View> implements ywspContract.Presenter<ywspContract.View> {

    public static String TAG = "LoginPresenter";

    public static final String IS_LOGIN = "is_login";


    @Override
    public void attachView(ywspContract.View view) {
        super.attachView(view);

    }

    @Override
    public void getLocaFilesData(Context mContent) {
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "wdxmList.json");
        Log.d("getLocaFilesData", newsListStr);

        Gson gson = new Gson();
        // The anonymous TypeToken keeps the List<XmspResponse> element type, so Gson builds
        // XmspResponse objects; reading and parsing both run on the caller's thread.
        List<XmspResponse> noticeList = gson.fromJson(newsListStr, new TypeToken<List<XmspResponse>>() {}.getType());

        view.onListSuccess(noticeList);
    }

    @Override
    public void getNoticeList(int pageNo) {

    }

    @Override
    public void checkRwslzt(String rwid,Integer xmly) {
    }
}
