/*
 * Binds the two required child views of a ProductCoupleVH onto its item1 and item2 fields from the
 * source view, and clears them again in unbind.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf8.banana.R;

public class ProductCoupleVH_ViewBinding implements Unbinder {
  private ProductCoupleVH target;

  @UiThread
  public ProductCoupleVH_ViewBinding(ProductCoupleVH target, View source) {
    this.target = target;

    target.item1 = Utils.findRequiredView(source, R.id.product_couple_item1, "field 'item1'");
    target.item2 = Utils.findRequiredView(source, R.id.product_couple_item2, "field 'item2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCoupleVH target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item1 = null;
    target.item2 = null;
  }
}
