/*
 * Shows one news item in a progress-bar web view, loading the URL from the "url" intent extra.
 * Only when UserUtils judges that URL an app page does the page get the "contact" JavaScript
 * bridge and file access. Through that bridge, titleBar stores the page's title model, which
 * collect and share then read; both do nothing until titleBar has run. Every link the page follows
 * opens a new instance of this activity instead, with links on the portal host passed through
 * appendTokenToUrl. An OK result from another activity reloads the current URL the same way.
 */
package com.xy.xyb.activity.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.sharesdk.Custom2ShareDialog;
import cn.sharesdk.CustomHorizontal.ThirdPartShareListener;
import cn.sharesdk.ThirdPartyShare;

import com.google.gson.Gson;
import com.tamic.jswebview.browse.BridgeWebView;
import com.tamic.jswebview.browse.JsWeb.CustomWebViewClient;
import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.HomePageManage;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.other.AdverInfoMode;
import com.xy.xyb.model.other.NotProguard;
import com.xy.xyb.model.other.TitleModel;
import com.xy.xyb.util.UserUtils;

import java.util.Map;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationDetailWebActivity extends BaseActivity
{
    /**
     * Created by requestHomePage, which onCreate calls only after initWebView has started the page
     * load; collect calls this manager.
     */
    private HomePageManage homePageManage;

    /**
     * Replaced on each titleBar call and read by collect and share, which both return early while
     * it is null. collect changes its collect state in place.
     */
    private TitleModel titleModel;

    /**
     * initWebView and onDestroy read this; it must be bound to the layout's view before
     * initWebView runs.
     */
    ProgressBarWebView mProgressBarWebView;
    TextView tvTitleName;

    private BridgeWebView webView;

    /**
     * Set by loadPage and reused by onActivityResult; it stays null if loadPage stopped at the
     * network check.
     */
    private String url;

    /**
     * Builds the manager only once and initializes it with a null callback, so this activity gets
     * no result from that call.
     */
    private void requestHomePage()
    {
        if (homePageManage == null)
            homePageManage = new HomePageManage();

        homePageManage.initialize((Context) this, (OnHttpRequestCallback) null);
    }

    private void initWebView()
    {
        webView = mProgressBarWebView.getWebView();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSetting = webView.getSettings();
        // Decided from the raw extra before anything loads; this one flag controls both the bridge
        // and file access below.
        boolean appPage = UserUtils.getInstance().isAppUrl(getIntent().getStringExtra("url"));
        webSetting.setJavaScriptEnabled(true);//允许js
        // Pages that are not app pages get no "contact" object, so their script cannot reach
        // Contact's methods.
        if (appPage)
            webView.addJavascriptInterface(new Contact(), "contact");
        webSetting.setBuiltInZoomControls(false); //是否支持缩放的控制条
        webSetting.setAllowFileAccess(appPage);  //仅本应用页面允许访问文件
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new MyWebViewClient(webView));
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                // matches() needs the whole title to be a web address: a title that is just a URL
                // leaves the bar blank, while a title like "Campus news" is shown.
                Matcher matcher = Patterns.WEB_URL.matcher(title);
                boolean matches = matcher.matches();
                tvTitleName.setText(TextUtils.isEmpty(title) || matches ? "" : title);
            }
        });

        loadPage();
    }

    private void loadPage()
    {
        // A network type of 0 is treated as offline: the alert asks the user to check network
        // settings, and url and the page are left untouched.
        if (Utils.getNetworkType(this) == 0)
        {
            showAlert("请检查网络设置");
            return;
        }
        url = getIntent().getStringExtra("url");
        // There is no default page here; a missing or empty extra leaves the web view blank.
        if (TextUtils.isEmpty(url))
            return;
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads the page, whatever the request code was.
        if (resultCode == Activity.RESULT_OK && webView != null)
        {
            // The tokened URL is stored back in url, so any later reload starts from it.
            if (isPortalUrl(url))
                url = UserUtils.getInstance().appendTokenToUrl(url);
            webView.loadUrl(url);
        }
    }

    /**
     * Compares only hosts, ignoring case, against the host of InformationWebActivity's news page
     * URL; scheme, port and path are ignored. An empty link, or one with no host, gives false.
     */
    private static boolean isPortalUrl(String link)
    {
        if (TextUtils.isEmpty(link))
            return false;
        String portalHost = Uri.parse(InformationWebActivity.NEWS_PAGE_URL).getHost();
        return portalHost != null && portalHost.equalsIgnoreCase(Uri.parse(link).getHost());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        pageTag = "新闻资讯";
        setContentView(R.layout.activity_information_detail_web);
        // The web view starts loading here, before requestHomePage creates the manager that
        // collect uses.
        initWebView();
        requestHomePage();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The web view is destroyed after the base class teardown, and only if the progress bar
        // still holds one.
        if (mProgressBarWebView.getWebView() != null)
        {
            mProgressBarWebView.getWebView().destroy();
        }
    }

    /**
     * Registered as "contact" only for app pages. The WebView calls these methods on its
     * JavaScript bridge thread, not the main thread, which is why share moves to the UI thread.
     */
    @NotProguard
    public class Contact
    {
        @JavascriptInterface
        public void titleBar(String data)
        {
            // Empty data is ignored. Otherwise Gson replaces the model, and the content id is
            // reported with codes 100 and 0; share reports 100 and 1.
            if (TextUtils.isEmpty(data))
                return;

            Gson gson = new Gson();
            titleModel = gson.fromJson(data, TitleModel.class);
            UserUtils.getInstance().reportOperateStatistic(titleModel.getContentId(), 100, 0);
        }

        @JavascriptInterface
        public void needLogin()
        {
            UserUtils.getInstance().requireLoginWithCallback(InformationDetailWebActivity.this, true);
        }

        @JavascriptInterface
        public void collect()
        {
            // A collect state of 1 cancels the collection and sets 0; any other value collects and
            // sets 1. The local state flips right after the manager call, whatever that call's
            // outcome, so two calls in a row undo each other.
            if (titleModel == null)
                return;
            if (titleModel.getCollectStat() == 1)
            {
                homePageManage.cancelCollectNews(titleModel.getContentId());
                titleModel.setCollectStat(0);
            } else
            {
                homePageManage.collectNews2(titleModel.getContentId());
                titleModel.setCollectStat(1);
            }
        }

        @JavascriptInterface
        public void share()
        {
            if (titleModel == null)
                return;

            // The page calls this on its bridge thread: the dialog is built on the main thread.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // The listener reads titleModel only when the user picks a target, so a
                    // titleBar call in the meantime changes what gets shared.
                    Custom2ShareDialog.getInstance().showDialog(InformationDetailWebActivity.this, new ThirdPartShareListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id, String type)
                        {
                            // The cover is the only image. An empty model title falls back to the
                            // app name followed by "资讯". The shared link is the model's url, not
                            // the web view's.
                            String[] paths = {titleModel.getCover()};//图片路径
                            String defaultTitle = getStringRes(R.string.app_name) + "资讯";
                            String titleUrl = titleModel.getUrl();
                            String title = TextUtils.isEmpty(titleModel.getTitle()) ? defaultTitle : titleModel.getTitle();
                            ThirdPartyShare share = new ThirdPartyShare(InformationDetailWebActivity.this);
                            share.showShare(type, titleUrl, title, "新闻：全专业院校资讯,巩固学习知识。", paths, share.IMAGE_ICON_PATH);
                            UserUtils.getInstance().reportOperateStatistic(titleModel.getContentId(), 100, 1);
                            Custom2ShareDialog.getInstance().dismiss();
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void banner(String data)
        {
            // A null value returns at once; an empty or malformed string ends in the caught
            // JSONException. A missing "type" becomes -1 and stops here. A missing id or AdverUrl
            // becomes "", and a missing EventType becomes 0. For example, {"type":2,"id":"7"}
            // opens an advert with type 2, id "7", event type 0 and an empty URL.
            if (data == null)
                return;
            try
            {
                JSONObject jsonObject = new JSONObject(data);
                String id = jsonObject.optString("id");
                String url = jsonObject.optString("AdverUrl");
                int type = jsonObject.optInt("type", -1);
                int eventType = jsonObject.optInt("EventType");

                if (type == -1)
                    return;

                AdverInfoMode mode = new AdverInfoMode();
                mode.setBusinessId(id);
                mode.setBusinessType(type);
                mode.setEventType(eventType);
                mode.setAdverUrl(url);
                UserUtils.getInstance().openAdvert(InformationDetailWebActivity.this, mode);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 防止加载网页时调起系统浏览器
     */
    private class MyWebViewClient extends CustomWebViewClient
    {
        MyWebViewClient(BridgeWebView webView)
        {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Returning true for an empty URL cancels that navigation and opens nothing.
            if (TextUtils.isEmpty(url))
                return true;
            // Each link is opened in a new detail activity while this page stays put; returning
            // true keeps this web view from loading the link. The new activity then runs its own
            // app-page check on the URL it receives.
            Intent intent = new Intent(InformationDetailWebActivity.this, InformationDetailWebActivity.class);
            intent.putExtra("url", isPortalUrl(url) ? UserUtils.getInstance().appendTokenToUrl(url) : url);
            startActivity(intent);
            return true;
        }

        @Override
        public String a(String s)
        {
            return null;
        }

        @NonNull
        @Override
        public Map<String, String> b(String s)
        {
            return null;
        }
    }
}
