/*
 * Turns a list of groups into one flat run of positions, where each group takes one header slot
 * followed by getChildCount child slots. getItemCount adds up these sizes. locate goes the other
 * way, from an adapter position back to group and child indices. getItemViewType,
 * onCreateViewHolder and onBindViewHolder use locate's answer to choose the subclass's group or
 * child hook. Click listeners set through the setters receive the indices that were captured when
 * the row was bound.
 */
package com.cysabex.xyztb.MVP.gys.wybj_ck;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter for groups: each group is one header row followed by its child rows.
 */
public abstract class GroupRecyclerAdapter<G, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * GroupItemDecoration compares against TYPE_GROUP to decide which rows get a top gap.
     */
    static final int TYPE_GROUP = 0;
    static final int TYPE_CHILD = 1;

    private final List<G> groups;
    private OnGroupClickListener onGroupClickListener;
    private OnChildClickListener onChildClickListener;

    public GroupRecyclerAdapter(List<G> groups) {
        this.groups = groups;
    }

    protected abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    protected abstract CVH onCreateChildViewHolder(ViewGroup parent);

    protected abstract void onBindGroupViewHolder(GVH holder, int groupPosition);

    protected abstract void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition);

    /**
     * Must return the same number each time it is called for a group until the adapter is
     * notified, because item count and locate both rely on it.
     */
    protected abstract int getChildCount(G group);

    public G getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.onGroupClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.onChildClickListener = listener;
    }

    /**
     * Maps an adapter position to {group, child}; child is -1 for the group header.
     */
    private int[] locate(int position) {
        // With groups of 2 and 3 children, the sizes are 3 and 4, so position 5 becomes 2 after
        // the first group and returns {1, 1}, while position 3 returns {1, -1}, the second header.
        for (int g = 0; g < groups.size(); g++) {
            int size = getChildCount(groups.get(g)) + 1;
            if (position < size) {
                return new int[]{g, position - 1};
            }
            position -= size;
        }
        // Reached when the position is not less than getItemCount.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        // Each header adds one slot on top of its children, so two groups with 2 and 3 children
        // give 7.
        int count = 0;
        for (G group : groups) {
            count += getChildCount(group) + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Each type lookup walks the groups from the start, so its cost grows with the number of
        // groups.
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_GROUP gets a child holder.
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent) : onCreateChildViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The indices are captured in final variables, so each click reports the row's place as of
        // its last bind, and a rebind replaces the listener with fresh indices.
        final int[] at = locate(position);
        if (at[1] < 0) {
            onBindGroupViewHolder((GVH) holder, at[0]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read when the click happens, so a listener set after binding
                    // still takes effect.
                    onGroupClickListener.onGroupItemClick(v, at[0]);
                }
            });
        } else {
            onBindChildViewHolder((CVH) holder, at[0], at[1]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChildClickListener.onChildClick(v, at[0], at[1]);
                }
            });
        }
    }
}
