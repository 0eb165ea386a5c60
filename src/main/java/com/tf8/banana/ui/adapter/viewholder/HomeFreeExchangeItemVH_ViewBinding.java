// Generated code from Butter Knife. Do not modify!
package com.tf8.banana.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tf8.banana.R;
import com.tf8.banana.view.imageview.RoundImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the image, price and exchange button of one free-exchange item onto
 * HomeFreeExchangeItemVH.
 */
public class HomeFreeExchangeItemVH_ViewBinding implements Unbinder {
  private HomeFreeExchangeItemVH target;

  @UiThread
  public HomeFreeExchangeItemVH_ViewBinding(HomeFreeExchangeItemVH target, View source) {
    this.target = target;

    // btnExchange is bound as a field only, and no click handler is set here.
    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", RoundImageView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.btnExchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btnExchange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFreeExchangeItemVH target = this.target;
    // target is nulled on the first call, so a repeat unbind throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImage = null;
    target.productPrice = null;
    target.btnExchange = null;
  }
}
