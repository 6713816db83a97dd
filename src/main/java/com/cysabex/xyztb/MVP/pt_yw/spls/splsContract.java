/*
 * Declares the view callbacks and presenter requests for a paged list of SplsResponse items. The
 * list is loaded from the server by page number or from a local file.
 */
package com.cysabex.xyztb.MVP.pt_yw.spls;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.SplsResponse;

import java.util.List;

public interface splsContract {
    interface View extends BaseContract.BaseView {
        void onListSuccess(List<SplsResponse> list);

        void onListFailed(String msg);

        void showError(String errorMsg);

    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getNoticeList(int page);

        void getLocaFilesData(Context mContent);
    }

}
