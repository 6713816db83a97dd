/*
 * Same key/value binding as BmspxxAdapter but with the item layout: each CommonBean's keys go to
 * text and its values to text2.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;

import com.cysabex.xyztb.Model.base.bean.CommonBean;
import com.cysabex.xyztb.R;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class XmxxAdapter extends HelperRecyclerViewAdapter<CommonBean> {
	public XmxxAdapter(Context context) {
		super(context, R.layout.item);
	}
	@Override
	protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, CommonBean item) {
		// Reads the row through getData(position) rather than the item argument.
		CommonBean Bean = getData(position);
		viewHolder.setText(R.id.text, Bean.getKeys())
				.setText(R.id.text2, Bean.getValues());
		if (isEmpty()) {
		}
	}
}
