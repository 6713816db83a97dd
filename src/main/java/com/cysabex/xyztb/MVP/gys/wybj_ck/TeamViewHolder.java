/*
 * Holds the header view of one group and sets its text to the group's title, the only group field
 * it shows.
 */
package com.cysabex.xyztb.MVP.gys.wybj_ck;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cysabex.xyztb.R;

// 父项的 ViewHolder
class TeamViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTitleView;

    TeamViewHolder(View itemView) {
        super(itemView);
        mTitleView = (TextView) itemView.findViewById(R.id.title);
    }

    void update(Team team) {
        mTitleView.setText(team.title);
    }
}
