// Generated code from Butter Knife. Do not modify!
package com.tf8.banana.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tf8.banana.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the zero-buy fragment's toolbar, category tabs, filter row, product list, refresh layout
 * and header. Taps on back, network error, the floating button and filter all go to the fragment's
 * single onClick, which has to branch on the clicked view.
 */
public class ZeroBuyFragment_ViewBinding implements Unbinder {
  private ZeroBuyFragment target;

  /**
   * Each of the four view fields keeps one clicked view so unbind can remove its listener.
   * btn_filter has no target field and is reachable only through its holder.
   */
  private View view2131689524;

  private View view2131690389;

  private View view2131689621;

  private View view2131689533;

  @UiThread
  public ZeroBuyFragment_ViewBinding(final ZeroBuyFragment target, View source) {
    this.target = target;

    View view;
    // Found once and used twice: castView stores the view in btnBack after checking it is an
    // ImageView, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131689524 = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tabCategory = Utils.findRequiredViewAsType(source, R.id.tab_category, "field 'tabCategory'", TabLayout.class);
    target.tabFilterCondition = Utils.findRequiredViewAsType(source, R.id.filter_condition_box, "field 'tabFilterCondition'", LinearLayout.class);
    target.productListRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_list_recycler_view, "field 'productListRecyclerView'", RecyclerView.class);
    target.zeroBuyContent = Utils.findRequiredViewAsType(source, R.id.zero_buy_content, "field 'zeroBuyContent'", SwipeRefreshLayout.class);
    target.zeroBuyHead = Utils.findRequiredViewAsType(source, R.id.zero_buy_head, "field 'zeroBuyHead'", RelativeLayout.class);
    // The error image is kept as a field and also takes taps, which go to the same onClick.
    view = Utils.findRequiredView(source, R.id.network_error, "field 'networkError' and method 'onClick'");
    target.networkError = Utils.castView(view, R.id.network_error, "field 'networkError'", ImageView.class);
    view2131690389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    view2131689621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The filter button is bound only for its click; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_filter, "method 'onClick'");
    view2131689533 = view;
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
    ZeroBuyFragment target = this.target;
    // A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.tabCategory = null;
    target.tabFilterCondition = null;
    target.productListRecyclerView = null;
    target.zeroBuyContent = null;
    target.zeroBuyHead = null;
    target.networkError = null;
    target.fab = null;

    // The four listeners are removed so the views stop referencing the fragment after unbind.
    view2131689524.setOnClickListener(null);
    view2131689524 = null;
    view2131690389.setOnClickListener(null);
    view2131690389 = null;
    view2131689621.setOnClickListener(null);
    view2131689621 = null;
    view2131689533.setOnClickListener(null);
    view2131689533 = null;
  }
}
