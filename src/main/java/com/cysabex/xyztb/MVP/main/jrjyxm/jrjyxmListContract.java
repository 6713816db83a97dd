/*
 * Defines the two sides of the list screen. The presenter can load JrjyxmResponse items from a
 * local asset or from the service, and the view receives a list or an error message.
 */
package com.cysabex.xyztb.MVP.main.jrjyxm;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.JrjyxmResponse;

import java.util.List;

public interface jrjyxmListContract {

    public interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getLocaFilesData(Context mContext);

        void getJRJYXMList();

    }

    public interface View extends BaseContract.BaseView {

        void showError(String errorMsg);

        void onListSuccess(List<JrjyxmResponse> list);

        void onFailed(String msg);
    }
}
