/*
 * Connects GetCashListActivity to its layout. Twelve views are looked up and assigned to the
 * activity's fields, and five views get debounced click listeners that each call the activity's
 * onClick. The bind and update buttons are both fields and click targets, so each is found once,
 * cast for the field and kept for the listener. unbind may run only once; it clears every field
 * the constructor set and detaches all five listeners.
 */
package com.tf8.banana.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf8.banana.R;

public class GetCashListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses null to reject a second call.
   */
  private GetCashListActivity target;

  /**
   * The five clicked views, held so unbind can remove their listeners. Back, cancel and commit
   * have no field on the activity.
   */
  private View getCashListBindAlipayView;
  private View getCashListUpdateAlipayView;
  private View btnBackView;
  private View getCashDialogCancelView;
  private View getCashDialogCommitView;

  @UiThread
  public GetCashListActivity_ViewBinding(GetCashListActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw during binding, and the message
    // names the field.
    target.getCashListRoot = Utils.findRequiredViewAsType(source, R.id.get_cash_list_root, "field 'getCashListRoot'", LinearLayout.class);
    target.getCashListAccount = Utils.findRequiredViewAsType(source, R.id.get_cash_list_account, "field 'getCashListAccount'", TextView.class);
    target.getCashListInputAlipayContainer = Utils.findRequiredViewAsType(source, R.id.get_cash_list_input_alipay_container, "field 'getCashListInputAlipayContainer'", LinearLayout.class);
    target.getCashListInputAlipay = Utils.findRequiredViewAsType(source, R.id.get_cash_list_input_alipay, "field 'getCashListInputAlipay'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.get_cash_list_bind_alipay, "field 'getCashListBindAlipay' and method 'onClick'");
    // castView checks the view already found against TextView, so one lookup serves both the field
    // and the click listener below.
    target.getCashListBindAlipay = Utils.castView(view, R.id.get_cash_list_bind_alipay, "field 'getCashListBindAlipay'", TextView.class);
    getCashListBindAlipayView = view;
    // Debouncing drops a second click that arrives before the first has been dispatched, which
    // keeps a double tap from sending the account twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.getCashListAlipayContainer = Utils.findRequiredViewAsType(source, R.id.get_cash_list_alipay_container, "field 'getCashListAlipayContainer'", LinearLayout.class);
    target.getCashListAlipay = Utils.findRequiredViewAsType(source, R.id.get_cash_list_alipay, "field 'getCashListAlipay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.get_cash_list_update_alipay, "field 'getCashListUpdateAlipay' and method 'onClick'");
    target.getCashListUpdateAlipay = Utils.castView(view, R.id.get_cash_list_update_alipay, "field 'getCashListUpdateAlipay'", TextView.class);
    getCashListUpdateAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.getCashListAlipayTips = Utils.findRequiredViewAsType(source, R.id.get_cash_list_alipay_tips, "field 'getCashListAlipayTips'", TextView.class);
    target.getCashList = Utils.findRequiredViewAsType(source, R.id.get_cash_list, "field 'getCashList'", RecyclerView.class);
    target.getCashDialogRoot = Utils.findRequiredViewAsType(source, R.id.get_cash_dialog_root, "field 'getCashDialogRoot'", FrameLayout.class);
    target.getCashDialogInputAlipay = Utils.findRequiredViewAsType(source, R.id.get_cash_dialog_input_alipay, "field 'getCashDialogInputAlipay'", EditText.class);
    // The back button has no field and is bound only for its click, which the activity routes to
    // onBackPressed.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_cash_dialog_cancel, "method 'onClick'");
    getCashDialogCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_cash_dialog_commit, "method 'onClick'");
    getCashDialogCommitView = view;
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
    GetCashListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated call fails the check above instead of touching the cleared
    // fields.
    this.target = null;

    target.getCashListRoot = null;
    target.getCashListAccount = null;
    target.getCashListInputAlipayContainer = null;
    target.getCashListInputAlipay = null;
    target.getCashListBindAlipay = null;
    target.getCashListAlipayContainer = null;
    target.getCashListAlipay = null;
    target.getCashListUpdateAlipay = null;
    target.getCashListAlipayTips = null;
    target.getCashList = null;
    target.getCashDialogRoot = null;
    target.getCashDialogInputAlipay = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the activity.
    getCashListBindAlipayView.setOnClickListener(null);
    getCashListBindAlipayView = null;
    getCashListUpdateAlipayView.setOnClickListener(null);
    getCashListUpdateAlipayView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    getCashDialogCancelView.setOnClickListener(null);
    getCashDialogCancelView = null;
    getCashDialogCommitView.setOnClickListener(null);
    getCashDialogCommitView = null;
  }
}
