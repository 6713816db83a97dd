/*
 * Pairs the attachment-list screen with its presenter: the presenter loads XmfjResponse items from
 * the server or from a local asset, and the view receives them or an error message.
 */
package com.cysabex.xyztb.MVP.pt_jbr.bmsp_fjxz;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.XmfjResponse;

import java.util.List;

public interface bmspFjListContract {

    interface View extends BaseContract.BaseView {

        void onListSuccess(List<XmfjResponse> list);

        void onFailed(String msg);

        @Override
        void showError(String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getXmfjList(String hjbs,Integer xmly,String ywbh,String bmid);

        void getLocaFilesData(Context mContext);
    }


}
