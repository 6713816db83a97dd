/*
 * Defines the approval screen's presenter and view. The presenter loads saved phrases and sends
 * the opinion. The view gets the phrase list, a success text, a server failure text, or an error
 * message.
 */
package com.cysabex.xyztb.MVP.pt_yw.ywsp_tj;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.CyyResponse;

import java.util.List;

public interface ywspTJContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getCyyList();

        /**
         * sfjg of -1 means no choice was made and is left out of the request.
         */
        void sendXmspyj(String id, Integer xmly, String hjid, String SPYJ, int sfjg, int spjg);

        void getLocaFilesData(Context mContent);

    }

    interface View extends BaseContract.BaseView {
        @Override
        void showError(String msg);

        void onFailed(String msg);

        void onListSuccess(List<CyyResponse> list);

        void onDataSuccess(String text);
    }


}
