/*
 * Pairs the page request the presenter offers with the three answers the view receives: a list of
 * rows, a failure message, or an error text in which "401" stands for a rejected login.
 */
package com.cysabex.xyztb.MVP.gys.ybmxmfb;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.YbmfbResponse;

import java.util.List;

public interface ybmxmFbContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getNoticeList(String xmid, int xmly,int pageNo);
    }
    interface View extends BaseContract.BaseView {
        void onListSuccess(List<YbmfbResponse> results);
        void onListFailed(String message);
        void showError(String msg);
    }
}
