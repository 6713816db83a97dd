/*
 * Declares the view callbacks and presenter calls through which wdxmFbListActivity and
 * wdxmFbListPresenter exchange paged XmfbResponse lists; the list request takes page, xmly and
 * xmid.
 */
package com.cysabex.xyztb.MVP.gys.wdxmFbList;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.XmfbResponse;

import java.util.List;

public interface wdxmFbListContract {
    interface View extends BaseContract.BaseView {
        /**
         * msg carries the server text, which the view shows when the list ends up empty.
         */
        void onListSuccess(List<XmfbResponse> noticeList,String msg);

        void onListFailed(String msg);

        @Override
        public void showError(String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        public void getLocaFilesData(Context mContent);
        public void getNoticeList(int pageIndex, int xmly, String xmid);

    }

}
