/*
 * Declares the contract for the registered-projects page: the presenter fetches one page, and the
 * view receives rows, a failure text or an error message.
 */
package com.cysabex.xyztb.MVP.gys.ybmxm;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.YbmxmResponse;

import java.util.List;

/**
 * showError may receive the "401" marker, which the presenter sends for codes 401 and 1000.
 */
public interface ybmxmFragentContract {
    /**
     * V层接口定义
     */
    interface View extends BaseContract.BaseView {
        // 列表数据
        void onListSuccess(List<YbmxmResponse> list);

        // 列表请求失败
        void onListFailed(String msg);
        // 失败信息
        @Override
        void showError(String msg);
    }

    /**
     * P层接口定义
     */
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        //请求列表
        void getNoticeList(int pageindex);
    }
}
