// Generated code from Butter Knife. Do not modify!
package com.tf8.banana.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tf8.banana.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds two fields on NewerGiftActivity and sets no listeners, so unbind only has fields to clear.
 */
public class NewerGiftActivity_ViewBinding implements Unbinder {
  private NewerGiftActivity target;

  @UiThread
  public NewerGiftActivity_ViewBinding(NewerGiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is not declared final here because no listener closes over it.
   */
  @UiThread
  public NewerGiftActivity_ViewBinding(NewerGiftActivity target, View source) {
    this.target = target;

    target.newerGiftList = Utils.findRequiredViewAsType(source, R.id.newer_gift_list, "field 'newerGiftList'", GridView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewerGiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw before it touches the fields.
    this.target = null;

    target.newerGiftList = null;
    target.btnBack = null;
  }
}
