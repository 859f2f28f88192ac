/*
 * Hosts an institution's home page in a JavaScript-enabled WebView and bridges it to native
 * screens. onCreate reads the UserID and loadURL extras and prepares a CourseManages helper whose
 * callback only reports failures. initWebView then configures the view, and loadPageUrl builds or
 * reuses the URL and loads it. Page script calls native code through the Contact object registered
 * as contact, and every link passes through handleUrlOpen, which may open a new instance of this
 * activity or require login. A result for request code 110 rewrites the token in the URL and
 * reloads it.
 */
package com.xy.xyb.activity.homepage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.tamic.jswebview.browse.BridgeWebView;
import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.utils.DisplayUtil;
import com.xy.utils.Log;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.activity.my.MyQuestonsAnswersActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.other.NotProguard;
import com.xy.xyb.util.UserUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MechHomePageActivity extends BaseActivity
{
	private BridgeWebView        webView;
	private CourseManages        courseManages;
	private String               url;
	private String               userId    = "";
	private OnHttpRequestCallback requestCallback;
	ImageButton ibtnTitleBarLeft;
	ProgressBarWebView progressBarWebView;

	/**
	 * The callback is built once. Only failures act: they close the progress dialog and show the
	 * message.
	 */
	private void loadCourseData()
	{
		if (requestCallback == null)
		{
			requestCallback = new OnHttpRequestCallback()
			{
				@Override
				public void onSuccess(int responseCode, Object result)
				{

				}

				@Override
				public void onFailure(int errorNo, Object strMsg)
				{
					SysAlertDialog.dismissProgressDialog();
					showAlert(strMsg.toString());
				}

				@Override
				public void onSuccessCode(int code, int result)
				{

				}
			};
		}
		if (courseManages == null)
			courseManages = new CourseManages();
		courseManages.init(this, requestCallback);
	}

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	private void initWebView()
	{
		webView = progressBarWebView.getWebView();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// Downloads are not handled in the view; the URL is passed to whichever app handles
		// ACTION_VIEW.
		webView.setDownloadListener(new DownloadListener()
		{
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
			{
				Uri           uri    = Uri.parse(url);
				Intent        intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Exposes Contact to page script as contact, so the page can call contact.GoToApp.
		webView.addJavascriptInterface(new Contact(), "contact");
		// Uses cached data when available, but loadPageUrl clears the cache before each load.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setBuiltInZoomControls(true);
		webView.setWebViewClient(new MyWebViewClient());
		loadPageUrl();
	}

	private void loadPageUrl()
	{
		// Without a network, only an alert is shown and nothing is loaded.
		if (Utils.getNetworkType(this) == 0)
			showAlert("请检查网络设置");
		else
		{
			// Passing the current time lets every file under the cache directory modified before
			// this call be deleted. The WebView's own cache is then cleared too.
			deleteOldCache(getCacheDir(), System.currentTimeMillis());
			webView.clearCache(true);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ibtnTitleBarLeft.getLayoutParams();
			// With no loadURL extra, the back button becomes 45 dp with the video back icon and
			// the URL is built from userId and the token. An empty userId returns before the new
			// size is applied or any page loads. With an extra, the button is 50 dp with the black
			// icon.
			if (TextUtils.isEmpty(url))
			{
				layoutParams.width = DisplayUtil.dip2px(this, 45.0F);
				layoutParams.height = DisplayUtil.dip2px(this, 45.0F);
				ibtnTitleBarLeft.setImageResource(R.mipmap.video_player_back_btn);
				if (TextUtils.isEmpty(userId))
					return;
				url = String.format("http://app.school.example:83/MobileWeb/PersonalHomepageV2/JGhome.html?userid=%s&token=%s", userId, AppConfig.getInstance().getToken());
			}
			else
			{
				layoutParams.width = DisplayUtil.dip2px(this, 50.0F);
				layoutParams.height = DisplayUtil.dip2px(this, 50.0F);
				ibtnTitleBarLeft.setImageResource(R.mipmap.title_bar_left_black);
			}
			ibtnTitleBarLeft.setLayoutParams(layoutParams);
			webView.loadUrl(url);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result with request code 110 reloads the page.
		if (resultCode == RESULT_OK)
			if (requestCode == 110)
			{
				// The lowercase key is checked first. For example, "…&token=old" becomes
				// "…&token=NEW". With no token key, a Token parameter is appended using & or ?,
				// depending on whether a query already exists.
				if (url.contains("token"))
					url = url.replaceAll("(token=[^&]*)", "token=" + AppConfig.getInstance().getToken());
				else if (url.contains("Token"))
					url = url.replaceAll("(Token=[^&]*)", "Token=" + AppConfig.getInstance().getToken());
				else if (url.contains("?"))
					url += "&Token=" + AppConfig.getInstance().getToken();
				else
					url += "?Token=" + AppConfig.getInstance().getToken();
				webView.loadUrl(url);
			}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		pageTag = "机构主页";
		setContentView(R.layout.activity_mech_home_page);

		// The "" + concatenation turns a missing extra into the text null, which TextUtils.isEmpty
		// does not treat as empty.
		userId = "" + getIntent().getStringExtra("UserID");
		url = getIntent().getStringExtra("loadURL");

		loadCourseData();
		initWebView();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (webView != null)
			webView.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (webView != null)
			webView.onResume();
	}

	@SuppressWarnings("unused")
	@NotProguard
	public class Contact
	{
		@SuppressWarnings("UnnecessaryReturnStatement")
		@JavascriptInterface
		public void GoToApp(String params)
		{
			// Expects JSON with Type and Userid. If either key is missing, getString throws, the
			// exception is logged and nothing opens. MyQuestion opens the questions screen for
			// that user, Myphoto opens a new instance of this activity on the user's photo list,
			// and any other type does nothing.
			if (TextUtils.isEmpty(params))
				return;
			try
			{
				JSONObject              jsonObject   = new JSONObject(params);
				String                  type         = jsonObject.getString("Type");
				String                  userid = jsonObject.getString("Userid");
				Intent intent;
				if ("MyQuestion".equals(type))              // 我的提问
				{
					intent = new Intent(MechHomePageActivity.this, MyQuestonsAnswersActivity.class);
					intent.putExtra("title", "我的问答");
					intent.putExtra("UserID", userid);
					startActivity(intent);
					return;
				}
				if ("Myphoto".equals(type))                 // 相册
				{
					intent = new Intent(MechHomePageActivity.this, MechHomePageActivity.class);
					intent.putExtra("loadURL"
							,String.format("http://app.school.example:83/MobileWeb/PersonalHomepageV2/JGPhotoList.html?userid=%s", userid));
					startActivity(intent);
					return;
				}
			}
			catch (JSONException e)
			{
				Log.error("PersonalHomePageActivity", "web网页跳原生解析Josn异常 GoToApp：" + e.getMessage());
			}
		}

		@JavascriptInterface
		public void chat(String params)
		{

		}
	}

	/**
	 * Sends every navigation inside the page through handleUrlOpen.
	 */
	private class MyWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			return handleUrlOpen(view, url);
		}
	}

	/**
	 * Always returns true, so the WebView never navigates on its own. A URL without a param query
	 * value is loaded again by hand in the same view. A param JSON with a non-null NewTab opens
	 * the URL in a new instance of this activity, and Action 200 requires login. Malformed JSON is
	 * printed and the call still returns true.
	 */
	@Nullable
	private Boolean handleUrlOpen(WebView view, String url)
	{
		Uri    uri   = Uri.parse(url);
		String param = uri.getQueryParameter("param");
		if (TextUtils.isEmpty(param))
		{
			view.loadUrl(url);
		}
		else
		{
			try
			{
				JSONObject jObj   = new JSONObject(param);
				int        action = jObj.optInt("Action");
				if (!jObj.isNull("NewTab"))    // 跳转新页面
				{
					Intent intent = new Intent(this, MechHomePageActivity.class);
					intent.putExtra("loadURL", url);
					startActivity(intent);
					return true;
				}
				if (action == 200)         // 跳转登录页面
					UserUtils.getInstance().requireLoginWithCallback(this, true);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Recurses into subdirectories first, so a directory is already emptied before its own delete
	 * is tried. Example: older files a and b plus an older directory s holding c give a count of
	 * 4. If listFiles returns null, the loop throws and the catch ends that level.
	 */
	private int deleteOldCache(File dir, long cacheTime)
	{
		int count = 0;
		if (dir != null && dir.isDirectory())
		{
			try
			{
				File[] children = dir.listFiles();
				for (File index : children)
				{
					if (index.isDirectory())
					{
						count += deleteOldCache(index, cacheTime);
					}
					if (index.lastModified() < cacheTime)
					{
						if (index.delete())
						{
							count++;
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return count;
	}
}
