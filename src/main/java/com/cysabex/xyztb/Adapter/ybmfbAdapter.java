/*
 * Supplies list rows from a list of YbmfbResponse items. For each position, getView inflates the
 * row layout once per recycled view and keeps its two TextViews in a ViewHolder stored as the
 * view's tag. It then fills them from the item at that position.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysabex.xyztb.Model.base.resp.YbmfbResponse;
import com.cysabex.xyztb.R;

import java.util.List;

/**
 * Registered section rows: section name and number.
 */
public class ybmfbAdapter extends BaseAdapter {

    /**
     * Must not be null, because getCount calls size() on it without a check. The constructor keeps
     * this reference without copying it.
     */
    private List<YbmfbResponse> mList;
    private Context mContext;

    public ybmfbAdapter(Context context, List<YbmfbResponse> mList) {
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
        // The id is the position itself, so an item's id changes whenever the rows before it
        // change.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available. Only then is the layout inflated
        // and its views looked up. Otherwise the cached holder from the tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_ybmfb, null);
            viewHolder.tv1 = convertView.findViewById(R.id.tv_xmfbmc);
            viewHolder.tv2 = convertView.findViewById(R.id.tv_xmfbbh);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The item is looked up twice per bind, once for each text view.
        viewHolder.tv1.setText(mList.get(position).getXmfbmc());
        // The second text is a fixed label followed by the item's number.
        viewHolder.tv2.setText("分包编号：" + mList.get(position).getXmfbbh());
        return convertView;
    }

    final static class ViewHolder {
        TextView tv1;
        TextView tv2;
    }
}
