/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh), which no
 * registry here serves. The app only receives it in its refresh and load-more callbacks and calls
 * nothing on it, so it is the type that SmartRefreshLayout hands to those callbacks.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * SmartRefreshLayout's RefreshLayout declares methods such as finishRefresh and finishLoadMore,
 * but this stub declares none.
 */
public interface RefreshLayout {
}
