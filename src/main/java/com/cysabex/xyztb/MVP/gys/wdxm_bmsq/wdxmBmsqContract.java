/*
 * Defines the calls between the applicant-supplier list screen and its presenter: the view takes
 * rows or an error message, and the presenter fetches a page by number, xmly and xmid.
 */
package com.cysabex.xyztb.MVP.gys.wdxm_bmsq;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.BmgysResponse;

import java.util.List;

public interface wdxmBmsqContract {

    interface View extends BaseContract.BaseView {
        void showError(String msg);
        void onListSuccess(List<BmgysResponse> list);

        void onFailed(String s);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

// 获取接口数据
        void getBmgysList(int pageNo, Integer xmly, String xmid);


        void getLocaFilesData(Context mContext);
    }

}
