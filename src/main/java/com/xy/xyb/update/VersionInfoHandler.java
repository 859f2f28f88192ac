/*
 * Parses the version-check response and reports it through an OnHttpRequestCallback, always
 * tagging results with action code 8900. It applies the same checks and field extraction as
 * VersionManager.queryServerVersion but leaves localVersion out of the map.
 */
package com.xy.xyb.update;

import android.text.TextUtils;

import com.xy.net.HttpResponseHandler;
import com.xy.utils.Log;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.util.XYBUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class VersionInfoHandler implements HttpResponseHandler{
	
	VersionManager manager;
	OnHttpRequestCallback callback;

	@Override
	public void onSuccess(JSONObject jRet) { 
		JSONObject jObject;
		// checkHttpResponse runs first with manager's context, so manager must be set before a
		// response arrives.
		if(!XYBUtils.checkHttpResponse(manager.context, null, jRet)){
			callback.onFailure(8900, "\u83b7\u53d6\u4fe1\u606f\u5931\u8d25");
			return;
		}
		try {
			int nCode = jRet.getInt("Code");
			if(nCode == 10000){
				Map<String, String> data = new HashMap<String, String>();
				String info = "";
				if(!jRet.isNull("Value")){
					info = jRet.getString("Value");
				}
				
				// An empty or null Value makes the top-level response the source of the version
				// fields.
				if(!TextUtils.isEmpty(info)){
					jObject = new JSONObject(info);
				}else{
					jObject = jRet;
				}
				  
				String serverVersion 	= jObject.getString("VersionCode");
				String downLoadPath 	= jObject.getString("DownLandUrl");				
				String versionInfo 		= jObject.getString("VersionInfo");
				int updateType 			= jObject.getInt("UpdateType");
				
				data.put("requestState", "ok");
				data.put("serverVersion", serverVersion);
				data.put("downUrl", downLoadPath);
				data.put("versionInfo", versionInfo);
				data.put("updateType", String.valueOf(updateType));
				callback.onSuccess(8900, data);
			}else{
				callback.onFailure(8900, "\u83b7\u53d6\u4fe1\u606f\u5931\u8d25");
			} 
		} catch (Exception e) { 
			// A missing field or malformed Value JSON lands here and reports a different failure
			// message than a non-10000 Code does.
			Log.error("VersionManager", "getVersionInfo() exception! detail:" + e.getMessage());  
			callback.onFailure(8900, "\u89e3\u6790\u5f02\u5e38");
		}
	}

	@Override
	public void onFailure(int statusCode, String message) {
		callback.onFailure(8900, "\u83b7\u53d6\u4fe1\u606f\u5931\u8d25");
	}

	@Override
	public void onProgress(int progress) {
		
	}
	
}
