/*
 * Wires NewerGiftUnlockActivity's annotated fields and click handler to the views under a given
 * root. The constructor looks up each required view by id, casts it to the field's type and stores
 * it on the target. It then attaches click listeners for see_more and btn_back that forward to
 * target.onClick. unbind reverses this by clearing every field and listener, and it can be called
 * only once.
 */
package com.tf8.banana.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf8.banana.R;
import com.tf8.banana.view.imageview.RoundImageView;

public class NewerGiftUnlockActivity_ViewBinding implements Unbinder {
  private NewerGiftUnlockActivity target;

  /**
   * Kept so unbind can remove the see_more click listener.
   */
  private View view2131689747;

  /**
   * Kept so unbind can remove the btn_back click listener.
   */
  private View view2131689642;

  @UiThread
  public NewerGiftUnlockActivity_ViewBinding(final NewerGiftUnlockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has the wrong type.
    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", RoundImageView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.oldCoin = Utils.findRequiredViewAsType(source, R.id.old_coin, "field 'oldCoin'", TextView.class);
    target.realCoin = Utils.findRequiredViewAsType(source, R.id.real_coin, "field 'realCoin'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.unlockBtn = Utils.findRequiredViewAsType(source, R.id.unlock_btn, "field 'unlockBtn'", RelativeLayout.class);
    target.unlock = Utils.findRequiredViewAsType(source, R.id.unlock, "field 'unlock'", TextView.class);
    target.unlockIcon = Utils.findRequiredViewAsType(source, R.id.unlock_icon, "field 'unlockIcon'", ImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.canUnlock = Utils.findRequiredViewAsType(source, R.id.can_unlock, "field 'canUnlock'", ConstraintLayout.class);
    target.invalidateMessage = Utils.findRequiredViewAsType(source, R.id.invalidate_message, "field 'invalidateMessage'", TextView.class);
    target.totalRefundCoin = Utils.findRequiredViewAsType(source, R.id.total_refund_coin, "field 'totalRefundCoin'", TextView.class);
    target.canNotUnlock = Utils.findRequiredViewAsType(source, R.id.can_not_unlock, "field 'canNotUnlock'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_task_list, "field 'recyclerView'", RecyclerView.class);
    // see_more is both a field and a click target, so it is found once, cast for the field and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.see_more, "field 'seeMore' and method 'onClick'");
    target.seeMore = Utils.castView(view, R.id.see_more, "field 'seeMore'", TextView.class);
    view2131689747 = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so
    // rapid taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_back has no field; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131689642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewerGiftUnlockActivity target = this.target;
    // Clearing target first makes a second unbind fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImage = null;
    target.productPrice = null;
    target.oldCoin = null;
    target.realCoin = null;
    target.message = null;
    target.unlockBtn = null;
    target.unlock = null;
    target.unlockIcon = null;
    target.tips = null;
    target.canUnlock = null;
    target.invalidateMessage = null;
    target.totalRefundCoin = null;
    target.canNotUnlock = null;
    target.recyclerView = null;
    target.seeMore = null;

    // The listeners are detached so the views no longer hold the activity through the forwarding
    // callbacks.
    view2131689747.setOnClickListener(null);
    view2131689747 = null;
    view2131689642.setOnClickListener(null);
    view2131689642 = null;
  }
}
