/*
 * Shows the raffle web page in a JavaScript-enabled BridgeWebView and connects it to native login
 * and sharing. onCreate loads the "url" extra with the user token appended, then binds one HTTP
 * callback to a HomePageManage. The page sends title data through the "contact" bridge, and the
 * Handler moves that work onto the main thread to show or hide the share button. A finished share,
 * or a cancelled QQ or QZone share, calls setShareRaffle2(0), and any success on the callback
 * makes the page run shareSuccess().
 */
package com.xy.xyb.activity.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.sharesdk.Custom2ShareDialog;
import cn.sharesdk.CustomHorizontal.ThirdPartShareListener;
import cn.sharesdk.ThirdPartyShare;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.google.gson.Gson;
import com.tamic.jswebview.browse.BridgeWebView;
import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.HomePageManage;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.other.NotProguard;
import com.xy.xyb.model.other.TitleModel;
import com.xy.xyb.util.UserUtils;

import java.util.HashMap;

/**
 * 抽奖界面
 */

public class HomePageRaffleWebActivity extends BaseActivity {

    protected ImageButton ibtn_title_bar_right, ibtn_title_bar_right_two;
    ProgressBarWebView vWvContent;

    /**
     * Holds the loaded address with the token appended, and onActivityResult reloads from it. It
     * stays null when the network check fails or the intent has no "url" extra.
     */
    private String webUrl;

    /**
     * Parsed from the page's titleBar JSON. While it is null, the share button keeps its laid-out
     * state and clicks stop after the login check.
     */
    private TitleModel titleModel;
    private BridgeWebView webView;

    private OnHttpRequestCallback requestCallback;
    private HomePageManage homePageManage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 110 reloads the page, passing webUrl through
        // appendTokenToUrl; every other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 110:
                    webView.loadUrl(UserUtils.getInstance().appendTokenToUrl(webUrl));
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initViews();
        fetchRaffleData();
    }

    /**
     * Creates the callback and the HomePageManage at most once, so repeated calls reuse both, then
     * binds them via initialize. Every success on this callback, whatever its request code,
     * dismisses the progress dialog and posts what 2.
     */
    private void fetchRaffleData() {
        if (requestCallback == null) {
            requestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int requestCode, Object data) {
                    SysAlertDialog.dismissProgressDialog();
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onFailure(int errorCode, Object message) {
                    SysAlertDialog.dismissProgressDialog();
                    showAlert(message.toString());
                }

                @Override
                public void onSuccessCode(int requestCode, int successCode) {

                }
            };
        }
        if (homePageManage == null) {
            homePageManage = new HomePageManage();
        }
        homePageManage.initialize(this, requestCallback);
    }

    /**
     * QQ and QZone cancellations take the same path as a completed share: a progress dialog, then
     * setShareRaffle2(0), whose reply reaches requestCallback. Cancellations on other platforms,
     * and all errors, only show a toast.
     */
    private PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onCancel(Platform platform, int i) {
            if (QQ.NAME.equals(platform.getName()) || QZone.NAME.equals(platform.getName())) {
                if (homePageManage != null) {
                    SysAlertDialog.showProgress(HomePageRaffleWebActivity.this, "加载中...");
                    homePageManage.setShareRaffle2(0);
                }
            } else {
                Toast.makeText(HomePageRaffleWebActivity.this, "分享已取消", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Toast.makeText(HomePageRaffleWebActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            if (homePageManage != null) {
                SysAlertDialog.showProgress(HomePageRaffleWebActivity.this, "加载中...");
                homePageManage.setShareRaffle2(0);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Toast.makeText(HomePageRaffleWebActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Created during activity construction, so it handles messages on the main thread. What 1
     * refreshes the share button, what 2 calls the page's shareSuccess() if the web view exists,
     * and other values are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    updateShareButtonVisibility();
                    break;
                case 2:
                    if (webView != null) {
                        webView.loadUrl("javascript:shareSuccess()");
                    }
                    break;
            }
        }
    };

    /**
     * Returns when requireLoginWithCallback returns false, and opens the share dialog only if
     * titleModel has a URL. The chosen platform gets that URL, the cover image and titleModel's
     * title, or the app name followed by 抽奖 when the title is empty.
     */
    public void onViewClicked() {
        if(!UserUtils.getInstance().requireLoginWithCallback(this,true)){
            return;
        }
        if (titleModel != null && !TextUtils.isEmpty(titleModel.getUrl())) {
            Custom2ShareDialog.getInstance().showDialog(this, new ThirdPartShareListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id, String clazz) {
                    String[] image = {titleModel.getCover()};
                    String defaultTitle = getStringRes(R.string.app_name) + "抽奖";
                    String url = titleModel.getUrl();
                    String title = !TextUtils.isEmpty(titleModel.getTitle())
                            ? titleModel.getTitle() : defaultTitle;
                    ThirdPartyShare share = new ThirdPartyShare(HomePageRaffleWebActivity.this);
                    share.showShare(clazz, url, title, "抽奖转转转：橙果回馈用户福利活动", image, share.IMAGE_ICON_PATH, shareListener);
                    Custom2ShareDialog.getInstance().dismiss();
                }
            });
        }

    }

    private void loadRaffleUrl() {
        // A network type of 0 shows an alert and loads nothing; a missing or empty "url" extra
        // also loads nothing.
        if (Utils.getNetworkType(this) == 0) {
            showAlert("请检查网络设置");
            return;
        }
        webUrl = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        webUrl = UserUtils.getInstance().appendTokenToUrl(webUrl);
        webView.loadUrl(webUrl);
    }

    /**
     * Needs ibtn_title_bar_right and vWvContent already set by the view binding. The "contact"
     * bridge is registered before loadRaffleUrl so the first page can call it.
     */
    private void initViews() {
        ibtn_title_bar_right.setVisibility(View.GONE);
        webView = vWvContent.getWebView();
        webView.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Contact(), "contact");
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        loadRaffleUrl();
    }

    /**
     * Shows the second button only when titleModel has a non-empty URL, which is the same test
     * onViewClicked applies before sharing.
     */
    private void updateShareButtonVisibility() {
        if (titleModel == null) {
            return;
        }
        int visibility = View.VISIBLE;
        if (TextUtils.isEmpty(titleModel.getUrl())) {
            visibility = View.GONE;
        }
        ibtn_title_bar_right_two.setVisibility(visibility);
    }

    /**
     * Exposed to page scripts as contact. Its methods run on a WebView thread, so titleBar only
     * stores the model and posts what 1 instead of touching views.
     */
    @NotProguard
    public class Contact {

        @JavascriptInterface
        public void titleBar(String data) {
            // Empty data keeps the previous titleModel; malformed JSON makes fromJson throw.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            Gson gson = new Gson();
            titleModel = gson.fromJson(data, TitleModel.class);
            handler.sendEmptyMessage(1);
        }

        @JavascriptInterface
        public void needLogin() {
            UserUtils.getInstance().requireLoginWithCallback(HomePageRaffleWebActivity.this, true);
        }

    }

}
