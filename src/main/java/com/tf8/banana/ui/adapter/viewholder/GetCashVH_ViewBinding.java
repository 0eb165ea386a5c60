/*
 * Binds GetCashVH's four TextView fields to views in the row by id, and clears them in unbind.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf8.banana.R;

public class GetCashVH_ViewBinding implements Unbinder {
  private GetCashVH target;

  @UiThread
  public GetCashVH_ViewBinding(GetCashVH target, View source) {
    this.target = target;

    // A missing view or wrong type for any id throws, naming the field in the message.
    target.getCashText = Utils.findRequiredViewAsType(source, R.id.get_cash_text, "field 'getCashText'", TextView.class);
    target.getCashCoin = Utils.findRequiredViewAsType(source, R.id.get_cash_coin, "field 'getCashCoin'", TextView.class);
    target.getCashError = Utils.findRequiredViewAsType(source, R.id.get_cash_error, "field 'getCashError'", TextView.class);
    target.getCash = Utils.findRequiredViewAsType(source, R.id.get_cash, "field 'getCash'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before nulling the field, so the clearing below still works on the
    // holder.
    GetCashVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getCashText = null;
    target.getCashCoin = null;
    target.getCashError = null;
    target.getCash = null;
  }
}
