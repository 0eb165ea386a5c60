// Generated code from Butter Knife. Do not modify!
package com.tf8.banana.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tf8.banana.R;
import com.tf8.banana.view.recyclerview.InterceptedRecyclerView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the free-exchange section views onto HomeFreeExchangeVH and routes clicks on the box and
 * on free_exchange_more to target.onClick.
 */
public class HomeFreeExchangeVH_ViewBinding implements Unbinder {
  private HomeFreeExchangeVH target;

  private View view2131689635;

  private View view2131689638;

  /**
   * target is final because both listeners close over it.
   */
  @UiThread
  public HomeFreeExchangeVH_ViewBinding(final HomeFreeExchangeVH target, View source) {
    this.target = target;

    View view;
    target.freeExchangeIcon = Utils.findRequiredViewAsType(source, R.id.free_exchange_icon, "field 'freeExchangeIcon'", ImageView.class);
    target.freeExchangeTitle = Utils.findRequiredViewAsType(source, R.id.free_exchange_title, "field 'freeExchangeTitle'", TextView.class);
    // The field is an InterceptedRecyclerView, so the view under free_exchange_goods must be one
    // or this lookup throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.free_exchange_goods, "field 'recyclerView'", InterceptedRecyclerView.class);
    // homeFreeExchangeBox is both a field and a click source; the same view is kept in
    // view2131689635 for unbind.
    view = Utils.findRequiredView(source, R.id.free_exchange_box, "field 'homeFreeExchangeBox' and method 'onClick'");
    target.homeFreeExchangeBox = Utils.castView(view, R.id.free_exchange_box, "field 'homeFreeExchangeBox'", ConstraintLayout.class);
    view2131689635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // free_exchange_more takes clicks but has no field, so only view2131689638 holds it.
    view = Utils.findRequiredView(source, R.id.free_exchange_more, "method 'onClick'");
    view2131689638 = view;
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
    HomeFreeExchangeVH target = this.target;
    // The first unbind nulls target, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.freeExchangeIcon = null;
    target.freeExchangeTitle = null;
    target.recyclerView = null;
    target.homeFreeExchangeBox = null;

    // Both listeners are detached so the views stop referencing target.
    view2131689635.setOnClickListener(null);
    view2131689635 = null;
    view2131689638.setOnClickListener(null);
    view2131689638 = null;
  }
}
