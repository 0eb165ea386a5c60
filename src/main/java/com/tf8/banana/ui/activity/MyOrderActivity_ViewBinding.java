// Generated code from Butter Knife. Do not modify!
package com.tf8.banana.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tf8.banana.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the order list, the third newer-gift step image and the empty tip on MyOrderActivity, and
 * sends clicks on back and btn_kefu to target.onClick.
 */
public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  private View view2131689524;

  private View view2131689536;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    // These three views are fields only; none of them gets a listener.
    target.myOrderList = Utils.findRequiredViewAsType(source, R.id.my_order_list, "field 'myOrderList'", RecyclerView.class);
    target.newerGiftStep3 = Utils.findRequiredViewAsType(source, R.id.newer_gift_step3, "field 'newerGiftStep3'", ImageView.class);
    target.noOrderTips = Utils.findRequiredViewAsType(source, R.id.no_order_tips, "field 'noOrderTips'", TextView.class);
    // btn_back and btn_kefu are click sources only, and no field holds them, so unbind reaches
    // them solely through view2131689524 and view2131689536.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131689524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Shares target.onClick with btn_back, which must branch on the clicked view.
    view = Utils.findRequiredView(source, R.id.btn_kefu, "method 'onClick'");
    view2131689536 = view;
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
    MyOrderActivity target = this.target;
    // target is non-null only between construction and the first unbind, so a second unbind throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myOrderList = null;
    target.newerGiftStep3 = null;
    target.noOrderTips = null;

    // Both listeners are removed so the views no longer reference target after unbind.
    view2131689524.setOnClickListener(null);
    view2131689524 = null;
    view2131689536.setOnClickListener(null);
    view2131689536 = null;
  }
}
