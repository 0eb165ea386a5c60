package com.tf8.banana.view.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.tf8.banana.R;

/**
 * Passes the load progress to the progress bar that MyWebViewClient tagged on the web view, and
 * hides the bar once the page is complete.
 */
public class MyWebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Object tag = view.getTag(R.id.web_progress_bar);
        if (tag instanceof ProgressBar) {
            ProgressBar progressBar = (ProgressBar) tag;
            progressBar.setProgress(newProgress);
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
