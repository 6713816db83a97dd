/*
 * Binds each fee record to one item_fyzf row, showing whether it is paid and the fee category name
 * from a MainApplication table.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;
import android.graphics.Color;

import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.resp.FyjnResponse;
import com.cysabex.xyztb.R;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class FyzfAdapter extends HelperRecyclerViewAdapter<FyjnResponse> {
	public FyzfAdapter(Context context) {
		super(context, R.layout.item_fyzf);

	}

	@Override
	protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, FyjnResponse item) {
		FyjnResponse Bean = getData(position);

		// An order state of exactly "0" shows as unpaid in red, and any other value shows as paid
		// in black; a null state throws here.
		viewHolder.setText(R.id.tv_zf, Bean.getDdzt().equals("0")?"未付款":"已付款");
		viewHolder.setTextColor(R.id.tv_zf, Bean.getDdzt().equals("0")?Color.RED:Color.BLACK);
		viewHolder.setText(R.id.text2,
				MainApplication.mapCW_YSDD_FYLB.get(Integer.valueOf(Bean.getFylb())));
		if (isEmpty()) {

		}
	}


}
