/*
 * wybjEditContract ties the quoting screen to its presenter. The View side receives page data, the
 * summary, submit results and errors. The Presenter side loads a page or the summary by project
 * id, source, stage and page number, and submits the edited values.
 */
package com.cysabex.xyztb.MVP.gys.wybj;

import android.content.Context;

import com.cysabex.xyztb.Base.BaseContract;
import com.cysabex.xyztb.Model.base.bean.bjtjBean;
import com.cysabex.xyztb.Model.base.resp.CkbjBjbjResponse;
import com.cysabex.xyztb.Model.base.resp.CkbjBjzsResponse;

import java.util.List;

public interface  wybjEditContract {

    interface View extends BaseContract.BaseView {

        /**
         * sxh and bzs arrive as strings and are parsed to integers by the implementing screen.
         */
        void onListSuccess(String xmfbmc, String sxh, String bzs, String zj, String bjjlid, List<CkbjBjbjResponse> bjbjList, List<CkbjBjzsResponse> ckbjBjzsResponseList, Double sl, Double dj);

        void onListFailed(String message);

        void onZbjSuc(String message);

        void onDxbjSuc(String message);

        @Override
        void showError(String message);

        void onGetHzbjSuccess(String xmfbmc, String tblcid, List<CkbjBjbjResponse> bjbjList, String ybjxsl, String wbjxsl);
    }


    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getLocaFilesData(Context mContext);
        void getNoticeList(String xmfbid, int xmly, int fblc, int sxh, String urlType);

        void getckhzbjlist(String xmfbid, int xmly, int fblc, int sxh, String urlType);

        /**
         * tblcid comes from the summary result, while bjjlid below comes from a page result.
         */
        void sendbj(List<bjtjBean> list, String tblcid, String xmly);

        void senddxbj(List<bjtjBean> list, String bjjlid, String xmly);
    }

}
