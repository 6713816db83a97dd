/*
 * Declares the view callbacks and presenter operations for the enrollment form: loading the
 * contact list and submitting the enrollment with or without image attachments.
 */
package com.cysabex.xyztb.MVP.gys.wybmEnter;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.resp.LxrResponse;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TImage;

public interface wybmEnterContract {
    interface View extends BaseContract.BaseView {
        void showError(String msg);

        void onBMSuccess(String s);

        void onListSuccess(List<LxrResponse> list);

        void onListFailed(String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getLocaFilesData(Context mContext);

        void sendbmxx(String xmid, int xmly, String mName, String mPhone, String mEmail, String mTel,
                      String mFax, ArrayList<String> categoryNoLists);

        /**
         * Takes the same fields plus the picked images; the form calls this overload only when at
         * least one image is attached.
         */
        void sendbmxx(String xmid, int xmly, String mName, String mPhone, String mEmail, String mTel,
                      String mFax, ArrayList<String> categoryNoLists, ArrayList<TImage> accessoryFiles);

        void getlxrlist();
    }
}
