/*
 * Lists attachments by name, each with one button. The button label depends on whether a file of
 * that name already exists under Download/XYZTB in external storage. The button carries its row
 * position as a tag, and clicks pass through this adapter to a single InnerItemOnclickListener.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cysabex.xyztb.Model.base.resp.XmfjResponse;
import com.cysabex.xyztb.R;

import java.io.File;
import java.util.List;

/**
 * Attachment rows. The button reads "打开" when the file is already in Download/XYZTB, otherwise
 * "下载"; its tag is the row position and clicks go to the InnerItemOnclickListener.
 */
public class xzfjListAdapter extends BaseAdapter implements View.OnClickListener {

    private List<XmfjResponse> mList;
    private Context mContext;

    public xzfjListAdapter(Context context, List<XmfjResponse> mList) {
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
        // The position is used as the id, so it does not follow an attachment that moves.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A new row is inflated and its name view and button are cached in the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_xzfj, null);
            viewHolder.tv1 = convertView.findViewById(R.id.tv_fjmc);
            viewHolder.bt1 = convertView.findViewById(R.id.back_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String fjmc = mList.get(position).getFjmc();
        viewHolder.tv1.setText(fjmc);
        // The path is the external storage root plus Download/XYZTB/ plus fjmc, so fjmc a.pdf
        // checks <root>/Download/XYZTB/a.pdf. The check runs on every bind, so the label flips
        // once the file appears and the list redraws.
        File file = new File(Environment.getExternalStorageDirectory() + "/Download/XYZTB/" + fjmc);
        viewHolder.bt1.setText(file.exists() ? "打开" : "下载");
        // The tag is reset on each bind, because a recycled button still carries the position of
        // the row it showed before.
        viewHolder.bt1.setTag(position);
        viewHolder.bt1.setOnClickListener(this);
        return convertView;
    }

    final static class ViewHolder {
        TextView tv1;
        Button bt1;
    }

    /**
     * This must be set before any button is clicked, because onClick forwards every click straight
     * to it.
     */
    private InnerItemOnclickListener mListener;

    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener gets the button itself and can read the row position back from its Integer
        // tag.
        mListener.itemClick(v);
    }

    public interface InnerItemOnclickListener {
        void itemClick(View v);
    }
}
