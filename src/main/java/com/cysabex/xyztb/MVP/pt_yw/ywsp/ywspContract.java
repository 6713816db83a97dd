/*
 * Pairs the list screen with its presenter: list loads answer with onListSuccess or onListFailed,
 * item checks with onDataSuccess or onDataFailed, and transport errors with showError.
 */
package com.cysabex.xyztb.MVP.pt_yw.ywsp;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.XmspResponse;

import java.util.List;

public interface ywspContract {

    interface View extends BaseContract.BaseView {

        void onListSuccess(List<XmspResponse> list);
        void onListFailed(String msg);

        void onDataSuccess(String state);
        void onDataFailed(String msg);
        void showError(String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void getNoticeList(int pageNo);
        void checkRwslzt(String rwid,Integer xmly);
        void getLocaFilesData(Context mContent);
    }

}
