package com.handmark.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Stand-in for the pull-to-refresh list: a ListView that, pulled down by more than a fixed
 * distance while it shows its first row at the top, goes into the refreshing state and calls its
 * listener; onRefreshComplete ends that state.
 */
public class PullToRefreshListView extends ListView {

    private static final float PULL_DISTANCE_DP = 60;

    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private float downY = -1;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    private boolean atTop() {
        return getChildCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = atTop() ? ev.getY() : -1;
            break;
        case MotionEvent.ACTION_UP:
            float pulled = ev.getY() - downY;
            if (downY >= 0 && !refreshing
                    && pulled > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                refreshing = true;
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
            downY = -1;
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }
}
