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
 * Binds the avatar, title, price and exchange button of a product item onto ProductCoupleItemVH,
 * with no listeners.
 */
public class ProductCoupleItemVH_ViewBinding implements Unbinder {
  private ProductCoupleItemVH target;

  @UiThread
  public ProductCoupleItemVH_ViewBinding(ProductCoupleItemVH target, View source) {
    this.target = target;

    // Each lookup searches only within source and throws if the id is missing or has another type.
    target.productAvatar = Utils.findRequiredViewAsType(source, R.id.product_avatar, "field 'productAvatar'", RoundImageView.class);
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productTitle'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.btnProductExchange = Utils.findRequiredViewAsType(source, R.id.btn_product_exchange, "field 'btnProductExchange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCoupleItemVH target = this.target;
    // After the first unbind target is null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productAvatar = null;
    target.productTitle = null;
    target.productPrice = null;
    target.btnProductExchange = null;
  }
}
