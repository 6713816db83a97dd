/*
 * Gives the rows of a GroupRecyclerAdapter list spacing and a grey fill. getItemOffsets asks the
 * adapter whether each position is a header and reserves space above headers or below child rows.
 * onDraw then paints the strip between each child's decorated bounds and its own edges, so it
 * colours exactly the space getItemOffsets reserved.
 */
package com.cysabex.xyztb.MVP.gys.wybj_ck;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a grey gap above every group header but the first, and a thin grey line under each child
 * row.
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {

    private final GroupRecyclerAdapter adapter;
    private final Paint paint = new Paint();

    public GroupItemDecoration(GroupRecyclerAdapter adapter) {
        this.adapter = adapter;
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed has no adapter position, so its offsets stay at zero.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (adapter.getItemViewType(position) == GroupRecyclerAdapter.TYPE_GROUP) {
            // Converts 10dp to pixels with the screen density, so a density of 3.0 gives a 30 px
            // gap.
            outRect.set(0, position == 0 ? 0 : (int) (10 * view.getResources().getDisplayMetrics().density), 0, 0);
        } else {
            // Child rows get a 1 px bottom strip in raw pixels, not dp, which becomes their
            // separator line.
            outRect.set(0, 0, 0, 1);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            parent.getDecoratedBoundsWithMargins(child, offsets);
            // For rows with no top offset this rect has zero height and draws nothing, so the same
            // two calls serve both row types.
            c.drawRect(offsets.left, offsets.top, offsets.right, child.getTop(), paint);
            c.drawRect(offsets.left, child.getBottom(), offsets.right, offsets.bottom, paint);
        }
    }
}
