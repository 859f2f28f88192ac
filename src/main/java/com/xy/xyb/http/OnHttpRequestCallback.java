/*
 * Receives the outcome of a single request, tagged with the request type that produced it.
 */
package com.xy.xyb.http;

/**HTTP请求回调接口 [用于表示HTTP请求的各种状态]*/
public interface OnHttpRequestCallback {
	void onSuccess(int requestType, Object result);
	void onSuccessCode(int requestType, int code);
	void onFailure(int requestType, Object result);
}
