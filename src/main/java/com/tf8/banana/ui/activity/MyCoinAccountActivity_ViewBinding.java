// Generated code from Butter Knife. Do not modify!
package com.tf8.banana.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tf8.banana.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Finds MyCoinAccountActivity's views and assigns them to its fields, and routes clicks on four
 * views to target.onClick; unbind clears the fields and the listeners.
 */
public class MyCoinAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private MyCoinAccountActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the other view
   * fields below.
   */
  private View view2131689824;

  private View view2131689534;

  private View view2131689524;

  private View view2131689527;

  @UiThread
  public MyCoinAccountActivity_ViewBinding(MyCoinAccountActivity target) {
    // The window's decor view is the root, so each id is searched for across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoinAccountActivity_ViewBinding(final MyCoinAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.coinTip = Utils.findRequiredViewAsType(source, R.id.coin_tip, "field 'coinTip'", TextView.class);
    target.productGrid = Utils.findRequiredViewAsType(source, R.id.product_grid, "field 'productGrid'", GridView.class);
    // seeMore is both a field and a click source: the same view is cast into the field, kept in
    // view2131689824 and given a listener.
    view = Utils.findRequiredView(source, R.id.see_more, "field 'seeMore' and method 'onClick'");
    target.seeMore = Utils.castView(view, R.id.see_more, "field 'seeMore'", TextView.class);
    view2131689824 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks. Because all four views call the
    // same onClick, that method has to tell them apart by p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.coinRecordList = Utils.findRequiredViewAsType(source, R.id.coin_record_list, "field 'coinRecordList'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.my_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_goto_home, "field 'btnGotoHome' and method 'onClick'");
    target.btnGotoHome = Utils.castView(view, R.id.btn_goto_home, "field 'btnGotoHome'", TextView.class);
    view2131689534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_back gets no field, so only this listener and view2131689524 refer to it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131689524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_coin_detail_record, "method 'onClick'");
    view2131689527 = view;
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
    // target is copied into a local before the field is nulled, so the view fields can still be
    // cleared through it.
    MyCoinAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coinTip = null;
    target.productGrid = null;
    target.seeMore = null;
    target.coinRecordList = null;
    target.nestedScrollView = null;
    target.btnGotoHome = null;

    // Removing each listener drops the anonymous listener's reference to target before the view
    // reference is released.
    view2131689824.setOnClickListener(null);
    view2131689824 = null;
    view2131689534.setOnClickListener(null);
    view2131689534 = null;
    view2131689524.setOnClickListener(null);
    view2131689524 = null;
    view2131689527.setOnClickListener(null);
    view2131689527 = null;
  }
}
