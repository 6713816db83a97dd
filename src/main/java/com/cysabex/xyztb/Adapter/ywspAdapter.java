/*
 * Supplies list rows from a list of XmspResponse items. It follows the ViewHolder pattern: the row
 * layout is inflated only when no recycled view is passed in. The three TextViews are cached in
 * the tag, and each bind writes the item's title, step name and formatted creation time.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysabex.xyztb.Model.base.resp.XmspResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.date.DateUtil;

import java.util.List;

/**
 * Pending approval task rows: task title, step name and creation time.
 */
public class ywspAdapter extends BaseAdapter {

    /**
     * Must not be null, since getCount calls size() on it directly.
     */
    private List<XmspResponse> mList;
    private Context mContext;

    public ywspAdapter(Context context, List<XmspResponse> mList) {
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
        // The row id is just the position, so it does not stay with an item if the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and findViewById happen only for a new row. Recycled rows take the holder
        // saved by setTag below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_ywsp, null);
            viewHolder.tv1 = convertView.findViewById(R.id.tv_notice_title);
            viewHolder.tv2 = convertView.findViewById(R.id.tv_hjmc);
            viewHolder.tv3 = convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Fetched once and reused for all three fields of the row.
        XmspResponse item = mList.get(position);
        viewHolder.tv1.setText(item.getLcclmc());
        viewHolder.tv2.setText("环节名称：" + item.getHjmc());
        // The raw creation time goes through DateUtil.getDates before it is shown after its label.
        viewHolder.tv3.setText("创建时间：" + DateUtil.getDates(item.getRwcjsj()));
        return convertView;
    }

    final static class ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
    }

    /**
     * A callback shape that receives the clicked view; the adapter itself never calls it.
     */
    public interface InnerItemOnclickListener {
        void itemClick(View v);
    }
}
