/*
 * Builds rows in item_list. Each row's icon comes from a fixed array indexed by position, and its
 * title and subtitle come from the bean's values and text. The role stored under the "ryjs"
 * preference key picks the icon array, so the items must follow that array's order and count.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;
import android.content.res.Resources;

import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.bean.grzxBean;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.data.SPUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class GrzxAdapter extends HelperRecyclerViewAdapter<grzxBean> {

    /**
     * Kept so the binding code can reach Resources for the icon drawables.
     */
    Context mcontext;

    public GrzxAdapter(Context context) {
        super(context, R.layout.item_list);
        this.mcontext = context;
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, grzxBean item) {

        grzxBean Bean = getData(position);
        Resources resource = mcontext.getResources();
        String role = (String) SPUtils.get(MainApplication.getInstance(), "ryjs", "");

        // role "0" has an extra first entry, so its icon list is one longer
        if(role.equals("0")) {

            // Position indexes the array directly, so role "0" allows at most five rows and a
            // sixth throws ArrayIndexOutOfBoundsException. Position 0 shows user_ca.
            int[] folderIds = {R.mipmap.user_ca, R.mipmap.user_qlhc, R.mipmap.img_about, R.mipmap.user_sysm, R.mipmap.img_version};
            viewHolder.setImageDrawable(R.id.titleimage, resource.getDrawable(folderIds[position]));
            viewHolder.setText(R.id.titlename, Bean.getValues());
            viewHolder.setText(R.id.titlecontent, Bean.getText());
        }else {
            // Every other role, including the empty default, starts at user_qlhc and allows four
            // rows.
            int[] folderIds = {R.mipmap.user_qlhc, R.mipmap.img_about, R.mipmap.user_sysm, R.mipmap.img_version};
            viewHolder.setImageDrawable(R.id.titleimage, resource.getDrawable(folderIds[position]));
            viewHolder.setText(R.id.titlename, Bean.getValues());
            viewHolder.setText(R.id.titlecontent, Bean.getText());
        }
        if (isEmpty()) {

        }
    }


}
