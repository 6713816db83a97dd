/*
 * Defines the callbacks the registered-sections screen receives and the requests its presenter
 * serves.
 */
package com.cysabex.xyztb.MVP.gys.wdxm_bmfb;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.YbmfbResponse;

import java.util.List;

/**
 * 标段信息
 **/
public interface wdxmBmfbContract {
    interface View extends BaseContract.BaseView {
        void onListSuccess(List<YbmfbResponse> list);

        @Override
        void showError(String errorMsg);

        void onFailed(String errorMsg);

    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * pageNo counts from 1, as the screen sends it. xmid and xmly come from the screen's
         * intent extras.
         */
        void getNoticeList(String xmid, int xmly,int pageNo);

        void getLocaFilesData(Context context);
    }
}
