/*
 * Pairs the package-list presenter's calls with the view callbacks it answers through.
 * getNoticeList takes only the project source type and id, with no page number.
 */
package com.cysabex.xyztb.MVP.gys.wybmfbList;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.BmfbResponse;

import java.util.List;

public interface wybmFbListContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getNoticeList( int xmly, String xmid);
        void getLocaFilesData(Context mContent);
    }
    interface View extends BaseContract.BaseView {
        @Override
        void showError(String message);

        void onListSuccess(List<BmfbResponse> list);
        void onListFailed(String message);
    }
}
