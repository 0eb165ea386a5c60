/*
 * A recycler view holder for an order list row that shows a collapsible tip page in a WebView.
 * initView builds the WebView once, loads a fixed page and exposes a bridge named MyApp. After
 * each page load it asks the page to report its height through MyApp.resize. bindData ignores the
 * record. It applies the autoOpen flag and wires the title button to flip that flag. toggleState
 * then shows or hides the container and swaps the button text and arrow.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.entity.common.OrderRecord;
import com.tf8.banana.util.UiUtil;
import com.tf8.banana.view.webview.MyWebViewClient;
import com.tf8.banana.view.webview.TWebView;

public class OrderTipVH extends BaseRecyclerViewHolder<OrderRecord> {

  @BindView(R.id.tip_loading)
  ProgressBar progressBar;
  @BindView(R.id.webview_container)
  FrameLayout webviewContainer;
  /**
   * The flag is stored per holder and bindData never resets it, so it carries over when the holder
   * is rebound to another record.
   */
  private boolean autoOpen = false;
  private WebView tipView;
  @BindView(R.id.title_btn)
  TextView titleBtn;

  public OrderTipVH(View view) {
    super(view);
  }

  public void setAutoOpen(boolean autoOpen) {
    this.autoOpen = autoOpen;
  }

  @Override
  public void initView(View view) {
    // The WebView is created in code rather than from the layout, and one instance lives as long
    // as the holder.
    tipView = new WebView(context);
    tipView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    tipView.getSettings().setLoadsImagesAutomatically(true);
    tipView.getSettings().setJavaScriptEnabled(true);
    tipView.loadUrl("https://m.tipsite.example/exchange_tip.html");
    // The bridge name must match the MyApp object used by the script in onPageFinished.
    tipView.addJavascriptInterface(new TWebView.ProxyBridge(tipView), "MyApp");
    tipView.setWebViewClient(new MyWebViewClient(context, progressBar){
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // let the page report its height so the view can be resized
        view.loadUrl("javascript:(function(){MyApp.resize(document.body.getBoundingClientRect()"
            + ".height);})()");
      }
    });
    // The view fills the width and starts 100dp tall, converted to pixels.
    FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtil.dip2px(context, 100.0F));
    webviewContainer.addView(tipView, lParams);
  }

  private void toggleState() {
    if (autoOpen) {
      webviewContainer.setVisibility(View.VISIBLE);
      titleBtn.setText("收起");
      UiUtil.setTextDrawableRight(titleBtn, R.drawable.ic_arrow_light_up);
    } else {
      webviewContainer.setVisibility(View.GONE);
      titleBtn.setText("展开");
      UiUtil.setTextDrawableRight(titleBtn, R.drawable.ic_arrow_light_down);
    }
  }

  @Override
  public void bindData(OrderRecord data) {
    toggleState();
    // Each bind replaces the previous listener, so a click only flips this holder's flag and
    // redraws it.
    titleBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        autoOpen = !autoOpen;
        toggleState();

      }
    });
  }
}
