/*
 * Binds registration records to list rows. Each row's inflated views are reused through a holder
 * stored in the view's tag, and the deadline is formatted with DateUtil.getDates.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysabex.xyztb.Model.base.resp.YbmxmResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.date.DateUtil;

import java.util.List;

/**
 * Registration history rows: project name, number and registration deadline.
 */
public class bmlsAdapter extends BaseAdapter {

    /**
     * The constructor stores the caller's list as is, and rows show whatever it holds at the next
     * redraw.
     */
    private List<YbmxmResponse> mList;
    private Context mContext;

    public bmlsAdapter(Context context, List<YbmxmResponse> mList) {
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
        // The position serves as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The first use of a row inflates it and caches its three text views in the tag, so
        // recycled rows skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_bmls, null);
            viewHolder.tv1 = convertView.findViewById(R.id.tv_notice_title);
            viewHolder.tv2 = convertView.findViewById(R.id.tv_xmbh);
            viewHolder.tv3 = convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every text is set again on each bind, so a recycled row never keeps the previous
        // record's values.
        YbmxmResponse item = mList.get(position);
        viewHolder.tv1.setText(item.getXmmc());
        viewHolder.tv2.setText("项目编号：" + item.getXmbh());
        // The raw bmjzsj value goes through DateUtil.getDates before it is shown behind its label.
        viewHolder.tv3.setText("报名截止时间：" + DateUtil.getDates(item.getBmjzsj()));
        return convertView;
    }

    final static class ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
    }
}
