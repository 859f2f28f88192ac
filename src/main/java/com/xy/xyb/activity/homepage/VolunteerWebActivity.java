/*
 * Hosts a JavaScript-enabled bridge web view that loads either the url from the launching intent
 * or a default page with the stored token. Page scripts call the contact object: setMessage stores
 * a title and a share flag and posts message 1 so the handler redraws the title bar on the main
 * thread, downloadImg saves an image on an io thread, and needLogin hands off to UserUtils. Links
 * clicked in the page open new instances of this activity, and RESULT_OK from another screen
 * reloads the current url.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.Custom2ShareDialog;
import cn.sharesdk.CustomHorizontal.ThirdPartShareListener;
import cn.sharesdk.ThirdPartyShare;

import com.bumptech.glide.Glide;
import com.tamic.jswebview.browse.BridgeWebView;
import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.utils.PathUtils;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.model.other.NotProguard;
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

public class VolunteerWebActivity extends BaseActivity {
    ProgressBarWebView mProgressBarWebView;
    LinearLayout llTitleBar;
    ImageButton ibtnTitleBarRight;
    ImageButton ibtnTitleBarRightTwo;
    private BridgeWebView webView;
    private String url;
    private String windowTitle;
    private boolean shareEnabled;

    /**
     * Built with the activity on the main thread, so handleMessage runs there; bridge calls arrive
     * on another thread and reach the views only through this handler.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                updateTitleBar();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_volunteer);
        pageTag = "志愿填报";
        initWebView();
    }

    private void initWebView() {
        setTitleText(pageTag);
        ibtnTitleBarRight.setVisibility(View.GONE);
        ibtnTitleBarRightTwo.setVisibility(View.VISIBLE);

        webView = mProgressBarWebView.getWebView();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Exposes Contact to page scripts as contact, e.g. contact.setMessage(json); only its
        // @JavascriptInterface methods are callable from the page.
        webView.addJavascriptInterface(new Contact(), "contact");
        // 是否显示缩放工具
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        // 缓存设置
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setWebViewClient(new MyWebViewClient());
        // 处理webview中的下载
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }

        });
        loadStartUrl();
    }
    /**
     * An empty windowTitle hides the whole bar; otherwise the title shows and the share button
     * follows shareEnabled, so {"windowTitle":"A","shareOr":false} shows A without the button.
     */
    private void updateTitleBar() {
        if(TextUtils.isEmpty(windowTitle)){
            llTitleBar.setVisibility(View.GONE);
        }else{
            llTitleBar.setVisibility(View.VISIBLE);
            setTitleText(windowTitle);
            ibtnTitleBarRightTwo.setVisibility(shareEnabled ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * Stops with an alert when Utils.getNetworkType returns 0. A url extra wins; otherwise the
     * default page gets the stored token in its %s. Any scheme other than http or https finishes
     * the activity.
     */
    private void loadStartUrl(){
        // 首先要检查网络
        if (Utils.getNetworkType(this) == 0) {
            showAlert("请检查网络设置");
            return;
        }
        url = getIntent().getStringExtra("url");
        if(TextUtils.isEmpty(url)){
            url = "http://app.eduapp.example:83/MobileNew/volunteer/apply.html?Token=%s";
            url = String.format(url, AppConfig.getInstance().getToken());
        }
        if (!isWebUrl(url)) {
            finish();
            return;
        }
        if (url.contains("academy")) {
            setTitleText("院校详情");
            ibtnTitleBarRightTwo.setVisibility(View.GONE);
        }
        // url keeps this token-appended form, and onActivityResult reuses it for reloads.
        url = UserUtils.getInstance().appendTokenToAppUrl(url);
        webView.loadUrl(url);
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @NotProguard
    public class Contact {

        @SuppressLint("CheckResult")
        @JavascriptInterface
        public void downloadImg(String imgUrl) {
            //实现网络图片本地化
            if(TextUtils.isEmpty(imgUrl)){
                return;
            }
            // Glide's get() blocks until the file is fetched, so it runs on the io scheduler while
            // the copy and the toast run back on the main thread; errors are only printed.
            Observable.create((ObservableOnSubscribe<File>) e -> {
                e.onNext(Glide.with(VolunteerWebActivity.this).load(imgUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get());
                e.onComplete();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resource -> {
                //这里拿到的就是图片对应的file文件，我将其保存为了jpg
                File file = new File(PathUtils.getInstance().getImageDir(), resource.getName().replace(".0", ".jpg"));
                String result = PathUtils.getInstance().copyFile(VolunteerWebActivity.this, resource, file, false);
                Toast.makeText(VolunteerWebActivity.this, result, Toast.LENGTH_SHORT).show();
            }, Throwable::printStackTrace);
        }

        @JavascriptInterface
        public void needLogin() {
            UserUtils.getInstance().requireLoginWithCallback(VolunteerWebActivity.this, true);
        }

        // 和js约定好的方法名，这里可以做数据交互操作
        @JavascriptInterface
        public void setMessage(String msg) {
            if(TextUtils.isEmpty(msg)){
                return;
            }
            try {
                JSONObject json = new JSONObject(msg);
                windowTitle = json.getString("windowTitle");
                shareEnabled = json.getBoolean("shareOr");
                handler.sendEmptyMessage(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Every http or https link opens a new VolunteerWebActivity instead of navigating in place;
     * returning true for all other links means they load nowhere.
     */
    private class MyWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(TextUtils.isEmpty(url) || !isWebUrl(url)){
                return true;
            }
            Intent intent = new Intent(VolunteerWebActivity.this, VolunteerWebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            return true;
        }
    }

    /**
     * Shares a fixed link, title, text and image whatever page is shown, then closes the dialog
     * after the choice.
     */
    public void showShareDialog(){
        Custom2ShareDialog.getInstance().showDialog(this, new ThirdPartShareListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, String shareMedia) {
                ThirdPartyShare share=new ThirdPartyShare(VolunteerWebActivity.this);
                share.showShare(shareMedia,
                        "http://app.eduapp.example:83/MobileNew/volunteer/apply.html",
                        "艺考志愿填报-帮你选专业",
                        "示例应用旗下数据服务",
                        null,
                        share.IMAGE_VOLUNTEER_PATH);
                Custom2ShareDialog.getInstance().dismiss();
            }
        });
    }

    /**
     * Any request code counts; the token is appended again before the reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && webView != null){
            url = UserUtils.getInstance().appendTokenToAppUrl(url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Called by the binding on clicks of the second right title button.
     */
    public void onViewClicked() {
        showShareDialog();
    }
}
