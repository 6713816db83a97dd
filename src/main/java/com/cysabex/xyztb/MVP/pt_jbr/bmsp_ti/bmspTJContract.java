package com.cysabex.xyztb.MVP.pt_jbr.bmsp_ti;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.CyyResponse;

import java.util.List;

/**
 * Presneter层用于逻辑相关的。
 * Model层用以处理/存储/恢复数据
 * View层对应的即UI交互
 */

public interface bmspTJContract {

    /**
     * getCyyList fetches common phrases; sendBmspyj submits an approval opinion.
     */
    interface Presenter<T> extends BaseContract.BasePresenter<T> {


        void getLocaFilesData(Context mContent);

        /**
         * 获取 --- 常用语
         */
        void getCyyList();

        /**
         * 提交 - 报名审批意见
         *
         */
        void sendBmspyj(  String bmid,Integer xmly, String spjg, String spyj,int pslb);
    }


    /**
     * The presenter delivers these callbacks on the main thread, so implementations may touch
     * views directly.
     */
    interface View extends BaseContract.BaseView {

        /**
         * 常用语 Result
         */
        void onListSuccess(List<CyyResponse> list);

        /**
         * 提交审批意见 Result
         */
        void onDataSuccess(String result);

        // onFailed
        void onFailed(String message);

        // @showError
        void showError(String message);
    }
}
