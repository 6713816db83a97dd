/*
 * Ties the presenter, which fetches details by hjbs, xmly and ywbh, to the view, which receives
 * either HTML or a failure or error message.
 */
package com.cysabex.xyztb.MVP.pt_yw.ywsp_xmxq;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;

public interface xmxqWebContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getLocaFilesData(Context mContent);//原本地存取
        void getSpxmxx(String hjbs, final Integer xmly, final String ywbh);
    }

    interface View extends BaseContract.BaseView {
        void onListSuccess(String html);

        void onFailed(String msg);

        void showError(String msg);
    }
}
