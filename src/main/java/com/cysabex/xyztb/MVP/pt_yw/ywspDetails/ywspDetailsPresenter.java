/*
 * Presenter for the detail screen. getLocaFilesData reads the wdxmList.json asset through
 * LocalFileUtils, logs the text and parses it with Gson into a list of XmspResponse.
 */
package com.cysabex.xyztb.MVP.pt_yw.ywspDetails;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.xyztb.Base.RxPresenter;
import com.cysabex.xyztb.Model.base.resp.XmspResponse;
import com.cysabex.xyztb.util.LocalFileUtils;

import java.util.List;

public class ywspDetailsPresenter extends RxPresenter<ywspDetailsContract.View> implements ywspDetailsContract.Presenter<ywspDetailsContract.View> {
    public static final String IS_LOGIN = "is_login";

    public static String TAG = "LoginPresenter";

    @Override
    public void attachView(ywspDetailsContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getLocaFilesData(Context mContent){
        String newsListStr = LocalFileUtils.getStringFormAsset(mContent, "wdxmList.json");
        Log.d("getLocaFilesData", newsListStr);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // XmspResponse objects rather than untyped maps.
        List<XmspResponse> noticeList = gson.fromJson(newsListStr, new TypeToken<List<XmspResponse>>() {}.getType());
    }

}
