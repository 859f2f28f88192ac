/*
 * Receives list-loading events: a start signal, one call per parsed item, then completion or an
 * error.
 */
package com.xy.xyb.http;

/**列表加载接口
 *	用于表示列表加载是的各种状态以及加载列表数据项
 */
public interface OnListInfoItemLoadListener {
	void onStart();
	void onItemLoaded(Object result); //加载一项列表
	void onListLoaded(boolean refresh); //列表加载完毕
	void onLoadError(boolean refresh, int status, String info);
}
