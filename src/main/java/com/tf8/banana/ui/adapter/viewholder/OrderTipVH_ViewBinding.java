/*
 * Butter Knife binding for OrderTipVH. The constructor finds the three annotated views in the item
 * view and assigns them to the holder's fields, and it fails if any id is missing or has the wrong
 * type. unbind clears those fields and may be called only once.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf8.banana.R;

public class OrderTipVH_ViewBinding implements Unbinder {
  private OrderTipVH target;

  @UiThread
  public OrderTipVH_ViewBinding(OrderTipVH target, View source) {
    this.target = target;

    target.titleBtn = Utils.findRequiredViewAsType(source, R.id.title_btn, "field 'titleBtn'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.tip_loading, "field 'progressBar'", ProgressBar.class);
    target.webviewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'webviewContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTipVH target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBtn = null;
    target.progressBar = null;
    target.webviewContainer = null;
  }
}
