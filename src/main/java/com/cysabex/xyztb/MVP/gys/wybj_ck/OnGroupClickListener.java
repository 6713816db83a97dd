/*
 * Callback for a tap on a group header, given the group's index.
 */
package com.cysabex.xyztb.MVP.gys.wybj_ck;

import android.view.View;

public interface OnGroupClickListener {

    void onGroupItemClick(View itemView, int groupPosition);

}
