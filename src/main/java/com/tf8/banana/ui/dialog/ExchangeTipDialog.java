/*
 * Shows a web page in an embedded web view, inside a bottom sheet that spans the screen width and
 * 60% of its height. The constructor sets the animation and layout. Then initWebView creates the
 * view, starts the page load and adds the view to the container. After each page finishes loading,
 * a script passes the page body's height to the native bridge registered as "MyApp".
 */
package com.tf8.banana.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tf8.banana.R;
import com.tf8.banana.util.ScreenUtil;
import com.tf8.banana.view.webview.MyWebChromeClient;
import com.tf8.banana.view.webview.MyWebViewClient;
import com.tf8.banana.view.webview.TWebView;

public class ExchangeTipDialog extends Dialog {
    private FrameLayout container;
    private TWebView mWebView;
    private ProgressBar progressBar;

    public ExchangeTipDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        getWindow().setWindowAnimations(R.style.DialogAnimStyle);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_exchange_tip, null));
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        container = findViewById(R.id.webview_container);
        progressBar = findViewById(R.id.loading);

        // This must follow the lookups of container and progressBar, because initWebView adds the
        // view to container and hands progressBar to the client.
        initWebView();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtil.getScreenWidth(context);
        // For example, a 2000-pixel-tall screen gives a 1200-pixel-tall sheet.
        lp.height = (int) (ScreenUtil.getScreenHeight(context) * 0.6);
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    private void initWebView() {
        // The web view is created and loaded only while the field is still null.
        if (mWebView == null) {
            mWebView = new TWebView(getContext());
            mWebView.loadUrl("https://m.shop-host.example/exchange_tip.html");
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            // Images in the page are not fetched automatically.
            mWebView.getSettings().setLoadsImagesAutomatically(false);
            mWebView.setWebChromeClient(new MyWebChromeClient());
            // Exposes the bridge to page scripts under the name "MyApp", which the script run
            // after loading calls.
            mWebView.addJavascriptInterface(new TWebView.ProxyBridge(mWebView), "MyApp");
            mWebView.setWebViewClient(new MyWebViewClient(getContext(), progressBar) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs a script in the loaded page that passes document.body.scrollHeight to
                    // the bridge's resize method.
                    view.loadUrl("javascript:(function(){window.MyApp.resize(document.body.scrollHeight);})()");
                }
            });
        }
        container.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
