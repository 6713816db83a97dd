/*
 * Lists my projects as rows of name, number, opening time and status. Views are cached in a holder
 * in each row's tag. The status text is looked up in one of two static code tables in
 * MainApplication, picked by sfzgys, and a failed lookup leaves only the label.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.date.DateUtil;

import java.util.List;

/**
 * My project rows: name, number, bid opening time and a status looked up as in MultiItemAdapter.
 */
public class wdxmAdapter extends BaseAdapter {

    private List<WdxmResponse> mList;
    private Context mContext;

    public wdxmAdapter(Context context, List<WdxmResponse> mList) {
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
        // The position is returned as the id, so it does not follow an item that moves.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The first bind of a row inflates it and caches four text views; later binds reuse them
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_wdxm, null);
            viewHolder.tv1 = convertView.findViewById(R.id.tv_notice_title);
            viewHolder.tv2 = convertView.findViewById(R.id.tv_xmbh);
            viewHolder.tv3 = convertView.findViewById(R.id.tv_time);
            viewHolder.tv4 = convertView.findViewById(R.id.tv_xmzt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        WdxmResponse item = mList.get(position);
        viewHolder.tv1.setText(item.getXmmc());
        viewHolder.tv2.setText("项目编号：" + item.getXmbh());
        // kbsj goes through DateUtil.getDates before it is shown behind the opening time label.
        viewHolder.tv3.setText("开标时间：" + DateUtil.getDates(item.getKbsj()));
        // This is set before the lookup so that if the lookup throws, the row shows the bare label
        // instead of the status of the item this recycled view showed before.
        viewHolder.tv4.setText("项目状态：");
        try {
            // When sfzgys is 0, mapXM_ZBXM_ZGYSZT is used; any other value uses mapMHGG_XM_SYBZ.
            // Both are keyed by the Integer form of xmzt, so xmzt 2 reads key 2.
            if (item.getSfzgys() == 0) {
                viewHolder.tv4.setText("项目状态：" + MainApplication.mapXM_ZBXM_ZGYSZT.get(Integer.valueOf(item.getXmzt())));
            } else {
                viewHolder.tv4.setText("项目状态：" + MainApplication.mapMHGG_XM_SYBZ.get(Integer.valueOf(item.getXmzt())));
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
    }
}
