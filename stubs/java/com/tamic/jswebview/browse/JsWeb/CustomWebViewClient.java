/*
 * Stand-in for CustomWebViewClient of the JS-bridge web view library (com.tamic.jswebview), which
 * no registry here serves: a WebViewClient for a BridgeWebView that keeps links inside that view.
 * Subclasses answer two questions under the short names the app's files use:
 * b(url) gives the extra request headers to load a link with (null for none), and a(url) gives
 * JavaScript to run in the page once it has loaded (null for none).
 */
package com.tamic.jswebview.browse.JsWeb;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tamic.jswebview.browse.BridgeWebView;

import java.util.Collections;
import java.util.Map;

public abstract class CustomWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public CustomWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    /** JavaScript to run in the page at url once it has loaded, or null. */
    public abstract String a(String url);

    /** Extra request headers to load url with, or null. */
    public abstract Map<String, String> b(String url);

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Map<String, String> headers = b(url);
        webView.loadUrl(url, headers == null ? Collections.<String, String>emptyMap() : headers);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String script = a(url);
        if (script != null) {
            view.evaluateJavascript(script, null);
        }
    }
}
