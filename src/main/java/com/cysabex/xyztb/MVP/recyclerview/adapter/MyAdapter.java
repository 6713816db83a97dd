/*
 * Binds each TestBean row of a RecyclerView list into the R.layout.item layout: the name goes to
 * one text view, an image picked by position to an image view, and the age to a second text view.
 * Tapping the image shows a long toast that includes the item's name.
 */
package com.cysabex.xyztb.MVP.recyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cysabex.xyztb.MVP.recyclerview.adapter.util.MakePicUtil;
import com.cysabex.xyztb.R;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class MyAdapter extends HelperRecyclerViewAdapter<TestBean> {
    public MyAdapter(Context context) {
        super(context, R.layout.item);
    }
    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, TestBean item) {
        // The row is read with getData(position) rather than the item parameter, and it is final
        // so the click listener below can capture it.
        final TestBean testBean = getData(position);
        //对控件进行赋值
        viewHolder.setText(R.id.text, testBean.getName())
                .setImageResource(R.id.image, MakePicUtil.makePic(position))
                .setOnClickListener(R.id.image, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext, "我是子控件"+testBean.getName()+"请看我如何处理View点击事件的", Toast.LENGTH_LONG).show();
                    }
                });
        TextView text2 = (TextView) viewHolder.getView(R.id.text2);
        text2.setText(testBean.getAge());

        if (isEmpty()) {
        }



    }
}
