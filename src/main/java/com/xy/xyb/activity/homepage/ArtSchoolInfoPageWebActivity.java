/*
 * Shows a school-info sub page in a WebView, and the page drives the title bar and the share
 * action. initWebView loads the intent's url with a token appended and takes a TitleModel from the
 * intent. The page can later replace that model through the JavaScript object "contact". The share
 * button reads whichever titleModel is current when a share item is picked.
 */
package com.xy.xyb.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.AdapterView;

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
import com.xy.xyb.model.other.NotProguard;
import com.xy.xyb.model.other.TitleModel;
import com.xy.xyb.util.UserUtils;

public class ArtSchoolInfoPageWebActivity extends BaseActivity{
    ProgressBarWebView progressBarWebView;
    private BridgeWebView webView;
    private String url;
    private TitleModel titleModel;
    /**
     * The Handler is created with the no-argument constructor while the activity is being built,
     * so it runs on the main looper; messages whose what is not 1 are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                refreshTitleBar();
            }
        }
    };

    private void initWebView(){
        getTitleBarRightButton().setVisibility(View.GONE);

        webView = progressBarWebView.getWebView();

        // 设置滚动条的样式
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        webView.addJavascriptInterface(new Contact(), "contact");
        // 设置是否显示缩放按钮
        settings.setBuiltInZoomControls(false);
        // 设置是否支持访问文件
        settings.setAllowFileAccess(true);

        // 让界面优先加载远程的
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // When the network type check returns 0, an alert is shown and setup stops early. Nothing
        // loads and titleModel stays null, so refreshTitleBar and the share button do nothing.
        if (Utils.getNetworkType(this) == 0) {
            showAlert("请检查网络设置");
            return;
        }

        // 获取传过来的url
        Intent intent = getIntent();
        url = intent.getStringExtra("url");

        url = UserUtils.getInstance().appendTokenToAppUrl(url);
        webView.loadUrl(url);

        // ArtSchoolInfoWebActivity supplies this extra for newtab links; when it is absent,
        // titleModel stays null until the page calls titleBar.
        titleModel = (TitleModel) intent.getSerializableExtra("TitleModel");

        refreshTitleBar();
    }

    private void refreshTitleBar() {
        if (titleModel == null) {
            return;
        }

        // Example: a model whose url is empty hides the share button, and a non-empty url shows
        // it. An empty title becomes a single space rather than blank text.
        getTitleBarRightTwoButton().setVisibility(
                TextUtils.isEmpty(titleModel.getUrl()) ? View.GONE
                        : View.VISIBLE);

        setTitleText(TextUtils.isEmpty(titleModel.getTitle()) ? " " : titleModel
                .getTitle());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, reloads the current url after passing it
        // through appendTokenToAppUrl again.
        if (resultCode == RESULT_OK) {
            if (webView != null) {
                url = UserUtils.getInstance().appendTokenToAppUrl(url);
                webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag="院校信息子页面";
        setContentView(com.xy.xyb.R.layout.activity_web);
        initWebView();
    }

    @OnClick(R.id.ibtn_title_bar_right_two)
    public void onViewClicked() {
        if (!UserUtils.getInstance().requireLogin(this)) {
            return;
        }
        if(titleModel==null) {
            return;
        }
        Custom2ShareDialog.getInstance().showDialog(this,new ThirdPartShareListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, String channelName) {
                // The share uses the cover as its only image. The title falls back to the app name
                // plus "院校" when the page title is empty. The shared link is titleModel's url, not
                // the loaded page url.
                String[] imageurl = new String[1];
                imageurl[0] = titleModel.getCover();
                String contentId = getStringRes(R.string.app_name) + "院校";
                String url = titleModel.getUrl();
                String shareTitle = !TextUtils.isEmpty(titleModel.getTitle()) ? titleModel.getTitle() : contentId;
                String shareText ="院校：全专业院校资讯,巩固学习知识。";
                ThirdPartyShare share = new ThirdPartyShare(ArtSchoolInfoPageWebActivity.this);
                share.showShare(channelName, url, shareTitle, shareText, imageurl, share.IMAGE_ICON_PATH);
                Custom2ShareDialog.getInstance().dismiss();
            }
        });
    }

    @NotProguard
    public class Contact {
        @JavascriptInterface
        public void needLogin() {
            UserUtils.getInstance().requireLoginWithCallback(
                    ArtSchoolInfoPageWebActivity.this, true);
        }

        /**
         * 标题栏内容
         */
        @JavascriptInterface
        public void titleBar(String titleContent) {
            // A null payload is ignored; otherwise the JSON replaces titleModel entirely. The
            // title bar is refreshed via handler rather than directly because bridge calls do not
            // run on the main thread.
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
