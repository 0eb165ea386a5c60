// Generated code from Butter Knife. Do not modify!
package com.tf8.banana.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tf8.banana.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds MineFragment's list and network-error image from the fragment's inflated view; no
 * listeners are attached.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks mine_list or it is not a RecyclerView, and the same holds for
    // network_error.
    target.mineList = Utils.findRequiredViewAsType(source, R.id.mine_list, "field 'mineList'", RecyclerView.class);
    target.networkError = Utils.findRequiredViewAsType(source, R.id.network_error, "field 'networkError'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment drops its view references once unbind runs.
    target.mineList = null;
    target.networkError = null;
  }
}
