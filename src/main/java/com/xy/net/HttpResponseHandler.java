/*
 * Callback contract for XYOKHttpClient: onSuccess receives parsed JSON, onFailure a status and
 * message, onProgress a percent. All three are invoked on the main thread.
 */
package com.xy.net;

import org.json.JSONObject;

public interface HttpResponseHandler {

	/**
	 * Http请求返回成功
	 *
	 * @param response
	 */
	public void onSuccess(JSONObject response);

	/**
	 * Http请求返回失败
	 *
	 * @param status
	 * @param message
	 */
	public void onFailure(int status, String message);

	/**
	 * 文件上传进度
	 *
	 * @param progress
	 */
	public void onProgress(int progress);
}
