/*
 * Binds each JrjyxmResponse to a project card in adapter_multi_item5_layout. The card shows the
 * name, number, bid opening time and place, and a project status looked up in one of two
 * MainApplication tables.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.resp.JrjyxmResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.date.DateUtil;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;
import java.util.Map;

public class MultiItemAdapter extends HelperRecyclerViewAdapter<JrjyxmResponse> {
	public MultiItemAdapter(Context context) {
		super(context, R.layout.adapter_multi_item5_layout);
		mcontext=context;
	}

	private GridView gridView;
	private SimpleAdapter adapter;
	private List<Map<String, Object>> dataList;

	private MultiItemOnclickListener mListener;

	private Context mcontext;

	/**
	 * Only one listener is held; a later call replaces the earlier one.
	 */
	public void setMultiItemOnclickListener(MultiItemOnclickListener listener) {
		this.mListener = listener;
	}

	public interface MultiItemOnclickListener {
		void itemClick(View v);
	}

	@Override
	protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, JrjyxmResponse item) {
		// Binds from the item argument rather than getData. Number, opening time and place each
		// get a fixed label prefix, and the opening time is formatted by DateUtil.getDates first.
		// A null reference value prints as "null" after its label.
		viewHolder.setText(R.id.xmmc, item.getXmmc())
				.setText(R.id.xmbh, "项目编号:" + item.getXmbh())
				.setText(R.id.kbsj, "开标时间:" + DateUtil.getDates(item.getKbsj()))
				.setText(R.id.kbdd, "开标地点:" + item.getKbdd());

		// The status lookup map depends on getSfzgys: 0 uses mapXM_ZBXM_ZGYSZT, and anything else
		// uses mapMHGG_XM_SYBZ. A non-numeric status makes Integer.valueOf throw. The catch
		// then clears the status text, so a recycled row keeps no earlier project's status.
		try {
			if (item.getSfzgys() == 0) {
				viewHolder.setText(R.id.xmzt, "项目状态:" + MainApplication.mapXM_ZBXM_ZGYSZT.get(Integer.valueOf(item.getXmzt())));
			} else {
				viewHolder.setText(R.id.xmzt, "项目状态:" + MainApplication.mapMHGG_XM_SYBZ.get(Integer.valueOf(item.getXmzt())));
			}
		} catch (Exception e) {
			viewHolder.setText(R.id.xmzt, "项目状态:");
		}
	}
}
