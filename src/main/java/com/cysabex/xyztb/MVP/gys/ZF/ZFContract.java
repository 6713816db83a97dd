/*
 * Declares what the payment screen and its presenter exchange. The presenter fetches a list by
 * bbh, calls dqsj and starts a payment. The view receives list text, payment data as WXZFBean, or
 * error text.
 */
package com.cysabex.xyztb.MVP.gys.ZF;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.bean.WXZFBean;

public interface ZFContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getNoticeList(String bbh);//获取列表
        void getLocaFilesData(Context mContext);
        void getDqsj();
        void payAction(Integer zflb, String fylb, String bbh, String ysddid,Integer xmly);//支付
    }

    interface View extends BaseContract.BaseView {
        @Override
        void showError(String errorMsg);

        void onListSuccess(String resultBean);//获取成功

        void onListFailed(String error);//获取失败

        void onZFSuccess(WXZFBean resultBean);
    }
}
