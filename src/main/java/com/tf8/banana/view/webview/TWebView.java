package com.tf8.banana.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView with the settings the app's pages need: JavaScript and DOM storage on, pages fitted to
 * the view's width.
 */
public class TWebView extends WebView {

    public TWebView(Context context) {
        this(context, null);
    }

    public TWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Object the pages reach as window.MyApp.
     */
    public static class ProxyBridge {
        private final WebView webView;

        public ProxyBridge(WebView webView) {
            this.webView = webView;
        }

        /**
         * The page reports its content height in CSS px; the web view takes that height (times
         * the screen density), so it shows the whole page without scrolling.
         */
        @JavascriptInterface
        public void resize(final float height) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams lp = webView.getLayoutParams();
                    if (lp != null) {
                        lp.height = (int) (height * webView.getResources().getDisplayMetrics().density);
                        webView.setLayoutParams(lp);
                    }
                }
            });
        }
    }
}
