/*
 * Binds ProductDetailActivity's view fields to views found by id in the given source. It also
 * wires the back, kefu and parameter views to the activity's onClick. Each required lookup fails
 * with an exception if the id is missing or the view has the wrong type. The three clickable views
 * are stored so unbind can clear their listeners. unbind then nulls every bound field, and a
 * second call throws.
 */
package com.tf8.banana.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf8.banana.R;
import com.tf8.banana.view.viewpager.ViewPagerIndicator;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private ProductDetailActivity target;

  /**
   * Stored only so unbind can remove this view's click listener; the same holds for the next two
   * fields.
   */
  private View view2131689642;

  private View view2131689671;

  private View view2131689771;

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookups cast in the same step, so a layout view of another class fails here rather
    // than at first use.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131689642 = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so rapid
    // taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_kefu, "field 'btnKefu' and method 'onClick'");
    target.btnKefu = Utils.castView(view, R.id.btn_kefu, "field 'btnKefu'", ImageView.class);
    view2131689671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.kefuMsgNum = Utils.findRequiredViewAsType(source, R.id.kefu_msg_num, "field 'kefuMsgNum'", TextView.class);
    // Bound as a plain View, so no cast is checked.
    target.spaceLine = Utils.findRequiredView(source, R.id.space_line, "field 'spaceLine'");
    target.productImageList = Utils.findRequiredViewAsType(source, R.id.product_image_list, "field 'productImageList'", ViewPager.class);
    target.productImageIndicator = Utils.findRequiredViewAsType(source, R.id.product_image_indicator, "field 'productImageIndicator'", ViewPagerIndicator.class);
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productTitle'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.productReferPrice = Utils.findRequiredViewAsType(source, R.id.product_refer_price, "field 'productReferPrice'", TextView.class);
    target.productExchangeNum = Utils.findRequiredViewAsType(source, R.id.product_exchange_num, "field 'productExchangeNum'", TextView.class);
    // This view is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.product_param, "field 'productParam' and method 'onClick'");
    target.productParam = Utils.castView(view, R.id.product_param, "field 'productParam'", TextView.class);
    view2131689771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.coinEnoughArea = Utils.findRequiredViewAsType(source, R.id.coin_enough_area, "field 'coinEnoughArea'", LinearLayout.class);
    target.myCoinTips = Utils.findRequiredViewAsType(source, R.id.my_coin_tips, "field 'myCoinTips'", TextView.class);
    target.recommendTaskList = Utils.findRequiredViewAsType(source, R.id.recommend_task_list, "field 'recommendTaskList'", RecyclerView.class);
    target.showMoreTask = Utils.findRequiredViewAsType(source, R.id.show_more_task, "field 'showMoreTask'", TextView.class);
    target.coinNotEnoughArea = Utils.findRequiredViewAsType(source, R.id.coin_not_enough_area, "field 'coinNotEnoughArea'", RelativeLayout.class);
    target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.product_webview_container, "field 'webViewContainer'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.product_detail_loading, "field 'progressBar'", ProgressBar.class);
    target.exchangeTip = Utils.findRequiredViewAsType(source, R.id.exchange_tip, "field 'exchangeTip'", TextView.class);
    target.exchangeBtn = Utils.findRequiredViewAsType(source, R.id.exchange_btn, "field 'exchangeBtn'", TextView.class);
  }

  /**
   * Must be called at most once; the target check makes a repeated call throw
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.container = null;
    target.btnBack = null;
    target.btnKefu = null;
    target.kefuMsgNum = null;
    target.spaceLine = null;
    target.productImageList = null;
    target.productImageIndicator = null;
    target.productTitle = null;
    target.productPrice = null;
    target.productReferPrice = null;
    target.productExchangeNum = null;
    target.productParam = null;
    target.coinEnoughArea = null;
    target.myCoinTips = null;
    target.recommendTaskList = null;
    target.showMoreTask = null;
    target.coinNotEnoughArea = null;
    target.webViewContainer = null;
    target.progressBar = null;
    target.exchangeTip = null;
    target.exchangeBtn = null;

    // Removing listeners stops the views from calling back into a released activity.
    view2131689642.setOnClickListener(null);
    view2131689642 = null;
    view2131689671.setOnClickListener(null);
    view2131689671 = null;
    view2131689771.setOnClickListener(null);
    view2131689771 = null;
  }
}
