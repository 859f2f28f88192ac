/*
 * Stand-in for SmartRefreshLayout's OnLoadMoreListener (com.scwang.smartrefresh), which no registry
 * here serves. The app's files implement it under two names, onLoadMore(RefreshLayout) and the
 * short b(RefreshLayout); SmartRefreshLayout calls onLoadMore, which goes on to b() unless a caller
 * overrides onLoadMore itself.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    /**
     * This stub gives onLoadMore a body that calls b. In SmartRefreshLayout, onLoadMore is
     * abstract.
     */
    default void onLoadMore(RefreshLayout refreshLayout) {
        b(refreshLayout);
    }

    default void b(RefreshLayout refreshLayout) {
    }
}
