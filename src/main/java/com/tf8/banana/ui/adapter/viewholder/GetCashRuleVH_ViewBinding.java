/*
 * Binds GetCashRuleVH's single rule TextView to get_cash_list_rule, and nulls it in unbind.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf8.banana.R;

public class GetCashRuleVH_ViewBinding implements Unbinder {
  private GetCashRuleVH target;

  @UiThread
  public GetCashRuleVH_ViewBinding(GetCashRuleVH target, View source) {
    this.target = target;

    // Throws with the quoted field name if the row has no get_cash_list_rule view of type
    // TextView.
    target.getCashListRule = Utils.findRequiredViewAsType(source, R.id.get_cash_list_rule, "field 'getCashListRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetCashRuleVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail with IllegalStateException.
    this.target = null;

    target.getCashListRule = null;
  }
}
