/*
 * Checks the server for a newer app version by posting the local version name and reading back
 * version code, download URL, notes and update type. queryServerVersion does this itself and
 * returns a map, while the package's handler classes read context and listener from an instance to
 * report results through callbacks.
 */
package com.xy.xyb.update;

import android.content.Context;
import android.text.TextUtils;

import com.xy.net.NameValuePair;
import com.xy.net.XYOKHttpClient;
import com.xy.utils.Log;
import com.xy.utils.Utils;
import com.xy.xyb.util.XYBUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VersionManager {
	
	/**
	 * Receives download outcomes relayed by DownloadHandler; the boolean from onProgress is not
	 * read there.
	 */
	public interface DownloadListener{
		public void onSuccess(String filePath);
		public boolean onProgress(int progress);
		public void onFailure();
	}
	
	Context context;
	DownloadListener listener;
	
	public VersionManager(Context context){
		this.context = context;
	}	
	
	/**
	 * Returns a map whose requestState is "ok" only when the check passes and Code equals 10000;
	 * then localVersion, serverVersion, downUrl, versionInfo and updateType are filled, with
	 * updateType turned from int to string, e.g. 2 becomes "2".
	 */
	public Map<String, String> queryServerVersion(){
		String localVersion = Utils.getVersionName(context);
		String result = XYOKHttpClient.postFormSync("http://api.example:83/api/v2", new NameValuePair("MsgID", "YOUR_MSG_ID"),
				new NameValuePair("SourceCode", "201"),
				new NameValuePair("Sign", "YOUR_SIGN_KEY"),
				new NameValuePair("AppVersion", localVersion),
				new NameValuePair("Action", "8900"));
		JSONObject jRet;
		JSONObject jObject;
		Map<String, String> data = new HashMap<String, String>();
		try {
			jRet = new JSONObject(result);
			if(!XYBUtils.checkHttpResponse(context, null, jRet)){
				data.put("requestState", "error");
				return data;
			}
			int nCode = jRet.getInt("Code");
			if(nCode == 10000){
				String info = "";
				if(!jRet.isNull("Value")){
					info = jRet.getString("Value");
				}
				
				// the version fields sit in "Value" when present, otherwise in the response itself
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
				data.put("localVersion", localVersion);
				data.put("serverVersion", serverVersion);
				data.put("downUrl", downLoadPath);
				data.put("versionInfo", versionInfo);
				data.put("updateType", String.valueOf(updateType));
				return data;
			}else{
				data.put("requestState", "error");
				return data;
			}  
		} catch (Exception e) { 
			// A null or non-JSON result, or a missing field, ends here and falls through to the
			// error map below.
			Log.error("VersionManager", "getVersionServerInfo() exception! detail:" + e.getMessage());  
		}  
		data.put("requestState", "error");
		return data;
	}
	
}
