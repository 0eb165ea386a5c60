/*
 * ButterKnife binding that finds target_image in the source view as an AspectRateImageView and
 * assigns it to the holder's imageView, then nulls that field on unbind; a missing or mistyped
 * view makes construction throw.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf8.banana.R;
import com.tf8.banana.view.imageview.AspectRateImageView;

public class HomeSingleColumnVH_ViewBinding implements Unbinder {
  private HomeSingleColumnVH target;

  @UiThread
  public HomeSingleColumnVH_ViewBinding(HomeSingleColumnVH target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.target_image, "field 'imageView'", AspectRateImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSingleColumnVH target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
