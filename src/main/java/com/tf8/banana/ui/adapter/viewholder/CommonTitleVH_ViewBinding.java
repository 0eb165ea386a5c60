/*
 * Binds CommonTitleVH's icon and name fields to the title_icon and title_name views, and nulls
 * them in unbind.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf8.banana.R;

public class CommonTitleVH_ViewBinding implements Unbinder {
  private CommonTitleVH target;

  @UiThread
  public CommonTitleVH_ViewBinding(CommonTitleVH target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in the source view and to match the given type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonTitleVH target = this.target;
    // target is nulled after the first call, so calling unbind again throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
  }
}
