package com.cysabex.xyztb.Adapter;

import android.content.Context;

import com.cysabex.xyztb.Model.base.bean.CommonBean;
import com.cysabex.xyztb.R;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

/**
 * Shows each CommonBean as one key/value row in the bmspxxitem layout: keys go to text, values to
 * text2.
 */
public class BmspxxAdapter extends HelperRecyclerViewAdapter<CommonBean> {
	public BmspxxAdapter(Context context) {
		super(context, R.layout.bmspxxitem);
	}
	@Override
	protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, CommonBean item) {
		CommonBean Bean = getData(position);
		viewHolder.setText(R.id.text, Bean.getKeys())
				.setText(R.id.text2, Bean.getValues());
		if (isEmpty()) {
		}
	}
}
