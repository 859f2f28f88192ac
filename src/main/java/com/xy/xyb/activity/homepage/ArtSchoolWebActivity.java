/*
 * Shows the art school list as a web page and opens every link from that page in
 * ArtSchoolInfoWebActivity. onCreate first fires a school-list request whose result is not handled
 * here. initWebView then configures the title bar and web settings and calls loadSchoolList, which
 * builds the page address from the current token. The back key and onBackPressed both step back
 * through the web history before leaving, and the second title-bar button opens
 * ArtSchoolSearchActivity.
 */
package com.xy.xyb.activity.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tamic.jswebview.browse.BridgeWebView;
import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.utils.PathUtils;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.HomePageManage;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.util.UserUtils;

public class ArtSchoolWebActivity extends BaseActivity {
    ProgressBarWebView vWvArtSchoolActivityMainList;
    private String url;
    private BridgeWebView webView;


    private void requestSchoolData() {
        HomePageManage artSchoolManage = new HomePageManage();

        // With a null callback nothing in this activity reacts to the result of the request.
        artSchoolManage.initialize((Context) this, (OnHttpRequestCallback) null);
        artSchoolManage.loadSchoolList();
    }

    private void initWebView() {
        setTitleText("艺术院校");

        getTitleBarRightButton().setVisibility(View.GONE);
        getTitleBarRightTwoButton().setImageResource(R.mipmap.search_btn_black);
        // webView is assigned here, before loadSchoolList and the back handlers use it.
        webView = vWvArtSchoolActivityMainList.getWebView();

        webView.setScrollBarStyle(BridgeWebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // The app cache is stored in a webCache directory resolved by PathUtils.
        String cacheDirPath = PathUtils.getInstance().getDirPath(this, "webCache");
        settings.setAppCachePath(cacheDirPath);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new MyWebViewClient());

        loadSchoolList();
    }

    private void loadSchoolList() {
        // Without a network (type 0) nothing is loaded and the web view stays blank.
        if (Utils.getNetworkType(this) == 0) {
            showAlert("请检查网络设置");

            return;
        }

        // The token is read at load time, so a later change of token takes effect only when the
        // page is loaded again.
        url = String.format("http://app.schoolguide.example:83/MobileWebV2/academy/academyList.html?Token=%s", AppConfig.getInstance().getToken());
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history first; the activity closes only when there is no history
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "院校列表";
        setContentView(R.layout.activity_web);
        requestSchoolData();
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so that press never reaches onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onViewClicked() {
        startActivity(new Intent(this, ArtSchoolSearchActivity.class));
    }

    // Every link opened from the list is shown in the school detail page instead.
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty URL is swallowed, so the web view does not navigate.
            if (TextUtils.isEmpty(url)) {

                return true;
            }
            Intent intent = new Intent(ArtSchoolWebActivity.this, ArtSchoolInfoWebActivity.class);
            // Every other link, whatever its host, opens in a new detail activity with the token
            // added. Returning true keeps this web view on the list.
            String tempUrl = UserUtils.getInstance().appendTokenToAppUrl(url);

            intent.putExtra("url", tempUrl);
            startActivity(intent);
            return true;
        }
    }
}
