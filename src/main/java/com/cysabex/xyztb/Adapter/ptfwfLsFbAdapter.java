/*
 * Lists an approved task's sections read-only. Each section's sfsq is turned into a fixed charged
 * or not-charged text, and no per-row state is kept.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysabex.xyztb.Model.base.resp.XmspfbxxResponse;
import com.cysabex.xyztb.R;

import java.util.List;

/**
 * Read-only platform service fee rows of an approved task: section id and whether the fee is
 * charged (sfsq 1).
 */
public class ptfwfLsFbAdapter extends BaseAdapter {

    private List<XmspfbxxResponse> mList;
    private Context mContext;

    public ptfwfLsFbAdapter(Context context, List<XmspfbxxResponse> mList) {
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
        // The position serves as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row caches its two text views in the tag; a recycled row reads them back from
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_ptfwfls, null);
            viewHolder.tv1 = convertView.findViewById(R.id.tv_fbid);
            viewHolder.tv2 = convertView.findViewById(R.id.tv_sfsq);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        XmspfbxxResponse item = mList.get(position);
        // The section id, not a separate section number, is shown behind the number label.
        viewHolder.tv1.setText("分包编号：" + item.getId());
        // Calling equals on Integer 1 avoids unboxing, so a null sfsq shows the not-charged text.
        // So does 0 or any value other than 1.
        viewHolder.tv2.setText(Integer.valueOf(1).equals(item.getSfsq()) ? "收取平台服务费" : "不收取平台服务费");
        return convertView;
    }

    final static class ViewHolder {
        TextView tv1;
        TextView tv2;
    }
}
