/*
 * Ties the supplier-list screen to its presenter, which loads pages remotely or from a local asset
 * and reports back through the view's three callbacks.
 */
package com.cysabex.xyztb.MVP.pt_jbr.bmspDetails;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.BmgysResponse;

import java.util.List;

public interface bmspDetailsContract {
    interface View extends BaseContract.BaseView {
        void onListSuccess(List<BmgysResponse> data);

        void showError(String msg);

        void onFailed(String s);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void getBmgysList(int pageIndex,Integer xmly,String xmid);

        void getLocaFilesData(Context applicationContext);
    }
}
