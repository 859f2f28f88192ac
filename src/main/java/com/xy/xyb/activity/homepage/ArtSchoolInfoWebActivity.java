/*
 * Main school-info page: a WebView whose tapped links never navigate in place but open new
 * activities, plus collect and share buttons in the title bar. onCreate builds the web view and
 * loads the intent's url unchanged. It then creates HomePageManage, which onViewClicked needs for
 * collect requests. The page may push a TitleModel through "contact", and handler hands it to
 * refreshTitleBar on the main thread. MyWebViewClient sends "tel" links to a phone call, sends
 * newtab=1 links to ArtSchoolInfoPageWebActivity, and opens everything else in another instance of
 * this activity.
 */
package com.xy.xyb.activity.homepage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;

import butterknife.OnClick;

import cn.sharesdk.Custom2ShareDialog;
import cn.sharesdk.CustomHorizontal.ThirdPartShareListener;
import cn.sharesdk.ThirdPartyShare;

import com.google.gson.Gson;
import com.tamic.jswebview.browse.BridgeWebView;
import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.HomePageManage;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.other.NotProguard;
import com.xy.xyb.model.other.TitleModel;
import com.xy.xyb.util.UserUtils;

public class ArtSchoolInfoWebActivity extends BaseActivity {
    ProgressBarWebView progressBarWebView;
    protected ImageButton ibtn_title_bar_right;
    protected ImageButton ibtn_title_bar_right_two;
    private BridgeWebView webView;
    private String url;
    private TitleModel titleModel;
    private HomePageManage homePageManage;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                refreshTitleBar();
            }
        }
    };

    /**
     * Creates the manager once and reuses it. initialize gets no callback, so nothing here reacts
     * to its result.
     */
    private void requestHomePage() {
        if (homePageManage == null) {
            homePageManage = new HomePageManage();
        }
        homePageManage.initialize((Context) this, (OnHttpRequestCallback) null);
    }

    private void initWebView(){
        ibtn_title_bar_right.setVisibility(View.GONE);
        ibtn_title_bar_right_two.setVisibility(View.GONE);

        webView = progressBarWebView.getWebView();
        // 设置滚动条的样式
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // The JavaScript bridge is added only when the starting url passes isAppUrl; other pages
        // never get the contact object for setting the title bar or asking for login.
        if (UserUtils.getInstance().isAppUrl(getIntent().getStringExtra("url")))
            webView.addJavascriptInterface(new Contact(), "contact");
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(true);
        // 让界面优先加载远程的
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Without this client, tapped links would load inside this WebView; MyWebViewClient sends
        // them to new activities instead.
        webView.setWebViewClient(new MyWebViewClient());
        loadPage();
    }

    private void refreshTitleBar() {
        if (titleModel == null) {
            return;
        }

        setTitleText(TextUtils.isEmpty(titleModel.getTitle()) ? " " : titleModel.getTitle());
        // collectStat drives the collect button: 2 hides it, 1 shows it selected, and any other
        // value shows it unselected. The share button appears only when the model's url is
        // non-empty.
        ibtn_title_bar_right.setVisibility(titleModel.getCollectStat() == 2 ? View.GONE : View.VISIBLE);
        ibtn_title_bar_right_two.setVisibility(!TextUtils.isEmpty(titleModel.getUrl()) ? View.VISIBLE : View.GONE);
        ibtn_title_bar_right.setSelected(titleModel.getCollectStat()==1);

    }

    private void loadPage(){
        if (Utils.getNetworkType(this) == 0) {
            showAlert("请检查网络设置");
            return;
        }
        // Unlike the sub page, the url is loaded as given, with no token appended. An empty or
        // missing url leaves the WebView blank but still sets the url field.
        url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 110 together with RESULT_OK reloads, and it uses appendTokenToUrl
        // rather than the appendTokenToAppUrl used elsewhere.
        if (resultCode==RESULT_OK && requestCode == 110) {
            if (webView != null) {
                url = UserUtils.getInstance().appendTokenToUrl(url);
                webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag="院校信息主页";
        setContentView(com.xy.xyb.R.layout.activity_web);
        initWebView();
        requestHomePage();
    }

    @OnClick({R.id.ibtn_title_bar_right, R.id.ibtn_title_bar_right_two})
    public void onViewClicked(View view) {
        // Both buttons require login first, checked before titleModel. Nothing happens until the
        // page has supplied a model.
        if (!UserUtils.getInstance().requireLoginWithCallback(this,true)) {
            return;
        }
        if(titleModel==null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ibtn_title_bar_right:
                // Toggles locally: state 1 sends a cancel and sets 0, and any other state, 2
                // included, sends a collect and sets 1. The flag flips right after the call
                // without checking any result, and the button's selected state follows it.
                if (titleModel.getCollectStat() == 1) {
                    homePageManage.cancelCollectSchool(titleModel.getContentId());
                    titleModel.setCollectStat(0);
                } else {
                    homePageManage.collectSchool2(titleModel.getContentId());
                    titleModel.setCollectStat(1);
                }
                ibtn_title_bar_right.setSelected(titleModel.getCollectStat() == 1);
                break;
            case R.id.ibtn_title_bar_right_two:
                Custom2ShareDialog.getInstance().showDialog(this,new ThirdPartShareListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id, String channelName) {
                        // Same share payload as the sub page: the cover as the only image, the app
                        // name plus "院校" as the fallback title, and titleModel's url as the link.
                        String[] imageurl = new String[1];
                        imageurl[0] = titleModel.getCover();
                        String contentId = getStringRes(R.string.app_name) + "院校";
                        String url = titleModel.getUrl();
                        String shareTitle = !TextUtils.isEmpty(titleModel.getTitle()) ? titleModel.getTitle() : contentId;
                        String shareText ="院校：全专业院校资讯,巩固学习知识。";
                        ThirdPartyShare share = new ThirdPartyShare(ArtSchoolInfoWebActivity.this);
                        share.showShare(channelName, url, shareTitle, shareText, imageurl, share.IMAGE_ICON_PATH);
                        Custom2ShareDialog.getInstance().dismiss();
                    }
                });
                break;
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for every url means this WebView never follows a link itself; empty
            // urls are simply dropped.
            if(TextUtils.isEmpty(url)) {
                return true;
            }
            //跳转电话
            if ((url.contains("tel"))) {
                url = url.substring(url.lastIndexOf("/") + 1);
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                // ACTION_CALL needs CALL_PHONE. When that permission isn't granted, it is
                // requested with code 1 and this tap does not place the call.
                if (ContextCompat.checkSelfPermission(ArtSchoolInfoWebActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(ArtSchoolInfoWebActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
            } else {
                Uri uri = Uri.parse(url);
                // The newtab query parameter is read from the url before the token is appended;
                // the new activity receives the token-appended url.
                String type=uri.getQueryParameter("newtab");
                url = UserUtils.getInstance().appendTokenToAppUrl(url);
                Intent intent;
                // newtab=1 的链接在子页面中打开
                if(type != null && type.equals("1")) {
                    intent = new Intent(ArtSchoolInfoWebActivity.this,ArtSchoolInfoPageWebActivity.class);
                    intent.putExtra("url",url);
                    intent.putExtra("TitleModel", titleModel);
                } else {
                    // Any other link opens a fresh instance of this activity, which loads the url
                    // as received and sets up its own collect and share buttons.
                    intent = new Intent(ArtSchoolInfoWebActivity.this, ArtSchoolInfoWebActivity.class);
                    intent.putExtra("url", url);
                }
                startActivity(intent);
            }
            return true;
        }
    }

    @NotProguard
    public class Contact {
        @JavascriptInterface
        public void needLogin() {
            UserUtils.getInstance().requireLoginWithCallback(
                    ArtSchoolInfoWebActivity.this, true);
        }

        /**
         * 标题栏内容
         */
        @JavascriptInterface
        public void titleBar(String titleContent) {
            // Null is ignored; otherwise the parsed JSON replaces titleModel. The refresh goes
            // through handler because bridge calls do not run on the main thread.
            if (titleContent == null) {
                return;
            }
            Gson gson = new Gson();
            titleModel = gson.fromJson(titleContent.toString(),
                    TitleModel.class);
            handler.sendEmptyMessage(1);
        }
    }
}
