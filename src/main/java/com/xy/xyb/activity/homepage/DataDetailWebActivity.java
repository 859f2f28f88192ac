/*
 * Shows a study-material detail page in a web view and lets the user collect or share the item.
 * The page address comes from the "url" intent extra. The page's script sends title-bar state as
 * JSON through the "contact" bridge; that state is parsed into titleModel, and message 1 then
 * makes refreshTitleBar update the collect and share buttons on the main thread. Collect requests,
 * from either the title bar or the bridge, go through homePageManage, and its shared callback
 * flips the local collect state on success.
 */
package com.xy.xyb.activity.homepage;

import android.annotation.SuppressLint;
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

import cn.sharesdk.Custom2ShareDialog;
import cn.sharesdk.CustomHorizontal.ThirdPartShareListener;
import cn.sharesdk.ThirdPartyShare;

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

import java.util.ArrayList;

public class DataDetailWebActivity extends BaseActivity {
    ProgressBarWebView mProgressBarWebView;
    protected ImageButton ibtn_title_bar_right;
    protected ImageButton ibtn_title_bar_right_two;

    private BridgeWebView webView;
    private String url;
    /**
     * Null until the page calls titleBar, and each such call replaces it wholesale; every button
     * and bridge action returns early while it is null.
     */
    private TitleModel titleModel;
    private OnHttpRequestCallback requestCallback;
    private HomePageManage homePageManage;

    @SuppressLint("HandlerLeak")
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
     * Collect state 2 hides the collect button, 1 shows it selected, and any other value shows it
     * unselected; the share button shows only for a non-empty url. Example: state 1 with an empty
     * url gives a selected collect button and no share button.
     */
    private void refreshTitleBar() {

        if (titleModel == null) return;

        ibtn_title_bar_right.setVisibility(titleModel.getCollectStat() == 2 ? View.GONE : View.VISIBLE);
        ibtn_title_bar_right_two.setVisibility(!TextUtils.isEmpty(titleModel.getUrl()) ? View.VISIBLE : View.GONE);
        ibtn_title_bar_right.setSelected(titleModel.getCollectStat() == 1);

        // Reported with 0 on every title refresh; share2 reports the same content with 1 after
        // sharing.
        UserUtils.getInstance().reportOperateStatistic(titleModel.getContentId(), 30, 0);
    }

    private void loadPage() {
        // With network type 0 the alert is shown and nothing is loaded, so url stays unset.
        if (Utils.getNetworkType(this) == 0) {
            showAlert("请检查网络设置");

            return;
        }

        Intent intent = getIntent();

        url = intent.getStringExtra("url");

        if (TextUtils.isEmpty(url)) return;

        webView.loadUrl(url);
    }

    private void share2() {
        Custom2ShareDialog.getInstance().showDialog(this, new ThirdPartShareListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l, String itemInfo) {
                ArrayList<String> pics = new ArrayList<>();

                // The cover is the only image, so the array passed to showShare always has exactly
                // one element.
                pics.add(titleModel.getCover());

                String[] images = new String[pics.size()];

                pics.toArray(images);
                final String APP_NAME = getStringRes(R.string.app_name);
                String linkUrl = titleModel.getUrl();
                // Falls back to the app name plus a fixed suffix when the page sent no title.
                String desc = APP_NAME + "资料库";

                if (!TextUtils.isEmpty(titleModel.getTitle())) {
                    desc = titleModel.getTitle();
                }
                ThirdPartyShare tps = new ThirdPartyShare(DataDetailWebActivity.this);

                // itemInfo from the tapped dialog item is passed straight through as the first
                // share argument.
                tps.showShare(itemInfo, linkUrl, desc, "资料：全专业院校资料,巩固学习知识。", images, tps.IMAGE_ICON_PATH);
                UserUtils.getInstance().reportOperateStatistic(titleModel.getContentId(), 30, 1);
                Custom2ShareDialog.getInstance().dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 110 reloads, and the token is appended to the
        // stored url before the reload.
        if (resultCode == RESULT_OK && requestCode == 110 && webView != null) {
            url = UserUtils.getInstance().appendTokenToUrl(url);
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_web);
        pageTag = "资料库详情";
        // initWebView also starts loading the page, before initManager has built homePageManage.
        initWebView();
        initManager();
    }

    public void onViewOnClick(View view) {
        // Login is checked before titleModel, so a logged-out tap asks for login even before the
        // page has sent its title state.
        if (!UserUtils.getInstance().requireLogin(this)) return;

        if (titleModel == null) return;

        switch (view.getId()) {
            case R.id.ibtn_title_bar_right:
                // The progress dialog is closed by the shared callback's onSuccess or onFailure.
                SysAlertDialog.showProgress(this, "正在操作中，请稍后...");

                if (titleModel.getCollectStat() == 1) {
                    homePageManage.cancelCollectAllType(titleModel.getContentId());
                } else {
                    homePageManage.collectAllType2(titleModel.getContentId(), 30);
                }
                break;
            case R.id.ibtn_title_bar_right_two:
                share2();
                break;
        }
    }

    private void initManager() {
        // Created lazily, so repeated calls reuse one callback and one manager, while initialize
        // runs again on every call.
        if (requestCallback == null) {
            requestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int taskId, Object o) {
                    SysAlertDialog.dismissProgressDialog();
                    showAlert(o.toString());

                    // taskId is not checked, so collect and cancel share this toggle: state 1
                    // becomes 0, and any other value, including 2, becomes 1.
                    if (titleModel.getCollectStat() == 1) {
                        titleModel.setCollectStat(0);
                    } else {
                        titleModel.setCollectStat(1);
                    }

                    ibtn_title_bar_right.setSelected(titleModel.getCollectStat() == 1);
                }

                @Override
                public void onFailure(int taskId, Object o) {
                    SysAlertDialog.dismissProgressDialog();
                    // On failure the collect state and button are left unchanged.
                    showAlert(o.toString());
                }

                @Override
                public void onSuccessCode(int taskId, int code) {

                }
            };
        }

        if (homePageManage == null) {
            homePageManage = new HomePageManage();
        }
        homePageManage.initialize(this, requestCallback);
    }

    private void initWebView() {
        webView = mProgressBarWebView.getWebView();

        webView.setScrollBarStyle(BridgeWebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // Contact's methods are reachable from page script under the name "contact" and run on a
        // bridge thread, not the main thread.
        webView.addJavascriptInterface(new Contact(), "contact");
        settings.setBuiltInZoomControls(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        loadPage();
    }

    /**
     * Bridge object for the page; its methods read and replace the activity's titleModel and use
     * homePageManage.
     */
    @NotProguard
    public class Contact {

        @JavascriptInterface
        public void collect() {
            // The second argument true is passed to the login check, unlike onViewOnClick; unlike
            // the title-bar path, no progress dialog is shown.
            if (!UserUtils.getInstance().requireLoginWithCallback(DataDetailWebActivity.this, true))
                return;

            if (titleModel == null) return;

            if (titleModel.getCollectStat() == 1) {
                homePageManage.cancelCollectAllType(titleModel.getContentId());
            } else {
                homePageManage.collectAllType2(titleModel.getContentId(), 30);
            }
        }

        @JavascriptInterface
        public void needLogin(){
            // Lets the page trigger the login check on its own, with its result ignored.
            UserUtils.getInstance().requireLoginWithCallback(DataDetailWebActivity.this, true);
        }

        @JavascriptInterface
        public void share() {
            if (!UserUtils.getInstance().requireLoginWithCallback(DataDetailWebActivity.this, true))
                return;

            if (titleModel == null) return;

            // The page calls this on its bridge thread: the dialog is built on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    share2();
                }
            });
        }

        // Title bar state sent by the page; applied on the UI thread through the handler.
        @JavascriptInterface
        public void titleBar(String params) {
            // A null payload is ignored; malformed JSON makes Gson throw and leaves titleModel
            // unchanged.
            if (params == null) return;

            Gson gson = new Gson();

            titleModel = gson.fromJson(params, TitleModel.class);
            // Refreshing the buttons touches views, so the update is handed to the main-thread
            // handler.
            handler.sendEmptyMessage(1);
        }
    }
}
