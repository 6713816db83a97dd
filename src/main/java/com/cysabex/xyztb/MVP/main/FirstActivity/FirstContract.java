/*
 * Pairs the four requests a presenter must offer with the view callbacks that receive their
 * results, so presenter and view share one contract.
 */
package com.cysabex.xyztb.MVP.main.FirstActivity;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.bean.CheckUpdateInfo;
import com.cysabex.xyztb.Model.base.bean.bannerImageBean;
import com.cysabex.xyztb.Model.base.resp.JrjyxmResponse;

import java.util.List;

public interface FirstContract {
    /**
     * Each method starts a request and returns at once. Its answer comes later through a View
     * callback.
     */
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getJRJYXMList();
        void getAppggList();
        void updateVersion();
        void scan(String gg_smjl_key);
    }

    /**
     * Lists arrive through onListSuccess and bannerSuccess, an empty answer through showNUll,
     * update data through onSuccess and a scan answer through onSCANSuccess. Failures arrive
     * through showError or showNetError.
     */
    interface View extends BaseContract.BaseView {
        void onListSuccess(List<JrjyxmResponse> list);
        void bannerSuccess(List<bannerImageBean> bannerImageBean);
        void showError(String errorMsg);
        void showNetError(String errorMsg);
        void showNUll(String errorMsg);
        void onSuccess(CheckUpdateInfo checkUpdateInfo);
        void onSCANSuccess(String scanResult);
    }
}
