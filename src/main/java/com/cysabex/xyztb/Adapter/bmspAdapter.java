/*
 * Feeds an AdapterView with one layout_adapter_bmsp row per BmspResponse: the project name, two
 * counts, a formatted deadline and a label for that deadline. Rows reuse a ViewHolder kept in the
 * view's tag, and clicks go out through one InnerItemOnclickListener.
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

import com.cysabex.xyztb.Model.base.resp.BmspResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.date.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class bmspAdapter extends BaseAdapter implements View.OnClickListener {

    private List<BmspResponse> mList =new ArrayList<>();
    private Context mContext;

    public bmspAdapter(Context context, List<BmspResponse> mList){
        this.mContext=context;
        // Holds the caller's list itself rather than a copy, so it must not be null, and changes
        // to it show after the adapter is notified.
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
        // Only new rows inflate and look up their views; reused rows take the holder from their
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_bmsp, null);

            viewHolder.tv1 = convertView.findViewById(R.id.tv_notice_title);
            viewHolder.tv2= convertView.findViewById(R.id.tv_ysh);
            viewHolder.tv3 = convertView.findViewById(R.id.tv_wsh);
            viewHolder.tv4 = convertView.findViewById(R.id.tv_time);
            viewHolder.tv5 = convertView.findViewById(R.id.djjssj);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv1.setText(mList.get(position).getXmmc());
        // The counts go through String.valueOf because TextView.setText(int) would treat a number
        // as a string resource id.
        viewHolder.tv2.setText(String.valueOf(mList.get(position).getZs()));
        viewHolder.tv3.setText(String.valueOf(mList.get(position).getWshs()));
        viewHolder.tv4.setText(DateUtil.getDates(mList.get(position).getZsdjjssj()));

        // State 20 gets the shorter submission-deadline label, and every other state, such as 0,
        // gets the qualification-review submission-deadline label. Both branches set the text, so
        // a reused row is always relabelled.
        if(mList.get(position).getZgyszt() == 20){

            viewHolder.tv5.setText("递交结束时间：");
        }else {

            viewHolder.tv5.setText("资审递交结束时间：");
        }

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
        // Needs setOnInnerItemOnClickListener to have been called first.
        mListener.itemClick(v);
    }

    public interface InnerItemOnclickListener {
        void itemClick(View v);
    }

}
