/*
 * Links the main-tab screen to its presenter, which runs scans and message counts and reports
 * through onSuccess, onMsgCountSuccess and showError.
 */
package com.cysabex.xyztb.MVP.main.mainTab;

import com.cysabex.xyztb.Base.BaseContract;

public interface MainTabContract {

    interface View extends BaseContract.BaseView {
        @Override
        void showError(String msg);

        void onSuccess(String scanResult);

        void onMsgCountSuccess(String count);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void scan(String content);

        void getMsgCount();
    }
}
