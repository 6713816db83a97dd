/*
 * Shows each section with a fee check box. The box state lives in a static map from position to
 * sfsq, not in the items. The constructor empties the map, getView fills a missing entry from the
 * item's sfsq and draws the box from the map, and ticking writes 1 or 0 back. As a result, the map
 * holds a value only for rows that have been bound at least once.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cysabex.xyztb.Model.base.resp.XmspfbxxResponse;
import com.cysabex.xyztb.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Platform service fee rows. The check box chooses sfsq (1 charge, 0 no charge); the choice is kept
 * in the static map keyed by row position, which the activity submits.
 */
public class ptfwfFbAdapter extends BaseAdapter {

    /**
     * Public and static: one map serves all instances, so building a new adapter clears the
     * choices of any earlier one.
     */
    public static Map<Integer, Integer> map = new HashMap<>();
    private List<XmspfbxxResponse> mList;
    private Context mContext;

    public ptfwfFbAdapter(Context context, List<XmspfbxxResponse> mList) {
        this.mContext = context;
        this.mList = mList;
        // Clearing here stops entries from a previous list from being read at the same positions
        // of this one.
        map.clear();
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
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_ptfwf, null);
            viewHolder.tv1 = convertView.findViewById(R.id.tv_fbid);
            viewHolder.cb = convertView.findViewById(R.id.cb_sfsq);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        XmspfbxxResponse item = mList.get(position);
        if (!map.containsKey(position)) {
            // An existing entry takes precedence over the item, so a user's change survives
            // scrolling. A null sfsq counts as 0: the entry becomes 0 and the box is unticked.
            map.put(position, item.getSfsq() == null ? 0 : item.getSfsq());
        }
        viewHolder.tv1.setText("分包编号：" + item.getId());
        // The old listener belongs to whichever row this view showed before. It is removed first,
        // because setChecked would fire it and write this row's state into that row's entry.
        viewHolder.cb.setOnCheckedChangeListener(null);
        viewHolder.cb.setChecked(map.get(position) == 1);
        // The new listener captures this row's position, so each tick updates only that row's
        // entry.
        viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                map.put(position, isChecked ? 1 : 0);
            }
        });
        return convertView;
    }

    final static class ViewHolder {
        TextView tv1;
        CheckBox cb;
    }
}
