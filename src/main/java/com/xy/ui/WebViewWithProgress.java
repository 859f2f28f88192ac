/*
 * Wraps a WebView in a RelativeLayout together with one progress indicator, either a thin
 * horizontal bar or a full-size circular overlay, chosen from the progressStyle XML attribute. The
 * constructor reads the attributes, then initViews builds the WebView and the indicator for that
 * style. Page-load progress from the WebChromeClient shows the indicator while loading and hides
 * it at 100, and setIsShowProgress(false) keeps it hidden.
 */
package com.xy.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.xy.lib.R;
import com.xy.utils.DisplayUtil;

public class WebViewWithProgress extends RelativeLayout {
    
    private WebView webView = null;
    private ProgressBar progressBar = null;
    private RelativeLayout circleProgress = null;
    /**
     * Kept as the enum's ordinal because the XML attribute is read as an int: 0 is horizontal and
     * 1 is circle.
     */
    private int progressStyle = ProgressStyle.Horizontal.ordinal();	//默认是水平进度条样式
    private int barHeight = defaultBarHeight;
    private boolean showProgress = true;
    
    public static enum ProgressStyle {
        Horizontal,  Circle
    };
    
    public static int defaultBarHeight = 3;
    private Context context;
    
    public WebViewWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WebViewWithProgress);
        
        progressStyle = ta.getInt(R.styleable.WebViewWithProgress_progressStyle, ProgressStyle.Horizontal.ordinal());
        // Without the attribute, the height is defaultBarHeight passed through DisplayUtil.dip2px.
        barHeight = ta.getDimensionPixelSize(R.styleable.WebViewWithProgress_barHeight, DisplayUtil.dip2px(context, defaultBarHeight));
        
        ta.recycle();
        
        initViews();
    }
    
    public WebView getWebView(){
        return this.webView;
    }

    public void setIsShowProgress(boolean flag) {
    	showProgress = flag;
    }
    
    //初始化控件
    private void initViews() {
        //初始化Web
        webView = new WebView(context);
        //去掉searchBoxJavaBridge等js接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // Added first so the progress view, added afterwards, draws on top of it.
        addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        //初始化进度条
        if(progressStyle == ProgressStyle.Horizontal.ordinal()) {
            progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progress_horizontal, null);
            progressBar.setVisibility(View.GONE);
            progressBar.setMax(100);
            progressBar.setProgress(0);
            // The bar starts hidden at 0 of 100 and spans the full width at barHeight pixels.
            addView(progressBar, LayoutParams.MATCH_PARENT, barHeight);
        } else {
        	circleProgress = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.progress_circle, null);
        	circleProgress.setVisibility(View.GONE);
        	addView(circleProgress, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        
        // 让webView始终在WebView内加载页面，而不是用android系统的浏览器
        webView.setWebViewClient(new WebViewClient(){
         
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads each followed link in this WebView and returns true so the default
                // handling is skipped.
                view.loadUrl(url);
                return true;
         }
        });
        webView.setWebChromeClient(new WebChromeClient() {
        	@Override
        	public void onProgressChanged(WebView view, int newProgress) {
        		super.onProgressChanged(view, newProgress);
        		
        		// At 100 whichever indicator exists is hidden; below 100 only the one matching
        		// progressStyle is updated, and showProgress is read on each update, so a change
        		// takes effect at the next progress event.
        		if(newProgress == 100) {
					if(progressBar != null) {
						progressBar.setVisibility(View.GONE);
					}
					if(circleProgress != null) {
						circleProgress.setVisibility(View.GONE);
					}
        		} else {
        			if(progressStyle == ProgressStyle.Horizontal.ordinal()) {
        				progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        				progressBar.setProgress(newProgress);
        			} else {
        				circleProgress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        			}
        		}
        	}
        });
    }
}
