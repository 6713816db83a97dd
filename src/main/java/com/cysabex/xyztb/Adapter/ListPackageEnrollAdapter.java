/*
 * Lists packages with a check box on each row, and keeps the ticks apart from the rows in a map
 * keyed by position that every instance shares. bindData swaps in the list and rebuilds that map
 * with every entry false. getView only reads the map, so a box changes only after the map is
 * written and the list redraws.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cysabex.xyztb.Model.base.resp.BmfbResponse;
import com.cysabex.xyztb.R;

import java.util.HashMap;
import java.util.List;

/**
 * Package rows with a check box. The ticks live in a static map keyed by row position, which the
 * activity reads and changes; every row starts unticked.
 */
public class ListPackageEnrollAdapter extends BaseAdapter {

    /**
     * Because the map is static, each bindData on any instance replaces the map that all callers
     * see. A reference taken earlier through getIsSelected still points at the old map.
     */
    private static HashMap<Integer, Boolean> isSelected = new HashMap<>();
    private List<BmfbResponse> mList;
    private Context mContext;

    public ListPackageEnrollAdapter(Context context, List<BmfbResponse> mList) {
        this.mContext = context;
        bindData(mList);
    }

    /**
     * This does not redraw the list by itself; the new rows appear after notifyDataSetChanged.
     */
    public void bindData(List<BmfbResponse> list) {
        this.mList = list;
        isSelected = new HashMap<>();
        // Adds one false entry per position, so the keys run from 0 to size-1. An empty list
        // leaves the map empty.
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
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
        // The id is just the position, so it does not follow an item when the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a freshly inflated row looks up its views. A recycled row takes them from its tag,
        // so that tag must always hold this ViewHolder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_package_enroll, null);
            viewHolder.cb = convertView.findViewById(R.id.cb);
            viewHolder.tv1 = convertView.findViewById(R.id.tv_xmfbmc);
            viewHolder.tv2 = convertView.findViewById(R.id.tv_xmfbbh);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv1.setText(mList.get(position).getXmfbmc());
        viewHolder.tv2.setText("分包编号：" + mList.get(position).getXmfbbh());
        // A position missing from the map reads as unticked instead of failing on a null Boolean.
        viewHolder.cb.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
        return convertView;
    }

    /**
     * cb is public, so code outside this package can reach a row's box through the holder in the
     * row's tag.
     */
    public static class ViewHolder {
        public CheckBox cb;
        TextView tv1;
        TextView tv2;
    }
}
