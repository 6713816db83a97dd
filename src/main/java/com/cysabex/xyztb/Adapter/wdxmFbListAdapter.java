/*
 * Lists the sections of one of my projects, each with a view-quotes button and a quote button. The
 * quote button's label is worked out on each bind from the section's flags and the adapter's
 * current time. Both buttons carry their row position as a tag and send clicks through this
 * adapter to a single InnerItemOnclickListener, which must tell them apart by view.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cysabex.xyztb.Model.base.resp.XmfbResponse;
import com.cysabex.xyztb.R;

import java.util.List;

/**
 * Section rows of my project with "查看报价" and a quote button. The quote button reads
 * "平台使用费缴纳" until the platform fee is paid (sfjf "1"), then "报价未开始" before bjkssj,
 * "报价已截止" after bjjzsj, and inside the window "我要报价", or "再次报价" once quoted (sfbj "1").
 * Times are yyyyMMddHHmmss strings compared with nowTime.
 */
public class wdxmFbListAdapter extends BaseAdapter implements View.OnClickListener {

    private List<XmfbResponse> mList;
    private Context mContext;
    /**
     * Compared as a string against bjkssj and bjjzsj. It must use the same fixed-length
     * yyyyMMddHHmmss form, so that comparing the strings character by character matches time
     * order.
     */
    private String nowTime;

    public wdxmFbListAdapter(Context context, List<XmfbResponse> mList, String cgfs, String nowTime) {
        this.mContext = context;
        this.mList = mList;
        this.nowTime = nowTime;
    }

    /**
     * A new time changes the labels only on the next bind, so the list must redraw after this
     * call.
     */
    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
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
        // The position is used as the id, so ids are not stable when sections change.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Caches both texts and both buttons in the tag, so recycled rows skip the lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_wdxmfb, null);
            viewHolder.tv1 = convertView.findViewById(R.id.tv_xmfbmc);
            viewHolder.tv2 = convertView.findViewById(R.id.tv_xmfbbh);
            viewHolder.bt1 = convertView.findViewById(R.id.btn_ckbj);
            viewHolder.bt2 = convertView.findViewById(R.id.btn_wybj);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        XmfbResponse item = mList.get(position);
        viewHolder.tv1.setText(item.getXmfbmc());
        viewHolder.tv2.setText("分包编号：" + item.getXmfbbh());

        String label;
        // The payment flag is checked before any time test, so an unpaid section shows the payment
        // label even inside the quote window.
        if (!"1".equals(item.getSfjf())) {
            label = "平台使用费缴纳";
        } else if (nowTime.compareTo(item.getBjkssj()) < 0) {
            label = "报价未开始";
        } else if (nowTime.compareTo(item.getBjjzsj()) > 0) {
            label = "报价已截止";
        } else {
            label = "1".equals(item.getSfbj()) ? "再次报价" : "我要报价";
        }
        viewHolder.bt2.setText(label);

        // The tags are reset on every bind, because a recycled row's buttons still carry the
        // position of the row they showed before.
        viewHolder.bt1.setTag(position);
        viewHolder.bt1.setOnClickListener(this);
        viewHolder.bt2.setTag(position);
        viewHolder.bt2.setOnClickListener(this);
        return convertView;
    }

    final static class ViewHolder {
        TextView tv1;
        TextView tv2;
        Button bt1;
        Button bt2;
    }

    /**
     * This must be set before any button is clicked, because onClick passes every click straight
     * to it.
     */
    private InnerItemOnclickListener mListener;

    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener receives the clicked button itself; it can read the row position from the
        // button's tag and use the view id to tell which button was clicked.
        mListener.itemClick(v);
    }

    public interface InnerItemOnclickListener {
        void itemClick(View v);
    }
}
