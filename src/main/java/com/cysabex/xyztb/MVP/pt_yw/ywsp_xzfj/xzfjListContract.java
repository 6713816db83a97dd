/*
 * Defines both sides of the attachment list screen: the view callbacks the presenter calls with a
 * list, a failure text or an error text, and the presenter calls that load the list from the
 * server or from an asset.
 */
package com.cysabex.xyztb.MVP.pt_yw.ywsp_xzfj;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.XmfjResponse;

import java.util.List;

public interface xzfjListContract {
    interface View extends BaseContract.BaseView{
        //成功
        void onListSuccess(List<XmfjResponse> list);
        //失败
        void onFailed(String message);
        //异常
        @Override
        void showError(String message);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void getXmfjList(String hjbs,Integer xmly,String ywbh);
        void getLocaFilesData(Context context);
    }
}
