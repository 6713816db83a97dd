package com.cysabex.xyztb.MVP.gys.wybj_ck;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;

import java.util.List;

public interface wybjCKListContract {

    /**
     * The view gets the groups plus three header strings; ybjxsl and wbjxsl are trimmed before
     * they are shown.
     */
    interface View extends BaseContract.BaseView {
        /* 成功返回数据 */
        void onListSuccess(List<Team> inviteList, String xmfbmc, String ybjxsl, String wbjxsl);

        /* 显示错误信息 */
        @Override
        void showError(String msg);

    }

    /**
     * In getNoticeList, an FBLC of 0 means no round is sent with the request.
     */
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /* 请求数据 */
        void getNoticeList(String xmfbid, int FBLC, int xmly);

        void getLocaFilesData(Context mContent);
    }
}
