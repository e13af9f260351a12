package com.handmark.pulltorefreshview;

/**
 * Stand-in for the pull-to-refresh listener under the name the code uses: a_() is called when
 * the list is pulled down to refresh.
 */
public interface i {
    void a_();
}
