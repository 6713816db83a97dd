/*
 * Defines the paged-list contract. The presenter takes a page number starting at 1, and the view
 * receives a page of YbmxmResponse items, failure text or an error message.
 */
package com.cysabex.xyztb.MVP.gys.bmls;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.YbmxmResponse;

import java.util.List;

public interface bmlsFragentContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getNoticeList(int pageNo);
    }

    interface View extends BaseContract.BaseView {
        @Override
        void showError(String errorMsg);

        void onListSuccess(List<YbmxmResponse>list);

        void onListFailed(String error);
    }
}
