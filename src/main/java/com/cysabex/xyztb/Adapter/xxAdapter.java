/*
 * Binds messages to rows of title, text and send time. Text views are cached in a holder in the
 * view's tag, and the title and text are coloured by the message's read status on every bind.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysabex.xyztb.Model.base.resp.XxResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.date.DateUtil;

import java.util.List;

/**
 * Message rows: title, text and send time. Unread messages (status 0) are black, read ones take
 * the black5 colour the fragment also gives a row once it is marked read.
 */
public class xxAdapter extends BaseAdapter {

    private List<XxResponse> mList;
    private Context mContext;

    public xxAdapter(Context context, List<XxResponse> mList) {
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
        // The position is returned as the id, so ids shift when messages are added or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated and its three views are cached; later binds reuse them from the
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_xx, null);
            viewHolder.tv1 = convertView.findViewById(R.id.tv_notice_title);
            viewHolder.tv2 = convertView.findViewById(R.id.text_message);
            viewHolder.tv3 = convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        XxResponse item = mList.get(position);
        // Status 0 gives black, and any other status gives black5. The colour is chosen once and
        // applied to both the title and the message text, while the time keeps the layout's
        // colour.
        int color = item.getStatus() == 0 ? Color.BLACK : mContext.getResources().getColor(R.color.black5);
        viewHolder.tv1.setText(item.getTitle());
        // The colour is set on every bind, so a recycled view that showed a read message turns
        // black again for an unread one.
        viewHolder.tv1.setTextColor(color);
        viewHolder.tv2.setText(item.getMsg());
        viewHolder.tv2.setTextColor(color);
        // fssj is converted with String.valueOf first, because DateUtil.getDates is handed a
        // string.
        viewHolder.tv3.setText(DateUtil.getDates(String.valueOf(item.getFssj())));
        return convertView;
    }

    final static class ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
    }
}
