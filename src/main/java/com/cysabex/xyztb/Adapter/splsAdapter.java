/*
 * Binds approval records to rows of title, step name and time. Text views are cached in a holder
 * stored in the view's tag, and spsj is formatted with DateUtil.getDates.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysabex.xyztb.Model.base.resp.SplsResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.date.DateUtil;

import java.util.List;

/**
 * Approval history rows: task title, step name and approval time.
 */
public class splsAdapter extends BaseAdapter {

    private List<SplsResponse> mList;
    private Context mContext;

    public splsAdapter(Context context, List<SplsResponse> mList) {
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
        // The position is returned as the id, so ids move when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row inflates and looks up views; recycled rows take the cached holder from
        // their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_spls, null);
            viewHolder.tv1 = convertView.findViewById(R.id.tv_notice_title);
            viewHolder.tv2 = convertView.findViewById(R.id.tv_hjmc);
            viewHolder.tv3 = convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SplsResponse item = mList.get(position);
        // The row title comes from lcclmc. Every text is rewritten on each bind, so recycled rows
        // never keep old values.
        viewHolder.tv1.setText(item.getLcclmc());
        viewHolder.tv2.setText("环节名称：" + item.getHjmc());
        // The raw spsj is formatted by DateUtil.getDates before it follows the approval time
        // label.
        viewHolder.tv3.setText("审批时间：" + DateUtil.getDates(item.getSpsj()));
        return convertView;
    }

    final static class ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
    }
}
