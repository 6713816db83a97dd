/*
 * Declares the view and presenter roles for a screen that loads a list of CgfsResponse entries and
 * reports success, failure or errors back to the view.
 */
package com.cysabex.xyztb.MVP.gys.wybm;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.CgfsResponse;

import java.util.List;

public interface wybmFragentContract {
    interface View extends BaseContract.BaseView {
        void showError(String msg);
        void onListSuccess(List<CgfsResponse> list);
        void onListFailed(String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getNoticeList();
    }
}
