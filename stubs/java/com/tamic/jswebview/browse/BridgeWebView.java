/*
 * Stand-in for BridgeWebView of the JS-bridge web view library (com.tamic.jswebview), which no
 * registry here serves: the WebView that ProgressBarWebView holds. The app's pages reach the app
 * through the JavaScript interfaces the app adds with addJavascriptInterface, and the app calls
 * nothing beyond android.webkit.WebView on it, so it adds nothing to WebView.
 */
package com.tamic.jswebview.browse;

import android.content.Context;
import android.webkit.WebView;

/**
 * This stub has only the Context constructor and none of the library's JS-bridge handler methods.
 */
public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        super(context);
    }
}
