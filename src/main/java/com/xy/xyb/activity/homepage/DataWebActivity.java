/*
 * Hosts a web page in a bridge-enabled WebView and lets the page drive the native title bar,
 * collecting, sharing, login and image saving. onCreate sets up the WebView and starts the page
 * load, then prepares HomePageManage with one callback that handles every collect or cancel reply.
 * The page calls methods on the "contact" object from a WebView thread, and those that change
 * views post a message to messageHandler so the change happens on the main thread. titleModel,
 * filled from the page's JSON, is the state shared by the buttons, the share dialog and the
 * collect calls. Every non-empty link the page follows opens a fresh instance of this screen with
 * the token added.
 */
package com.xy.xyb.activity.homepage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.sharesdk.Custom2ShareDialog;
import cn.sharesdk.CustomHorizontal.ThirdPartShareListener;
import cn.sharesdk.ThirdPartyShare;

import com.bar.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tamic.jswebview.browse.BridgeWebView;
import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.utils.PathUtils;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.HomePageManage;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.other.NotProguard;
import com.xy.xyb.model.other.TitleModel;
import com.xy.xyb.util.UserUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DataWebActivity extends BaseActivity {

    private BridgeWebView webView;
    ProgressBarWebView mProgressBarWebView;
    protected ImageButton ibtn_title_bar_left;
    protected ImageButton ibtn_title_bar_right;
    protected ImageButton ibtn_title_bar_right_two;
    private String url;
    private HomePageManage homePageManage;
    private OnHttpRequestCallback httpCallback;
    private TitleModel titleModel;
    private int returnBtnType;
    /**
     * Created with the activity, so it handles messages on the main thread. Message 1 redraws the
     * title bar from titleModel. Message 2 applies returnBtnType: 1 hides the back button and sets
     * a black status bar with light mode off, and any other value shows the button on a white bar
     * with light mode on.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    updateTitleBar();
                    break;
                case 2:
                    ibtn_title_bar_left.setVisibility(returnBtnType == 1 ? View.GONE : View.VISIBLE);
                    StatusBarUtil.setLightStatusBar(DataWebActivity.this, returnBtnType != 1);
                    StatusBarUtil.setStatusBarColor(DataWebActivity.this, getResources().getColor(returnBtnType != 1 ? R.color.white : R.color.black));
                    break;
            }
        }
    };

    /**
     * Builds the share content when a platform is picked. The title defaults to the app name plus
     * the library suffix and is replaced by the page's title when that is non-empty; the link and
     * cover image come from titleModel. After sharing it reports the statistic with flag 1 and
     * closes the dialog. Callers check that titleModel is not null first.
     */
    private void showShareDialog() {
        Custom2ShareDialog.getInstance().showDialog(this, new ThirdPartShareListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, String platform) {
                // 分享标题
                String title = getStringRes(R.string.app_name) + "资料库";
                // 分享链接
                String url = titleModel.getUrl();
                // 分享顶部图
                String imgUrl = titleModel.getCover();
                String imageUrl[] = new String[]{imgUrl};
                String msg = "资料：全专业院校资料,巩固学习知识。";
                if (!TextUtils.isEmpty(titleModel.getTitle())) {
                    title = titleModel.getTitle();
                }

                ThirdPartyShare thirdPartyShare = new ThirdPartyShare(DataWebActivity.this);
                thirdPartyShare.showShare(platform, url, title, msg, imageUrl, thirdPartyShare.IMAGE_ICON_PATH);

                //上报统计
                UserUtils.getInstance().reportOperateStatistic(titleModel.getContentId(), 30, 1);
                Custom2ShareDialog.getInstance().dismiss();
            }
        });
    }

    /**
     * With no network (type 0) it only shows an alert, so url stays unset and nothing loads.
     * Otherwise the intent's url extra wins, and when it is missing a default page address
     * carrying the current token is built.
     */
    private void loadPageUrl() {
        if (Utils.getNetworkType(this) == 0) {
            showAlert("请检查网络设置");
            return;
        }
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            AppConfig appConfig = AppConfig.getInstance();
            url = String.format("http://app.example:83/MobileWebV2/data/findex.html?Token=%s", appConfig.getToken());
        }
        webView.loadUrl(url);
    }

    /**
     * Any request code counts: a successful result reloads the current url with the token
     * appended.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && webView != null) {
            // 给地址添加token后重新加载
            url = UserUtils.getInstance().appendTokenToAppUrl(url);
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_information_web);
        pageTag = "资料库页面";
        // initWebView also starts the page load through loadPageUrl.
        initWebView();
        requestTitleData();
    }

    /**
     * Click handler for the title bar buttons. It ends early for a user who is not logged in, and
     * for a page that has not yet sent its title data.
     */
    public void onViewOnClick(View view) {
        if (!UserUtils.getInstance().requireLogin(this)) {
            return;
        }

        if (titleModel == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ibtn_title_bar_right: {
                // 收藏
                SysAlertDialog.showProgress(this, "正在操作中，请稍后...");
                // Collect state 1 means already collected, so the tap cancels; any other value
                // collects.
                if (titleModel.getCollectStat() == 1) {
                    homePageManage.cancelCollectAllType(titleModel.getContentId());
                } else {
                    homePageManage.collectAllType2(titleModel.getContentId(), 30);
                }
                break;
            }
            case R.id.ibtn_title_bar_right_two: {
                // 分享
                showShareDialog();
                break;
            }
        }
    }

    /**
     * Creates the callback and the manager only once, but initializes the manager again with the
     * same callback on every call.
     */
    private void requestTitleData() {
        if (httpCallback == null) {
            httpCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int requestType, Object obj) {
                    SysAlertDialog.dismissProgressDialog();
                    showAlert(obj.toString());

                    if (titleModel.getCollectStat() == 1) {
                        titleModel.setCollectStat(0);
                    } else {
                        titleModel.setCollectStat(1);
                    }
                    ibtn_title_bar_right.setSelected(titleModel.getCollectStat() == 1);
                }

                @Override
                public void onFailure(int requestType, Object obj) {
                    SysAlertDialog.dismissProgressDialog();
                    showAlert(obj.toString());
                }

                @Override
                public void onSuccessCode(int requestType, int code) {

                }
            };
        }
        if (homePageManage == null) {
            homePageManage = new HomePageManage();
        }
        homePageManage.initialize(this, httpCallback);
    }

    private void initWebView() {
        webView = mProgressBarWebView.getWebView();
        // 滚动条覆盖在内容外侧
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on and the Contact bridge is exposed as contact. File access is allowed,
        // while pages loaded from file URLs may not reach other files or origins.
        webSettings.setJavaScriptEnabled(true);
        // 添加js交互接口。参数1：含有本地方法的对象 参数2：对象别名
        webView.addJavascriptInterface(new Contact(), "contact");
        // 关闭内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 设置加载模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new MyWebViewClient());
        // 下载文件交给外部浏览器处理
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                DataWebActivity.this.startActivity(intent);
            }
        });

        // Loading comes last so the settings, client and bridge are in place before the first page
        // request.
        loadPageUrl();
    }

    /**
     * Collect state 2 hides the collect button, an empty share url hides the share button, and
     * state 1 marks the button selected. A statistic with flag 0 is then reported.
     */
    private void updateTitleBar() {
        if (titleModel == null) {
            return;
        }
        ibtn_title_bar_right.setVisibility(titleModel.getCollectStat() == 2 ? View.GONE : View.VISIBLE);
        ibtn_title_bar_right_two.setVisibility(TextUtils.isEmpty(titleModel.getUrl()) ? View.GONE : View.VISIBLE);
        ibtn_title_bar_right.setSelected(titleModel.getCollectStat() == 1);

        //上报统计
        UserUtils.getInstance().reportOperateStatistic(titleModel.getContentId(), 30, 0);
    }

    /**
     * Methods here are called from page JavaScript on a WebView thread, not the main thread.
     */
    @NotProguard
    public class Contact {
        @JavascriptInterface
        public void titleBar(String json) { // 更新标题栏

            if (TextUtils.isEmpty(json)) {
                return;
            }
            Gson gson = new Gson();
            // The parsed model replaces titleModel wholesale. The view update is posted as message
            // 1 because views may only change on the main thread.
            DataWebActivity.this.titleModel = gson.fromJson(json, TitleModel.class);
            messageHandler.sendEmptyMessage(1);
        }

        @JavascriptInterface
        public void collect() { // 收藏
            // Unlike the title bar button, this path shows no progress dialog and has no login
            // check. It calls the manager straight from the bridge thread, and its result still
            // goes through the shared callback.
            if (titleModel == null) {
                return;
            }
            if (titleModel.getCollectStat() == 1) {
                homePageManage.cancelCollectAllType(titleModel.getContentId());
            } else {
                homePageManage.collectAllType2(titleModel.getContentId(), 30);
            }
        }

        @JavascriptInterface
        public void share() { // 分享
            if (titleModel == null) {
                return;
            }
            // The page calls this on its bridge thread: the dialog is built on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShareDialog();
                }
            });
        }

        /**
         * 需要登陆
         */
        @JavascriptInterface
        public void needLogin() {
            UserUtils.getInstance().requireLoginWithCallback(DataWebActivity.this, true);
        }

        /**
         * 左上角图标
         */
        @JavascriptInterface
        public void gallery(String json) {
            if (TextUtils.isEmpty(json)) return;
            try {
                JSONObject jsonObject = new JSONObject(json);
                // optInt yields 0 when returnBtn is missing, which leaves the back button visible.
                // Malformed JSON is caught and nothing changes.
                returnBtnType = jsonObject.optInt("returnBtn");
                messageHandler.sendEmptyMessage(2);
            } catch (JSONException e) {

            }

        }


        /**
         * 下载图片
         */
        @SuppressLint("CheckResult")
        @JavascriptInterface
        public void downloadImg(String url) {
            if (TextUtils.isEmpty(url)) return;
            Observable.create(new ObservableOnSubscribe<File>() {
                @Override
                public void subscribe(ObservableEmitter<File> oe) throws Exception {
                    // get() blocks until Glide has fetched the full-size file, which is why it
                    // runs on the io scheduler; the result is handled back on the main thread.
                    File source = (File) Glide.with(DataWebActivity.this)
                            .load(url)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    oe.onNext(source);
                    oe.onComplete();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File file) throws Exception {
                            // The cached file's ".0" becomes ".jpg", so a name such as "abc.0" is
                            // saved as "abc.jpg". replace changes every occurrence, not only the
                            // ending. The toast shows whatever message copyFile returns.
                            File destAppDir = new File(PathUtils.getInstance().getImageDir(), file.getName().replace(".0", ".jpg"));
                            String message = PathUtils.getInstance().copyFile(DataWebActivity.this, file, destAppDir, false);
                            Toast.makeText(DataWebActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Download failures, and exceptions thrown by the copy step above, end
                            // here and show a generic failure toast.
                            Toast.makeText(DataWebActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            Intent intent = new Intent(DataWebActivity.this, DataWebActivity.class);
            String rel = UserUtils.getInstance().appendTokenToAppUrl(url);
            intent.putExtra("url", rel);
            startActivity(intent);
            return true;
        }
    }

}
