/*
 * Turns today's trading projects into rows of name, number, opening time, place and status. The
 * status text comes from one of two code tables held statically by MainApplication, chosen by the
 * sfzgys flag. If that lookup fails, the row keeps just the status label.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.resp.JrjyxmResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.date.DateUtil;

import java.util.List;

/**
 * Today's trading projects as ListView rows, with the same texts as MultiItemAdapter.
 */
public class jrjyxmlistAdapter extends BaseAdapter {

    private List<JrjyxmResponse> mList;
    private Context mContext;

    public jrjyxmlistAdapter(Context context, List<JrjyxmResponse> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is returned as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The holder caches all five text views, so recycled rows skip the lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_jrjyxm, null);
            viewHolder.tv1 = convertView.findViewById(R.id.xmmc);
            viewHolder.tv2 = convertView.findViewById(R.id.xmbh);
            viewHolder.tv3 = convertView.findViewById(R.id.kbsj);
            viewHolder.tv4 = convertView.findViewById(R.id.kbdd);
            viewHolder.tv5 = convertView.findViewById(R.id.xmzt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JrjyxmResponse item = mList.get(position);
        viewHolder.tv1.setText(item.getXmmc());
        viewHolder.tv2.setText("项目编号:" + item.getXmbh());
        // kbsj is passed through DateUtil.getDates before display.
        viewHolder.tv3.setText("开标时间:" + DateUtil.getDates(item.getKbsj()));
        viewHolder.tv4.setText("开标地点:" + item.getKbdd());
        // The bare label is set first, so if the lookup below throws, the row shows just the label
        // instead of the status left over from the item this view last showed.
        viewHolder.tv5.setText("项目状态:");
        try {
            // When sfzgys is 0, the status comes from mapXM_ZBXM_ZGYSZT; any other value reads
            // mapMHGG_XM_SYBZ. Both maps are keyed by the Integer form of xmzt, so xmzt 3 looks up
            // key 3.
            if (item.getSfzgys() == 0) {
                viewHolder.tv5.setText("项目状态:" + MainApplication.mapXM_ZBXM_ZGYSZT.get(Integer.valueOf(item.getXmzt())));
            } else {
                viewHolder.tv5.setText("项目状态:" + MainApplication.mapMHGG_XM_SYBZ.get(Integer.valueOf(item.getXmzt())));
            }
        } catch (Exception e) {

        }
        return convertView;
    }

    final static class ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
    }
}
