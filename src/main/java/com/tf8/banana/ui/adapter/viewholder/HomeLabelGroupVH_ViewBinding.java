/*
 * ButterKnife binding for HomeLabelGroupVH: it finds label_box in the source view as a
 * LinearLayout, throwing if the view is missing or of another class, and clears the field again on
 * unbind.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf8.banana.R;

public class HomeLabelGroupVH_ViewBinding implements Unbinder {
  private HomeLabelGroupVH target;

  @UiThread
  public HomeLabelGroupVH_ViewBinding(HomeLabelGroupVH target, View source) {
    this.target = target;

    target.labelBox = Utils.findRequiredViewAsType(source, R.id.label_box, "field 'labelBox'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLabelGroupVH target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelBox = null;
  }
}
