/*
 * Callback for a tap on a child row, given its group index and its index within that group.
 */
package com.cysabex.xyztb.MVP.gys.wybj_ck;

import android.view.View;

public interface OnChildClickListener {

    void onChildClick(View itemView, int groupPosition, int childPosition);

}
