/*
 * Binds HomeBannerVH's bannerView to home_banner and singleBanner to banner_single, and nulls both
 * in unbind.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf8.banana.R;
import com.tf8.banana.view.banner.BannerView;
import com.tf8.banana.view.imageview.AspectRateImageView;

public class HomeBannerVH_ViewBinding implements Unbinder {
  private HomeBannerVH target;

  @UiThread
  public HomeBannerVH_ViewBinding(HomeBannerVH target, View source) {
    this.target = target;

    // Each lookup casts to its declared type: BannerView for the carousel and AspectRateImageView
    // for the single banner.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'bannerView'", BannerView.class);
    target.singleBanner = Utils.findRequiredViewAsType(source, R.id.banner_single, "field 'singleBanner'", AspectRateImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBannerVH target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.singleBanner = null;
  }
}
