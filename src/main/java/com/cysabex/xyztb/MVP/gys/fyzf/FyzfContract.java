/*
 * Declares both sides of the fee-list screen: the callbacks the presenter reports results through,
 * and the presenter calls that load the list from a bundled asset or from the server.
 */
package com.cysabex.xyztb.MVP.gys.fyzf;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.FyjnResponse;

import java.util.List;

public interface FyzfContract {

    interface View extends BaseContract.BaseView
    {

        void showError(String msg);
        void onListSuccess(List<FyjnResponse> newsBeans);

        void onListFailed(String msg);
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>
    {

        void getLocaFilesData(Context mContent);

        void getNoticeList(String xmfbid,int xmly);
    }
}
