// Generated code from Butter Knife. Do not modify!
package com.tf8.banana.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tf8.banana.R;
import com.tf8.banana.view.recyclerview.FooterView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the FooterView with id footer onto FooterViewHolder.
 */
public class FooterViewHolder_ViewBinding implements Unbinder {
  private FooterViewHolder target;

  @UiThread
  public FooterViewHolder_ViewBinding(FooterViewHolder target, View source) {
    this.target = target;

    // Throws if source has no footer view or it is not a FooterView.
    target.footerView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footerView'", FooterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FooterViewHolder target = this.target;
    // A repeat call throws, because the first unbind nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerView = null;
  }
}
