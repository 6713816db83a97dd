/*
 * Pairs the LzrzActivity list with its presenter. The presenter fetches entries either from a
 * local asset or by hjid, xmly and rwid. It answers through the view with a typed list, a failure
 * message or an error string.
 */
package com.cysabex.xyztb.MVP.pt_yw.ywsp_lzrz;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.LzrzResponse;

import java.util.List;

public interface LzrzListContract {
    interface View extends BaseContract.BaseView {
        /**获取成功*/
        void onListSuccess( List<LzrzResponse> list);
        /**获取失败*/
        void onFailed(String msg);
        /**返回错误异常*/
        void showError(String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /** 获取数据  本地数据*/
        void getLocaFilesData(Context mContent);
        /** 获取数据*/
        void getLzrzList( String hjid , Integer xmly, String rwid);
    }
}
