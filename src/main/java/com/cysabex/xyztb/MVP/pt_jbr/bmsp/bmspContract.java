/*
 * Declares the two roles of a paged list screen: the presenter fetches a page or a local asset
 * list, and the view receives that list, a list failure or a general error.
 */
package com.cysabex.xyztb.MVP.pt_jbr.bmsp;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.BmspResponse;

import java.util.List;

public interface bmspContract {

    interface View extends BaseContract.BaseView {

        @Override
        void showError(String errorMsg);

        void onListSuccess(List<BmspResponse> list);

        void onListFailed(String errorMsg);

    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getLocaFilesData(Context mContent);

        void getNoticeList(int page);

    }
}
