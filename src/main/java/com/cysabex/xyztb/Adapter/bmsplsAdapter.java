/*
 * Shows one layout_adapter_bmspls row per BmsplsResponse with the project name, a formatted
 * deadline, a label for that deadline and a count. Rows reuse a ViewHolder kept in the view's tag,
 * and clicks go out through one InnerItemOnclickListener.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.xyztb.Model.base.resp.BmsplsResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.date.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class bmsplsAdapter extends BaseAdapter implements View.OnClickListener {

    private List<BmsplsResponse> mList =new ArrayList<>();
    private Context mContext;

    public bmsplsAdapter(Context context, List<BmsplsResponse> mList){
        this.mContext=context;
        // Stores the caller's list rather than a copy, so a null list fails on getCount.
        this.mList=mList;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // The row's views are looked up once per new row; reused rows read them back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_bmspls, null);

            viewHolder.tv1 = convertView.findViewById(R.id.tv_notice_title);
            viewHolder.tv2= convertView.findViewById(R.id.tv_zgyszt);
            viewHolder.tv3 = convertView.findViewById(R.id.tv_time);
            viewHolder.tv4 = convertView.findViewById(R.id.tv_zs);
            viewHolder.tv5 = convertView.findViewById(R.id.tv_sfzgys);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv1.setText(mList.get(position).getXmmc());
        // The deadline from getZsdjjssj is formatted by DateUtil.getDates whichever label applies.
        viewHolder.tv3.setText(DateUtil.getDates(mList.get(position).getZsdjjssj()));



        // An sfzgys of 0 labels the deadline as the qualification-review submission end, and any
        // other value, such as 1, as the plain submission end. Unlike bmspAdapter, these labels
        // carry no colon.
        if(mList.get(position).getSfzgys() == 0){
            viewHolder.tv5.setText("资审递交结束时间");
        }else {

            viewHolder.tv5.setText("递交结束时间");
        }
        // String.valueOf keeps the count from being read as a resource id by setText(int).
        viewHolder.tv4.setText(String.valueOf(mList.get(position).getZs()));

        return convertView;
    }

    final static class ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        TextView tv7;

        ImageView im1;
        LinearLayout ty1;
        Button bt1;
    }


    private InnerItemOnclickListener mListener;

    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener){
        this.mListener=listener;
    }

    @Override
    public void onClick(View v) {
        // Requires setOnInnerItemOnClickListener to have been called first.
        mListener.itemClick(v);
    }

    public interface InnerItemOnclickListener {
        void itemClick(View v);
    }

}
