/*
 * Binds CommonBean items to rows of one layout, through a helper RecyclerView adapter that owns
 * the list and the view holders.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;

import com.cysabex.xyztb.Model.base.bean.CommonBean;
import com.cysabex.xyztb.R;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

/**
 * Key/value rows of an approval task: getKeys fills text and getValues fills text2.
 */
public class ywspTitleAdapter extends HelperRecyclerViewAdapter<CommonBean> {
    /**
     * Only the row layout is fixed here. The items are handed to the base adapter by its callers.
     */
    public ywspTitleAdapter(Context context) {
        super(context, R.layout.layout_adapter_ywsp_title);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, CommonBean item) {
        // Both setText calls chain on the same holder, so one statement binds both text views.
        viewHolder.setText(R.id.text, item.getKeys())
                .setText(R.id.text2, item.getValues());
    }
}
