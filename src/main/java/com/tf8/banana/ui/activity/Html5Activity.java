package com.tf8.banana.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.core.BaseActivity;
import com.tf8.banana.core.SkipEventHandler;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.view.webview.MyWebChromeClient;
import com.tf8.banana.view.webview.MyWebViewClient;
import com.tf8.banana.view.webview.TWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * In-app browser: a title bar over a web view that loads the given url. A "bnn-bridge://" url
 * (from chat messages) is no web page: it carries an in-app target, which goes to the router.
 */
public class Html5Activity extends BaseActivity {
    private static final String BRIDGE_SCHEME = "bnn-bridge://";

    private ImageView btnBack;
    private TextView title;
    private ProgressBar progressBar;
    private FrameLayout webViewContainer;
    private TWebView mWebView;

    private String url;
    private String titleStr;

    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, Html5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html5);
    }

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            titleStr = intent.getStringExtra("title");
        }
    }

    @Override
    protected void initView() {
        btnBack = findViewById(R.id.btn_back);
        title = findViewById(R.id.toolbar_title);
        progressBar = findViewById(R.id.html5_loading);
        webViewContainer = findViewById(R.id.html5_webview_container);
        title.setText(titleStr);
        initWebView();
    }

    @Override
    protected void initEvent() {
        btnBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void requestData() {
        if (CheckUtil.isBlank(url)) {
            return;
        }
        if (url.startsWith(BRIDGE_SCHEME)) {
            // The rest is the url-encoded target, in the form push messages carry it.
            SkipEventHandler.handleEvent(this, decode(url.substring(BRIDGE_SCHEME.length())), "", null, null);
            finish();
        } else {
            mWebView.loadUrl(url);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void initWebView() {
        mWebView = new TWebView(this);
        mWebView.setWebChromeClient(new MyWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // Without a given title (chat links) the page's own title is shown.
                if (CheckUtil.isBlank(titleStr)) {
                    title.setText(pageTitle);
                }
            }
        });
        mWebView.addJavascriptInterface(new TWebView.ProxyBridge(mWebView), "MyApp");
        mWebView.setWebViewClient(new MyWebViewClient(this, progressBar) {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                // Every loaded page is reported by its URL: the server pays a page task once and
                // refuses other pages, which the user is not told about.
                APIService.reportCpcTaskFinish(pageUrl).subscribe(new SubscriberAdapter<String>() {
                    @Override
                    public void onError(Throwable e) {
                    }
                });
            }
        });
        webViewContainer.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Back goes back in the page history first, then closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            webViewContainer.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
