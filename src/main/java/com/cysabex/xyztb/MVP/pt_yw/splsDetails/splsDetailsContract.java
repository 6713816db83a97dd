/*
 * Declares the view callbacks for a list of XmspListResponse items, and presenter requests that
 * load either one page by number or the data held in local files.
 */
package com.cysabex.xyztb.MVP.pt_yw.splsDetails;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.XmspListResponse;

import java.util.List;

public interface splsDetailsContract {
    interface View extends BaseContract.BaseView {
        void onListSuccess(List<XmspListResponse> list);

        void onListFailed(String msg);

        void showError(String errorMsg);

    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getNoticeList(int page);

        void getLocaFilesData(Context mContent);
    }

}
