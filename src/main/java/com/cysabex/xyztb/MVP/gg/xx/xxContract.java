/*
 * Declares the MVP contract for the message screen. The Presenter requests message pages, the
 * unread count, read marks for single items and a mark-all-read action. The View receives each of
 * those results through its callbacks, and gets failures through showError or onListFailed.
 */
package com.cysabex.xyztb.MVP.gg.xx;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.XxResponse;

import java.util.List;

public interface xxContract {
    interface View extends BaseContract.BaseView {
        /**
         * 请求消息列表成功
         *
         * @param resp
         */
        void onListSuccess(List<XxResponse> resp);

        /**
         * 请求消息列表失败
         *
         * @param msg
         */
        void onListFailed(String msg);

        /**
         * Receives the unread total produced by Presenter.getMsgCount.
         */
        void onMsgCountSuccess(int count);

        //点击消息提示
        void onMessageSuccess(int position);

        //显示错误信息
        @Override
        void showError(String msg);
        //全部已读结果
        void updateallmsg(String msg);
    }

    /**
     * T is the view type the presenter is attached to through BaseContract.BasePresenter.
     */
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        //点击消息提示
        void setMessageStatus(String id,int position);
        //获取未读消息
        void getMsgCount();
        //获取消息列表
        void getNoticeList(int pageIndex);

        void getLocaFilesData(Context mContext);
        //全部已读
        void updateallmsg();
    }
}
