// Stand-in for the XRecyclerView library: a RecyclerView that shows its header and footer views around the adapter set on it.
package com.zhouyou.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int HEADER = Integer.MIN_VALUE;
    private static final int FOOTER = Integer.MIN_VALUE / 2;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private Adapter inner;
    private final Wrapper wrapper = new Wrapper();
    /**
     * Only onChanged is forwarded, so the inner adapter's range notifications (notifyItemInserted
     * and the like) never reach the wrapper, whereas XRecyclerView forwards them.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapper.notifyDataSetChanged();
        }
    };

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Nothing listens for pull-to-refresh or load-more, so neither exists and none is ever in progress.
    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadingMoreEnabled(boolean enabled) {
    }

    public void setRefreshProgressStyle(int style) {
    }

    public boolean isRefresh() {
        return false;
    }

    public boolean isLoadingMore() {
        return false;
    }

    public void refreshComplete() {
    }

    public void addHeaderView(View view) {
        headers.add(view);
        wrapper.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (inner != null) inner.unregisterAdapterDataObserver(observer);
        inner = adapter;
        if (inner != null) inner.registerAdapterDataObserver(observer);
        super.setAdapter(wrapper);
        wrapper.notifyDataSetChanged();
    }

    private int innerCount() {
        return inner == null ? 0 : inner.getItemCount();
    }

    private class Wrapper extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            // Only added headers and footers surround the items; XRecyclerView also adds its own
            // refresh header and load-more footer.
            return headers.size() + innerCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) return HEADER + position;
            position -= headers.size();
            if (position < innerCount()) return inner.getItemViewType(position);
            return FOOTER + position - innerCount();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType >= HEADER && viewType < HEADER + headers.size()) view = headers.get(viewType - HEADER);
            else if (viewType >= FOOTER && viewType < FOOTER + footers.size()) view = footers.get(viewType - FOOTER);
            else return inner.onCreateViewHolder(parent, viewType);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return new ViewHolder(view) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            position -= headers.size();
            if (position >= 0 && position < innerCount()) inner.onBindViewHolder(holder, position);
        }
    }
}
