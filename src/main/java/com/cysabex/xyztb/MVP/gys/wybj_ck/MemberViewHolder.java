/*
 * Binds one quotation row by putting the item name into the name view and zynr into the memo view,
 * with the memo coloured and suffixed according to dmzy.
 */
package com.cysabex.xyztb.MVP.gys.wybj_ck;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cysabex.xyztb.Model.base.resp.CkbjBjzsResponse;
import com.cysabex.xyztb.R;

// 子项的 ViewHolder
class MemberViewHolder extends RecyclerView.ViewHolder {

    private final TextView mNameView;

    private final TextView mMemoView;

    MemberViewHolder(View itemView) {
        super(itemView);
        mNameView = (TextView) itemView.findViewById(R.id.name);
        mMemoView = (TextView) itemView.findViewById(R.id.memo);
    }

    void update(CkbjBjzsResponse member) {
        //设置特殊价格显示为红色
        if (member.getDmzy().equals("XJX6") || member.getDmzy().equals("XJX9") || member.getDmzy().equals("XJX4")
                || member.getDmzy().equals("XJX10") || member.getDmzy().equals("ZHXJX4")) {
            // For the five listed dmzy codes the value is shown in red with a 元 suffix, so "120"
            // shows as "120元"; the colour is set in both branches because a recycled holder keeps
            // the previous row's colour otherwise.
            mMemoView.setTextColor(Color.RED);
            // An empty value stays blank instead of showing a lone 元.
            if (member.getZynr().length() == 0) {
                mMemoView.setText("");
            } else {
                mMemoView.setText(member.getZynr() + "元");
            }
        } else {
            mMemoView.setTextColor(Color.BLACK);
            mMemoView.setText(member.getZynr());
        }

        mNameView.setText(member.getMc());
    }
}
