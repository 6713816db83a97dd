package com.cysabex.xyztb.MVP.pt_yw.ptfwf;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.XmspfbxxResponse;

import java.util.List;

/**
 * Links the platform service fee screens to their presenter. Both ptfwfFbActivity and
 * ptfwfLsFbActivity implement View.
 */
public interface ptfwfFbContract {

    /**
     * View 层.
     */
    interface View extends BaseContract.BaseView {

        /**
         * beans can be null when the server data is JSON null, so implementations check it before
         * use.
         */
        void onListSuccess(List<XmspfbxxResponse> beans);

        /**
         * Receives "401" when the user must log in again, otherwise the error text.
         */
        @Override
        void showError(String msg);

        /**
         * The presenter also reports failed submissions through this method.
         */
        void onListFailed(String msg);

        void onPtsyfSuccess(String str);

    }

    /**
     * Presenter 层.
     */
    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        /**
         * 发送平台服务费接口。
         * @param xmid
         * @param xmly
         * @param fbids
         * @param sfsqs
         */
        void sendPtsyf(String xmid, Integer xmly, String fbids ,String sfsqs);
        /**
         * 获取平台服务费信息列表。
         *
         * @param xmid
         * @param xmly
         * @param pageIndex
         */
        void getNoticeList(String xmid, Integer xmly, int pageIndex);
    }

}
