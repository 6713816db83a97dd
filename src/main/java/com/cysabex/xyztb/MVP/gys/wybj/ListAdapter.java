/*
 * ListAdapter shows one row per CkbjBjbjResponse: a required-field marker, a label and an editable
 * value. Each keystroke is sent back to the hosting screen. The text watcher finds its row through
 * the position tag stored on the EditText. It then calls saveEditData on the context cast to
 * wybjEditActivity, so the adapter works only inside that activity.
 */
package com.cysabex.xyztb.MVP.gys.wybj;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.cysabex.xyztb.Model.base.resp.CkbjBjbjResponse;
import com.cysabex.xyztb.R;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends BaseAdapter {
    /**
     * Replaced by the caller's list in the constructor and kept by reference. The activity clears
     * and refills that same list, then calls notifyDataSetChanged.
     */
    private List<CkbjBjbjResponse> mList = new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    String urlType;


    /**
     * fl becomes urlType, which getView compares with urlType.equals, so a null fl throws there on
     * the first bind.
     */
    public ListAdapter(Context context, List<CkbjBjbjResponse> mList,String fl) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.mList = mList;
        this.urlType=fl;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position; rows carry no stable key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Row views are inflated once and then reused. The ViewHolder and the text watcher are
        // attached only when a row is inflated; the position tag is set on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_multiple_confirm, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = convertView.findViewById(R.id.tv_key);
            viewHolder.editText = convertView.findViewById(R.id.tv_val);
            viewHolder.hxText = convertView.findViewById(R.id.tv_hx);
            viewHolder.editText.addTextChangedListener(new TextSwitcher(viewHolder));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The tag is set before setText further down, so the watcher fired by that setText already
        // reads the new position and not the one from the row's previous use.
        viewHolder.editText.setTag(position);
        try{
            // getSfbt() of 1 shows the "*" marker. Any other value, or an exception from the
            // getter, shows a blank.
            if(mList.get(position).getSfbt()==1){
                viewHolder.hxText.setText("*");
            }else{
                viewHolder.hxText.setText(" ");
            };
        }catch (Exception e){
            viewHolder.hxText.setText(" ");

        }
        viewHolder.tv_name.setText(mList.get(position).getMc());

        // In "ck" mode every row is read-only. ZHXJX1 and ZHXJX4 rows are read-only in every mode;
        // any other row is enabled again, since a recycled view keeps its old state.
        viewHolder.editText.setEnabled(true);
        if(urlType.equals("ck")){
            viewHolder.editText.setEnabled(false);
        }
        if("ZHXJX1".equals(mList.get(position).getDmzy())||"ZHXJX4".equals(mList.get(position).getDmzy())){
            viewHolder.editText.setEnabled(false);
        }
        // setText runs the attached watcher's onTextChanged. Each bind therefore also reports the
        // row's current getZynr() to saveEditData, which records it as an edit.
        viewHolder.editText.setText(mList.get(position).getZynr());
        viewHolder.editText.setHint("请输入"+mList.get(position).getMc());

        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        EditText editText;
        TextView hxText;
    }


    /**
     * One instance exists per inflated row and is bound to that row's holder. Its target row
     * changes through the EditText tag as the view is recycled.
     */
    class TextSwitcher implements TextWatcher {
        private CharSequence temp;
        private ViewHolder mHolder;

        public TextSwitcher(ViewHolder holder) {
            mHolder = holder;
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
            Log.i("onTextChanged========",String.valueOf(s.length()));
            // The tag is the boxed Integer set in getView; the cast unboxes it.
            int position = (int) mHolder.editText.getTag();

            // Empty text sends the value "6" with a length of 0. saveEditData stores "" whenever
            // the length is 0. For codes XJX4 or XJX10, "6" passes isDouble, and the length 0
            // makes the price 0, so the XJX6/XJX9 header rows become "0.0".
            if(temp.length()==0){
                ((wybjEditActivity) context).saveEditData(position, "6",mList.get(position).getDmzy(),temp.length());
            }else{
                ((wybjEditActivity) context).saveEditData(position, temp.toString(),mList.get(position).getDmzy(),temp.length());
            }

        }

        public void afterTextChanged(Editable s) {
        }
    }

}
