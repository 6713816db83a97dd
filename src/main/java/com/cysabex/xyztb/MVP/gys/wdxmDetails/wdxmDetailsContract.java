/*
 * Pairs a view that receives pages of WdxmListResponse rows or a failure message with a presenter
 * that loads a given page index or reads local file data using a Context.
 */
package com.cysabex.xyztb.MVP.gys.wdxmDetails;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.WdxmListResponse;

import java.util.List;

public interface wdxmDetailsContract {
    interface View extends BaseContract.BaseView {
        @Override
        void showError(String msg);

        void onListSuccess(List<WdxmListResponse> list);

        void onListFailed(String remsg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getNoticeList(int mPageIndex);

        void getLocaFilesData(Context context);
    }
}
