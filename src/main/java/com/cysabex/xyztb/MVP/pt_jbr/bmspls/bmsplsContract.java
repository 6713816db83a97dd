/*
 * Defines the view and presenter pair for a paged list of BmsplsResponse rows: the presenter loads
 * a page, or a bundled local file, and reports back through onListSuccess, onListFailed or
 * showError.
 */
package com.cysabex.xyztb.MVP.pt_jbr.bmspls;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.BmsplsResponse;

import java.util.List;

public interface bmsplsContract {

    interface View extends com.cysabex.xyztb.Base.BaseContract.BaseView {

        void onListSuccess(List<BmsplsResponse> list);

        void onListFailed(String s);

        @Override
        void showError(String mess);
    }

    interface Presenter<T> extends  BaseContract.BasePresenter<T> {

        void getLocaFilesData(Context context);

        void getNoticeList(int pageNo);
    }
}
