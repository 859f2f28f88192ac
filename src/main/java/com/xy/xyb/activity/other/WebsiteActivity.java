/*
 * Shows one web page in a WebView, using the URL, title and mode passed in the launching intent,
 * and lets that page pick an image from the camera or the gallery. onCreate reads the extras and
 * calls initWebView, which configures the WebView and then calls updateToolbar, which in turn
 * loads the page. When the page asks for a file, chromeClient stores the page's callback and, if
 * needed, first gets camera permission through PermissionsActivity (request 101). openFileChooser
 * then starts a chooser (request 1001), and onActivityResult turns the returned data, or the
 * captured photo path, into the URI handed back to the stored callback. Back, pause and resume are
 * forwarded to the WebView so its history and activity follow the screen.
 */
package com.xy.xyb.activity.other;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tamic.jswebview.browse.BridgeWebView;
import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.ui.ExtButton;
import com.xy.utils.CameraUtils;
import com.xy.utils.Log;
import com.xy.utils.PathUtils;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.app.BaseActivity;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;

public class WebsiteActivity extends BaseActivity {

    private ExtButton refreshButton;
    private TextView titleView;

    private String title;
    private String url;
    /**
     * Read from "operate_type" (default 0): 0 hides the refresh button, 1 shows it and makes it
     * reload, and any other value shows the button but a click does nothing.
     */
    private int operateType;

    /**
     * Package-private so WebsiteActivity_ViewBinding can assign it; initWebView dereferences it,
     * so it must be bound before onCreate calls initWebView.
     */
    ProgressBarWebView progressBarWebView;
    /**
     * Single-Uri page callback; onActivityResult answers it for request 2001 and resolves it with
     * null on cancel.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser; onActivityResult answers it and sets it back to
     * null, so at most one request is outstanding.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private BridgeWebView webView;
    /**
     * Set to a plain absolute path by createImageFile, then rewritten with a "file:" prefix in
     * openFileChooser; onActivityResult parses it when the camera result carries no data URI.
     */
    private String cameraImagePath;


    /**
     * Always uses the same file name in the image directory, so each capture overwrites the
     * previous one; an IOException from creating the file is only printed, and the path is still
     * recorded and the file returned.
     */
    private File createImageFile() {
        File imageFile = new File(PathUtils.getInstance().getImageDir(), "web_image.jpg");
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        cameraImagePath = imageFile.getAbsolutePath();
        return imageFile;
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.debugIfEnabled("", "onShowFileChooser");
            // Answers any earlier request with null before replacing it, so the page is not left
            // waiting on a callback that would otherwise be dropped.
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
            }
            uploadMessageAboveL = filePathCallback;
            // With camera permission the chooser opens at once; otherwise PermissionsActivity is
            // started, and a RESULT_OK for request 101 in onActivityResult opens the chooser
            // afterwards.
            if (AndPermission.hasPermission(WebsiteActivity.this, new String[]{Manifest.permission.CAMERA})) {
                WebsiteActivity.this.openFileChooser();
            } else {
                Intent intent = new Intent(WebsiteActivity.this, PermissionsActivity.class);
                intent.putExtra("permissionsArray", new String[]{Manifest.permission.CAMERA});
                startActivityForResult(intent, 101);
            }
            // Returning true tells the WebView that the stored filePathCallback will be called
            // later.
            return true;
        }
    };

    /**
     * Keeps the default app-name title when no title extra was given, shows refresh for any
     * nonzero operateType, and then starts the page load.
     */
    private void updateToolbar() {

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        refreshButton.setVisibility(operateType != 0 ? View.VISIBLE : View.INVISIBLE);

        loadWebPage();
    }

    private void initWebView() {
        titleView = setTitleText(getStringRes(R.string.app_name));
        refreshButton = setTitleBarRightButtonText("刷新");

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefreshClick();
            }
        });

        webView = progressBarWebView.getWebView();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Downloads are not saved by the WebView; the URL is handed to whatever activity handles
        // ACTION_VIEW, and startActivity throws ActivityNotFoundException if none does.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(
                    String url,
                    String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        webView.setWebChromeClient(chromeClient);
        // 内部设置
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 启用支持javascript
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCachePath(PathUtils.getInstance().getDirPath(this, "webCache"));
        webSettings.setAppCacheEnabled(true);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Runs last so that the first load already uses the settings and chrome client configured
        // above.
        updateToolbar();
    }

    /**
     * A network type of 0 is treated as no connection: an alert is shown and nothing loads. An
     * empty URL also loads nothing.
     */
    private void loadWebPage() {
        int result = Utils.getNetworkType(this);
        if (result == 0) {
            showAlert("请检查网络设置");
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Only operateType 1 reloads; with operateType 2, for example, the button is visible but
     * inert.
     */
    private void onRefreshClick() {
        if (operateType == 1) {
            loadWebPage();
        }
    }

    private void openFileChooser() {
        // Create the camera intent
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // An output file is only prepared when some activity handles ACTION_IMAGE_CAPTURE.
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
                captureIntent.putExtra("PhotoPath", cameraImagePath);
            } catch (Exception ex) {
                // Error occurred while creating the File
                Log.errorWithThrowable("WebViewSetting", "Unable to create Image File", ex);
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The "file:" scheme lets Uri.parse in onActivityResult build a file URI.
                // EXTRA_OUTPUT makes the camera write to this file, which is why its result
                // usually has no data and the stored path is used instead.
                cameraImagePath = "file:" + photoFile.getAbsolutePath();
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
            } else {
                // Without an output file the camera option is dropped and the chooser offers the
                // gallery only.
                captureIntent = null;
            }
        }

        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        Intent[] intentArray;
        if (captureIntent != null) {
            intentArray = new Intent[]{captureIntent};
        } else {
            intentArray = new Intent[0];
        }
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        startActivityForResult(chooserIntent, 1001);
    }

    /**
     * Request 101 means camera permission was granted, 1001 is the chooser result for the array
     * callback, and 2001 is for the single-Uri callback. Result codes other than OK and CANCELED
     * leave pending callbacks untouched.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 101:
                    openFileChooser();
                    break;
                case 1001:
                    Uri results = null;
                    // 检查返回的结果
                    if (intent == null || intent.getData() == null) {
                        // No data URI means the photo came from the camera, so the stored path is
                        // used, e.g. "file:" followed by the path of web_image.jpg.
                        if (cameraImagePath != null) {
                            results = Uri.parse(cameraImagePath);
                        }
                    } else {
                        String dataString = intent.getDataString();
                        if (dataString != null) {
                            results = Uri.parse(dataString);
                        }
                    }
                    // Passes null when nothing was chosen, then clears the field so the next
                    // chooser request starts fresh.
                    uploadMessageAboveL.onReceiveValue(results != null ? new Uri[]{results} : null);
                    uploadMessageAboveL = null;

                    break;
                case 2001:
                    if (null == uploadMessage) {
                        return;
                    }
                    Uri result = intent == null ? null : intent.getData();
                    if (result != null) {
                        // A picked URI is replaced by a file URL built from CameraUtils' resolved
                        // path; if that path is empty, the original URI is kept.
                        String path = CameraUtils.getPathFromIntent(this, intent);
                        if (!TextUtils.isEmpty(path)) {
                            result = Uri.parse("file:///" + path);
                        }
                    }
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;

                    break;

                default:
                    break;
            }

        } else if (resultCode == RESULT_CANCELED) {
            // On cancel, both callbacks are answered with null and cleared, so the page can open
            // its chooser again.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_website);

        ImageButton closeButton = getTitleBarLeftButton();
        closeButton.setImageResource(R.mipmap.close_btn_black);

        Intent intent = getIntent();
        // Extras are read before initWebView, because updateToolbar and loadWebPage use
        // operateType, url and title.
        operateType = intent.getIntExtra("operate_type", 0);
        url = intent.getStringExtra("httpURL");
        title = intent.getStringExtra("title");

        if (TextUtils.isEmpty(title))
            pageTag = title;

        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the page has history, Back goes back a page. Without
        // history the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the activity's pause so the WebView pauses its processing too; the null check
        // covers any call before initWebView has assigned webView.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
}
