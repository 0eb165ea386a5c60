/*
 * Fills SkuSelectDialog's fifteen view fields by looking up each id under a source view, and sets
 * them back to null on unbind. findRequiredViewAsType fails when a view is missing or of another
 * type, and the quoted field description names the field in that error. unbind works once, because
 * it clears the target first.
 */
package com.tf8.banana.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf8.banana.R;
import com.tf8.banana.view.imageview.SquareImageView;

public class SkuSelectDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks these bindings as cleared.
   */
  private SkuSelectDialog target;

  @UiThread
  public SkuSelectDialog_ViewBinding(SkuSelectDialog target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.prdImg = Utils.findRequiredViewAsType(source, R.id.prd_img, "field 'prdImg'", SquareImageView.class);
    target.prdCoin = Utils.findRequiredViewAsType(source, R.id.prd_coin, "field 'prdCoin'", TextView.class);
    target.prdPrice = Utils.findRequiredViewAsType(source, R.id.prd_price, "field 'prdPrice'", TextView.class);
    target.coinNotEnough = Utils.findRequiredViewAsType(source, R.id.coin_not_enough, "field 'coinNotEnough'", TextView.class);
    target.skuSelect = Utils.findRequiredViewAsType(source, R.id.sku_select, "field 'skuSelect'", TextView.class);
    target.canNotBuy = Utils.findRequiredViewAsType(source, R.id.can_not_buy, "field 'canNotBuy'", TextView.class);
    target.addAddress = Utils.findRequiredViewAsType(source, R.id.add_address, "field 'addAddress'", TextView.class);
    target.addressBox = Utils.findRequiredViewAsType(source, R.id.address_box, "field 'addressBox'", RelativeLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", TextView.class);
    target.changeAddress = Utils.findRequiredViewAsType(source, R.id.change_address, "field 'changeAddress'", ImageView.class);
    target.dimenArea = Utils.findRequiredViewAsType(source, R.id.dimen_area, "field 'dimenArea'", LinearLayout.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkuSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails the check above instead of
    // running again.
    this.target = null;

    target.root = null;
    target.prdImg = null;
    target.prdCoin = null;
    target.prdPrice = null;
    target.coinNotEnough = null;
    target.skuSelect = null;
    target.canNotBuy = null;
    target.addAddress = null;
    target.addressBox = null;
    target.userName = null;
    target.phoneNumber = null;
    target.addressDetail = null;
    target.changeAddress = null;
    target.dimenArea = null;
    target.button = null;
  }
}
