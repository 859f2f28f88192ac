/*
 * Relays download callbacks to manager's listener: success hands on the response as text, progress
 * passes through with its boolean reply ignored, and failure drops the status code and message.
 */
package com.xy.xyb.update;

import com.xy.net.HttpResponseHandler;

import org.json.JSONObject;

class DownloadHandler implements HttpResponseHandler{

	VersionManager manager;
	
	@Override
	public void onSuccess(JSONObject response) {
		manager.listener.onSuccess(response.toString());
	}

	@Override
	public void onProgress(int progress) {
		manager.listener.onProgress(progress);
	}

	@Override
	public void onFailure(int statusCode, String message) {
		manager.listener.onFailure();
	}
	
}
