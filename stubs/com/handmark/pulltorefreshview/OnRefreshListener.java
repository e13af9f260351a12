package com.handmark.pulltorefreshview;

/**
 * Stand-in for the pull-to-refresh listener: onRefresh() is called when the list is pulled down
 * to refresh.
 */
public interface OnRefreshListener {
    void onRefresh();
}
