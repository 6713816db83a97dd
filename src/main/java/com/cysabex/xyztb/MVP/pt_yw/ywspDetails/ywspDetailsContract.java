/*
 * Pairs the detail screen with its presenter: the view receives success, failure and error
 * strings, and the presenter loads local data from a Context.
 */
package com.cysabex.xyztb.MVP.pt_yw.ywspDetails;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;

public interface ywspDetailsContract {
    interface View extends BaseContract.BaseView {
        void onListSuccess(String result);

        void onListFailed(String msg);


        void showError(String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void getLocaFilesData(Context mContent);


    }
}
