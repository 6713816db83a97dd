// Stand-in for the PullToRefresh library's base view: a vertical layout around a scrollable view; dragging past its top or bottom starts a refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final TextView mHeaderLoading;
    protected final TextView mFooterLoading;
    private final T mRefreshableView;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private CharSequence mLastUpdated = "";
    private float mDownY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeaderLoading = loadingView(context);
        mFooterLoading = loadingView(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static TextView loadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(android.view.Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        view.setVisibility(GONE);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return label -> {
            mLastUpdated = label;
            showLabel();
        };
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderLoading.setVisibility(GONE);
        mFooterLoading.setVisibility(GONE);
    }

    private void showLabel() {
        CharSequence text = "正在加载…" + (mLastUpdated.length() > 0 ? "\n" + mLastUpdated : "");
        mHeaderLoading.setText(text);
        mFooterLoading.setText(text);
    }

    /**
     * Unlike the library, where the header or footer follows the finger as it drags, this stub
     * only compares the finger's total travel at release with 48 dp and ignores any pull mode. For
     * example, at density 2, a 97-pixel downward drag at the top fires onPullDownToRefresh.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mListener != null && !mRefreshing) {
            float dy = ev.getY() - mDownY;
            float pull = 48 * getResources().getDisplayMetrics().density;
            if (dy > pull && !mRefreshableView.canScrollVertically(-1)) {
                refresh(mHeaderLoading);
                mListener.onPullDownToRefresh(this);
            } else if (dy < -pull && !mRefreshableView.canScrollVertically(1)) {
                refresh(mFooterLoading);
                mListener.onPullUpToRefresh(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void refresh(TextView loading) {
        mRefreshing = true;
        showLabel();
        loading.setVisibility(VISIBLE);
    }
}
