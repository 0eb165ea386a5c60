/*
 * Binds the views of a HomeFragment layout to the fragment's fields and sends clicks on five of
 * them to the fragment's onClick. The constructor looks up each view by id in the source view,
 * casts it where a typed field needs it and writes it into the target. For the five clickable
 * views it also installs a debouncing listener and keeps its own reference to the view. unbind
 * undoes both steps: it nulls the fragment's fields and detaches the listeners through those kept
 * references. It can run only once per binding.
 */
package com.tf8.banana.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null here marks the bindings as already cleared.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the fragment field may point at the
   * same view, but unbind nulls that first.
   */
  private View networkErrorView;

  private View btnMainLoginView;

  private View btnMainSigninView;

  private View btnMainKefuView;

  private View homeLogoView;

  /**
   * Must run on the UI thread. Each lookup is required, so a layout without one of these ids fails
   * here and the description string names the missing field in the error.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused as a temporary for each view that needs both a field and a listener, so it can be
    // cast and also kept for unbind.
    View view;
    target.toolbarSpaceLine = Utils.findRequiredView(source, R.id.toolbar_space_line, "field 'toolbarSpaceLine'");
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.home_swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.blockList = Utils.findRequiredViewAsType(source, R.id.blocks_list, "field 'blockList'", RecyclerView.class);
    // The description names both the field and the method, so a failed lookup reports every
    // binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.network_error, "field 'networkError' and method 'onClick'");
    target.networkError = Utils.castView(view, R.id.network_error, "field 'networkError'", ImageView.class);
    networkErrorView = view;
    // The debouncing listener filters rapid repeat taps before doClick forwards the view to the
    // fragment, which tells the clicks apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_main_login, "field 'btnMainLogin' and method 'onClick'");
    target.btnMainLogin = Utils.castView(view, R.id.btn_main_login, "field 'btnMainLogin'", TextView.class);
    btnMainLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_main_signin, "field 'btnMainSignin' and method 'onClick'");
    target.btnMainSignin = Utils.castView(view, R.id.btn_main_signin, "field 'btnMainSignin'", TextView.class);
    btnMainSigninView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_main_kefu, "field 'btnMainKefu' and method 'onClick'");
    target.btnMainKefu = Utils.castView(view, R.id.btn_main_kefu, "field 'btnMainKefu'", ImageView.class);
    btnMainKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flowBroadcast = Utils.findRequiredViewAsType(source, R.id.flow_broadcast, "field 'flowBroadcast'", RelativeLayout.class);
    target.flowBroadcastText = Utils.findRequiredViewAsType(source, R.id.flow_broadcast_text, "field 'flowBroadcastText'", TextView.class);
    target.flowBroadcastIcon = Utils.findRequiredViewAsType(source, R.id.flow_broadcast_icon, "field 'flowBroadcastIcon'", ImageView.class);
    target.tagWrapper = Utils.findRequiredViewAsType(source, R.id.tag_wrapper, "field 'tagWrapper'", LinearLayout.class);
    target.tagBox = Utils.findRequiredViewAsType(source, R.id.tag_box, "field 'tagBox'", LinearLayout.class);
    // The logo has no field in the fragment; homeLogoView is the only reference kept, and it
    // exists just so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.home_logo, "method 'onClick'");
    homeLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it. Calling it a second time throws, because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call hits the check above instead of touching the fields again.
    this.target = null;

    target.toolbarSpaceLine = null;
    target.swipeRefresh = null;
    target.blockList = null;
    target.networkError = null;
    target.btnMainLogin = null;
    target.btnMainSignin = null;
    target.btnMainKefu = null;
    target.flowBroadcast = null;
    target.flowBroadcastText = null;
    target.flowBroadcastIcon = null;
    target.tagWrapper = null;
    target.tagBox = null;

    // Detaching the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer refer to it.
    networkErrorView.setOnClickListener(null);
    networkErrorView = null;
    btnMainLoginView.setOnClickListener(null);
    btnMainLoginView = null;
    btnMainSigninView.setOnClickListener(null);
    btnMainSigninView = null;
    btnMainKefuView.setOnClickListener(null);
    btnMainKefuView = null;
    homeLogoView.setOnClickListener(null);
    homeLogoView = null;
  }
}
