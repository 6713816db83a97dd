/*
 * Binds quote summaries into the layout_adapter_wybj_header row through HelperRecyclerViewAdapter,
 * which inflates that layout and passes each item to HelperBindData.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;

import com.cysabex.xyztb.Model.base.resp.CkbjBjzsResponse;
import com.cysabex.xyztb.R;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

/**
 * Quote summary rows: getMc fills text and getZynr fills text2.
 */
public class wybjHeaderAdapter extends HelperRecyclerViewAdapter<CkbjBjzsResponse> {
    public wybjHeaderAdapter(Context context) {
        super(context, R.layout.layout_adapter_wybj_header);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, CkbjBjzsResponse item) {
        viewHolder.setText(R.id.text, item.getMc())
                .setText(R.id.text2, item.getZynr());
    }
}
