/*
 * Shows one layout_adapter_bmspxx row per BmgysResponse: the getGys text, a colored review status
 * and the formatted tjsj time. Rows reuse a ViewHolder held in the view's tag, and clicks go out
 * through one InnerItemOnclickListener.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.xyztb.Model.base.resp.BmgysResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.date.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class bmspDetailsAdapter extends BaseAdapter implements View.OnClickListener {

    private List<BmgysResponse> mList =new ArrayList<>();
    private Context mContext;

    public bmspDetailsAdapter(Context context, List<BmgysResponse> mList){
        this.mContext=context;
        // The list is held by reference, not copied; a null list makes getCount throw.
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
        // Only the three views this row fills are looked up; the holder's other fields stay null.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_bmspxx, null);

            viewHolder.tv1 = convertView.findViewById(R.id.tv_notice_title);
            viewHolder.tv2= convertView.findViewById(R.id.tv_zgyszt);
            viewHolder.tv3 = convertView.findViewById(R.id.tv_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv1.setText(mList.get(position).getGys());
        // Status codes map to a label and a color: 0 is not reviewed in orange #fca105, 1 is
        // approved in blue, 2 is rejected in red and 3 is a withdrawn bid in orange again. Any
        // other code sets neither text nor color, so tv2 keeps what it showed before, which on a
        // reused row is the earlier record's status.
        if(mList.get(position).getZt() == 0){
            viewHolder.tv2.setText("未审核");
            // parseColor reads the six-digit form as an opaque RGB color.
            viewHolder.tv2.setTextColor(Color.parseColor("#fca105"));
        }else if (mList.get(position).getZt() == 1){
            viewHolder.tv2.setText("审核通过");
            viewHolder.tv2.setTextColor(Color.parseColor("#3c63b0"));
        }else if (mList.get(position).getZt() == 2){
            viewHolder.tv2.setText("审核不通过");
            viewHolder.tv2.setTextColor(Color.parseColor("#ff0000"));
        }else if (mList.get(position).getZt() == 3){
            viewHolder.tv2.setText("撤标");
            viewHolder.tv2.setTextColor(Color.parseColor("#fca105"));
        }
        // The submit time is formatted by DateUtil.getDates before display.
        viewHolder.tv3.setText(DateUtil.getDates(mList.get(position).getTjsj()));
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
        // Throws if no listener has been set through setOnInnerItemOnClickListener.
        mListener.itemClick(v);
    }

    public interface InnerItemOnclickListener {
        void itemClick(View v);
    }

}
