/*
 * Pairs the enrolment-list presenter's calls with the view callbacks it answers through. Rows go
 * to onListSuccess, failures the server reports go to onListFailed, and transport errors go to
 * showError.
 */
package com.cysabex.xyztb.MVP.gys.wybmList;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.BmlbResponse;

import java.util.List;

public interface wybmListContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getNoticeList( String cgfs, String xmmc, String xmbh,int pageNo);
        void getLocaFilesData(Context mContent);
    }
    interface View extends BaseContract.BaseView {
        @Override
        void showError(String message);
        void onListSuccess(List<BmlbResponse> list);
        void onListFailed(String message);
    }
}
