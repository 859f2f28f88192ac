/*
 * Stand-in for ProgressBarWebView of the JS-bridge web view library (com.tamic.jswebview), which
 * no registry here serves: a FrameLayout holding a BridgeWebView (getWebView()) under a thin
 * horizontal progress bar that shows the page's load progress and hides when the page is loaded.
 * The progress comes from the WebChromeClient it sets on the web view; a WebChromeClient that the
 * app sets in its place takes over, and the bar then stays hidden.
 */
package com.tamic.jswebview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tamic.jswebview.browse.BridgeWebView;

public class ProgressBarWebView extends FrameLayout {

    private final BridgeWebView webView;

    public ProgressBarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new BridgeWebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final ProgressBar progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        int height = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? VISIBLE : GONE);
            }
        });
    }

    public BridgeWebView getWebView() {
        return webView;
    }
}
