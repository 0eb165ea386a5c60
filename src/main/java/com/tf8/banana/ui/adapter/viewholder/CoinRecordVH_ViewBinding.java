/*
 * Connects CoinRecordVH's three TextView fields to views looked up by id in the row, and clears
 * them again in unbind.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf8.banana.R;

public class CoinRecordVH_ViewBinding implements Unbinder {
  private CoinRecordVH target;

  @UiThread
  public CoinRecordVH_ViewBinding(CoinRecordVH target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id and casts the result to TextView. The quoted field
    // name is used only in its error message when the view is missing.
    target.recordDesc = Utils.findRequiredViewAsType(source, R.id.record_desc, "field 'recordDesc'", TextView.class);
    target.recordTime = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'recordTime'", TextView.class);
    target.recordDetail = Utils.findRequiredViewAsType(source, R.id.record_detail, "field 'recordDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinRecordVH target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordDesc = null;
    target.recordTime = null;
    target.recordDetail = null;
  }
}
