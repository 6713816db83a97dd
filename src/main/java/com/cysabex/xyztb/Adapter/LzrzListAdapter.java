/*
 * Supplies an AdapterView with one item_list_lzrz row per LzrzResponse, showing its zxr, task
 * name, clyl text and handling time. Rows are reused through a ViewHolder kept in the view's tag.
 * The dot icon marks which rows have a handling time. Clicks go out through one
 * InnerItemOnclickListener.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.xyztb.Model.base.resp.LzrzResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.date.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class LzrzListAdapter extends BaseAdapter implements View.OnClickListener {

    private List<LzrzResponse> mList =new ArrayList<>();
    private Context mContext;

    public LzrzListAdapter(Context context, List<LzrzResponse> mList){
        this.mContext=context;
        // The caller's list is kept, not copied, so changes to it appear once the adapter is
        // notified; a null list makes getCount throw.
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
        // A new row is inflated and its views looked up once; a reused row gets the same holder
        // back from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_lzrz, null);

            viewHolder.tv1 = convertView.findViewById(R.id.takename);
            viewHolder.tv2 = convertView.findViewById(R.id.tv_lzrz_name);
            viewHolder.tv3 = convertView.findViewById(R.id.tv_notice_title);
            viewHolder.tv4 = convertView.findViewById(R.id.tv_lzrz_time);
            viewHolder.im1 = convertView.findViewById(R.id.img_flag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Log.e("getZxr--------",String.valueOf(mList.get(position).getZxr()));
        viewHolder.tv1.setText(mList.get(position).getZxr());
        viewHolder.tv2.setText("任务名称：" +  mList.get(position).getRwmc());
        viewHolder.tv3.setText(mList.get(position).getClyl());

        // A null or empty handling time shows the bare label and a red dot; otherwise
        // DateUtil.getDates formats the time and a plain dot is shown. Both branches set the text
        // and the icon, so a reused row keeps nothing from its previous record.
        if(mList.get(position).getSjclsj() != null && !"".equals(mList.get(position).getSjclsj())){
            viewHolder.tv4.setText("处理时间：" +  DateUtil.getDates(mList.get(position).getSjclsj()));
            viewHolder.im1.setBackgroundResource(R.mipmap.dot);
        } else {
            viewHolder.tv4.setText("处理时间：");
            viewHolder.im1.setBackgroundResource(R.mipmap.dot_red);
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
        // Forwards to the listener from setOnInnerItemOnClickListener, which must be set before
        // any click reaches here.
        mListener.itemClick(v);
    }

    public interface InnerItemOnclickListener {
        void itemClick(View v);
    }

}
