/*
 * Binds GetCashActivity to its layout. The constructor looks up eight views by id and stores them
 * in the activity's fields, then attaches debounced click listeners to four more views, and each
 * of those listeners forwards to the activity's single onClick method. This object keeps the four
 * clickable views so unbind can detach their listeners later. unbind reverses the work exactly
 * once by clearing the activity fields and the listeners, and a second call throws.
 */
package com.tf8.banana.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf8.banana.R;

public class GetCashActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here marks the bindings as already
   * released.
   */
  private GetCashActivity target;

  /**
   * Held only so unbind can remove the listener, because the activity has no field for these
   * clickable views.
   */
  private View getCashOtherView;
  private View getCashCancelView;
  private View getCashCommitView;
  private View getCashResultCloseView;

  @UiThread
  public GetCashActivity_ViewBinding(GetCashActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class. A
    // layout change that drops or retypes one of these views therefore fails at bind time instead
    // of later with a null.
    target.getCashRoot = Utils.findRequiredViewAsType(source, R.id.get_cash_root, "field 'getCashRoot'", LinearLayout.class);
    target.getCashStep1Root = Utils.findRequiredViewAsType(source, R.id.get_cash_step1_root, "field 'getCashStep1Root'", LinearLayout.class);
    target.getCashAlipay = Utils.findRequiredViewAsType(source, R.id.get_cash_alipay, "field 'getCashAlipay'", TextView.class);
    target.getCashContent = Utils.findRequiredViewAsType(source, R.id.get_cash_content, "field 'getCashContent'", TextView.class);
    target.getCashContentRemark = Utils.findRequiredViewAsType(source, R.id.get_cash_content_remark, "field 'getCashContentRemark'", TextView.class);
    target.getCashStep2Root = Utils.findRequiredViewAsType(source, R.id.get_cash_step2_root, "field 'getCashStep2Root'", LinearLayout.class);
    target.getCashResult = Utils.findRequiredViewAsType(source, R.id.get_cash_result, "field 'getCashResult'", TextView.class);
    target.getCashResultTips = Utils.findRequiredViewAsType(source, R.id.get_cash_result_tips, "field 'getCashResultTips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.get_cash_other, "method 'onClick'");
    getCashOtherView = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // dispatched, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_cash_cancel, "method 'onClick'");
    getCashCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_cash_commit, "method 'onClick'");
    getCashCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_cash_result_close, "method 'onClick'");
    getCashResultCloseView = view;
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
    GetCashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a repeated unbind hits the check above.
    this.target = null;

    target.getCashRoot = null;
    target.getCashStep1Root = null;
    target.getCashAlipay = null;
    target.getCashContent = null;
    target.getCashContentRemark = null;
    target.getCashStep2Root = null;
    target.getCashResult = null;
    target.getCashResultTips = null;

    getCashOtherView.setOnClickListener(null);
    getCashOtherView = null;
    getCashCancelView.setOnClickListener(null);
    getCashCancelView = null;
    getCashCommitView.setOnClickListener(null);
    getCashCommitView = null;
    getCashResultCloseView.setOnClickListener(null);
    getCashResultCloseView = null;
  }
}
