// Generated code from Butter Knife. Do not modify!
package com.tf8.banana.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tf8.banana.R;
import com.tf8.banana.view.imageview.AspectRateImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the banner image of GlobalBannerDialog and sends taps on its jump and close buttons to the
 * dialog's single onClick, which must tell them apart by view.
 */
public class GlobalBannerDialog_ViewBinding implements Unbinder {
  private GlobalBannerDialog target;

  /**
   * Kept so unbind can clear the jump button's listener; the next field does the same for the
   * close button.
   */
  private View view2131689698;

  private View view2131689567;

  @UiThread
  public GlobalBannerDialog_ViewBinding(GlobalBannerDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GlobalBannerDialog_ViewBinding(final GlobalBannerDialog target, View source) {
    this.target = target;

    View view;
    target.bannerImage = Utils.findRequiredViewAsType(source, R.id.banner_image, "field 'bannerImage'", AspectRateImageView.class);
    view = Utils.findRequiredView(source, R.id.jump_btn, "method 'onClick'");
    view2131689698 = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClick'");
    view2131689567 = view;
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
    GlobalBannerDialog target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerImage = null;

    // The listeners are removed so the views no longer hold the dialog after unbind.
    view2131689698.setOnClickListener(null);
    view2131689698 = null;
    view2131689567.setOnClickListener(null);
    view2131689567 = null;
  }
}
