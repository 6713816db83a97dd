/*
 * Defines what the list screen and its presenter expect of each other: the presenter loads a page
 * or bundled data, and the view receives the list, a failure message or an error.
 */
package com.cysabex.xyztb.MVP.gys.wdxm;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;

import java.util.List;

public interface wdxmFragentContract {
    interface View extends BaseContract.BaseView {

        void onListSuccess(List<WdxmResponse> list);

        void onListFailed(String message);

        @Override
        void showError(String msg);

    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void getNoticeList(int pageNo);

        void getLocaFilesData(Context context);



    }
}
