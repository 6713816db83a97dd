/*
 * Declares the view callbacks that bmspFbActivity implements and the presenter calls that
 * bmspFbPresenter implements for the paged registered-section list.
 */
package com.cysabex.xyztb.MVP.pt_jbr.bmspfb;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.BmxmfbResponse;

import java.util.List;

public interface bmspFbContract {

    interface View extends BaseContract.BaseView {
        @Override
        void showError(String errorMsg);

        void onListSuccess(List<BmxmfbResponse> list);

        void onFailed(String error);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getLocaFilesData(Context mContent);

        /**
         * mPageIndex is the one-based page number, and Xmly is passed through unchanged to the
         * request.
         */
        void getBmxmfbList(String bmid, int mPageIndex, int Xmly);


    }
}
