/*
 * Stand-in for SmartRefreshLayout's OnRefreshListener (com.scwang.smartrefresh), which no registry
 * here serves. The app's files implement it under two names, onRefresh(RefreshLayout) and the
 * short a(RefreshLayout); SmartRefreshLayout calls onRefresh, which goes on to a() unless a caller
 * overrides onRefresh itself.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /**
     * This stub gives onRefresh a body that calls a. In SmartRefreshLayout, onRefresh is abstract.
     */
    default void onRefresh(RefreshLayout refreshLayout) {
        a(refreshLayout);
    }

    default void a(RefreshLayout refreshLayout) {
    }
}
